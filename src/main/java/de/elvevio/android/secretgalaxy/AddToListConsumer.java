package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.Sector;

import java.util.List;
import java.util.function.Consumer;

/**
 * Adds each sector it receives to the list given at construction.
 */
public final class AddToListConsumer implements Consumer {
    /**
     * The caller's list is written to directly, so elements appear there as the stream delivers
     * them.
     */
    public final List list;

    public AddToListConsumer(List list) {
        this.list = list;
    }

    @Override
    public final void accept(Object obj) {
        // The cast restricts additions to Sector; any other element throws before add.
        this.list.add((Sector) obj);
    }
}

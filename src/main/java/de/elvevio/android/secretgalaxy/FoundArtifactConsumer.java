/*
 * Passes each inventory entry, with the list given at construction, to
 * TheGame.gatherFoundArtifact.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.InventoryEntry;


import java.util.List;
import java.util.function.Consumer;

public final class FoundArtifactConsumer implements Consumer {
    /**
     * Stored by reference without copying, so the caller's list is the one passed on.
     */
    public final List artifacts;

    public FoundArtifactConsumer(List list) {
        this.artifacts = list;
    }

    @Override
    public final void accept(Object obj) {
        TheGame.gatherFoundArtifact(this.artifacts, (InventoryEntry) obj);
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}

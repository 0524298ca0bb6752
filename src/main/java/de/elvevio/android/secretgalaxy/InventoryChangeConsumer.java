/*
 * Applies each received inventory change to the captured game together with the action and sector
 * fixed at construction.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.Action;
import de.elvevio.android.secretgalaxy.model.InventoryChange;
import de.elvevio.android.secretgalaxy.model.Sector;


import java.util.function.Consumer;

public final class InventoryChangeConsumer implements Consumer {
    public final TheGame game;
    public final Action action;
    public final Sector sector;

    public InventoryChangeConsumer(TheGame theGame, Action action, Sector sector) {
        this.game = theGame;
        this.action = action;
        this.sector = sector;
    }

    @Override
    public final void accept(Object obj) {
        // Non-InventoryChange elements fail the cast; the fixed action and sector go first, the
        // change last.
        this.game.applyInventoryChange(this.action, this.sector, (InventoryChange) obj);
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}

/*
 * Raw-typed Consumer that casts each element to InventoryChange and applies it through the bound
 * game's doInventoryChange, one change per accepted element.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.InventoryChange;

import java.util.function.Consumer;

/**
 * Applies each inventory change to the bound game.
 */
public final class DoInventoryChangeConsumer implements Consumer {
    public final TheGame game;

    public DoInventoryChangeConsumer(TheGame theGame) {
        this.game = theGame;
    }

    @Override
    public final void accept(Object obj) {
        this.game.doInventoryChange((InventoryChange) obj);
    }
}

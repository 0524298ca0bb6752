/*
 * Raw Consumer binding a game and a sector; each accepted element is cast to InventoryChange and
 * passed, with that sector, to the game's per-day enemy ship inventory method.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.InventoryChange;
import de.elvevio.android.secretgalaxy.model.Sector;

import java.util.function.Consumer;

public final class ActEnemyShipInventoryConsumer implements Consumer {
    public final TheGame game;
    public final Sector sector;

    public ActEnemyShipInventoryConsumer(TheGame game, Sector sector) {
        this.game = game;
        this.sector = sector;
    }

    @Override
    public final void accept(Object obj) {
        this.game.actEnemyShipPerDayInventory(this.sector, (InventoryChange) obj);
    }
}

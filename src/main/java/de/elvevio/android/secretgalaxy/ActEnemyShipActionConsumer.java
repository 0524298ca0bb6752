/*
 * Raw Consumer that binds a game and a sector, then hands each accepted element, cast to Action,
 * to the game's per-day enemy ship action handler with that sector.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.Action;
import de.elvevio.android.secretgalaxy.model.Sector;

import java.util.function.Consumer;

public final class ActEnemyShipActionConsumer implements Consumer {
    public final TheGame game;
    public final Sector sector;

    public ActEnemyShipActionConsumer(TheGame game, Sector sector) {
        this.game = game;
        this.sector = sector;
    }

    @Override
    public final void accept(Object obj) {
        this.game.actEnemyShipPerDayAction(this.sector, (Action) obj);
    }
}

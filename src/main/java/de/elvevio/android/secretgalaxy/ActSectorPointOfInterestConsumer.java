/*
 * Raw Consumer binding a game and a sector; each accepted element is cast to PointOfInterest and
 * passed, with that sector, to the game's resetLastCard method.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.PointOfInterest;
import de.elvevio.android.secretgalaxy.model.Sector;

import java.util.function.Consumer;

public final class ActSectorPointOfInterestConsumer implements Consumer {
    public final TheGame game;
    public final Sector sector;

    public ActSectorPointOfInterestConsumer(TheGame game, Sector sector) {
        this.game = game;
        this.sector = sector;
    }

    @Override
    public final void accept(Object obj) {
        this.game.resetLastCard(this.sector, (PointOfInterest) obj);
    }
}

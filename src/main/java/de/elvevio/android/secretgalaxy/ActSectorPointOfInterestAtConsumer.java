/*
 * Raw Consumer that fixes a game, a day number and a sector, so every accepted PointOfInterest
 * reaches actSectorPerDayPointOfInterestAt with the same day and sector.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.PointOfInterest;
import de.elvevio.android.secretgalaxy.model.Sector;

import java.util.function.Consumer;

public final class ActSectorPointOfInterestAtConsumer implements Consumer {
    public final TheGame game;
    public final long day;
    public final Sector sector;

    public ActSectorPointOfInterestAtConsumer(TheGame game, long day, Sector sector) {
        this.game = game;
        this.day = day;
        this.sector = sector;
    }

    @Override
    public final void accept(Object obj) {
        // An element that is not a PointOfInterest fails the cast with ClassCastException.
        this.game.actSectorPerDayPointOfInterestAt(this.day, this.sector, (PointOfInterest) obj);
    }
}

package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.Sector;

import java.util.function.Predicate;

/**
 * Keeps the sectors with a passenger station.
 */
public final class GetRandomSectorWithPassengerStationPredicate implements Predicate {
    /**
     * The instance whose hasPassengerStation decides each sector.
     */
    public final TheGame game;

    public GetRandomSectorWithPassengerStationPredicate(TheGame theGame) {
        this.game = theGame;
    }

    @Override
    public final boolean test(Object obj) {
        // Non-Sector elements throw ClassCastException at this cast.
        return this.game.hasPassengerStation((Sector) obj);
    }
}

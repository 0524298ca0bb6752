package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.Sector;

import java.util.function.Predicate;

/**
 * Implements java.util.function.Predicate<de.elvevio.android.secretgalaxy.model.Sector>
 */
public final class GetRandomSectorWithPassengerStationPredicate implements Predicate {
    /**
     * The instance whose hasPassengerStation decides each sector.
     */
    public final TheGame game;

    public GetRandomSectorWithPassengerStationPredicate(TheGame theGame) {
        this.game = theGame;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        // Non-Sector elements throw ClassCastException at this cast.
        return this.game.hasPassengerStation((Sector) obj);
    }
}

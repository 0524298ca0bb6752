package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.PassengerStation;
import de.elvevio.android.secretgalaxy.model.Sector;

import java.util.function.Predicate;

/**
 * Keeps the sectors suited as destination for the bound passenger subtype.
 */
public final class GetRandomPassengerDestinationFirstPredicate implements Predicate {
    /**
     * Station and subtype are captured once, so every sector in one filtering pass is judged against
     * the same pair.
     */
    public final TheGame game;
    public final PassengerStation passengerStation;
    public final String subtype;

    public GetRandomPassengerDestinationFirstPredicate(TheGame theGame, PassengerStation passengerStation, String subtype) {
        this.game = theGame;
        this.passengerStation = passengerStation;
        this.subtype = subtype;
    }

    @Override
    public final boolean test(Object obj) {
        // Argument order matters: station, then subtype, then the sector under test.
        return this.game.isSuitableDestination(this.passengerStation, this.subtype, (Sector) obj);
    }
}

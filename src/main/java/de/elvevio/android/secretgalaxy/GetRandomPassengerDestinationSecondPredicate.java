package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.PassengerStation;
import de.elvevio.android.secretgalaxy.model.Sector;

import java.util.function.Predicate;

/**
 * Keeps the sectors with a passenger station other than the bound one that takes the bound subtype.
 */
public final class GetRandomPassengerDestinationSecondPredicate implements Predicate {
    /**
     * Station and subtype are captured once, so every sector in one filtering pass is judged against
     * the same pair.
     */
    public final TheGame game;
    public final PassengerStation passengerStation;
    public final String subtype;

    public GetRandomPassengerDestinationSecondPredicate(TheGame theGame, PassengerStation passengerStation, String subtype) {
        this.game = theGame;
        this.passengerStation = passengerStation;
        this.subtype = subtype;
    }

    @Override
    public final boolean test(Object obj) {
        // Same arguments as the First variant but routed to
        // hasOtherPassengerStation.
        return this.game.hasOtherPassengerStation(this.passengerStation, this.subtype, (Sector) obj);
    }
}

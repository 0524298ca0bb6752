package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.PassengerStation;
import de.elvevio.android.secretgalaxy.model.Sector;

import java.util.function.Predicate;

/**
 * Implements java.util.function.Predicate<de.elvevio.android.secretgalaxy.model.Sector>
 */
public final class GetRandomPassengerDestinationFirstPredicate implements Predicate {
    /**
     * Station and text are captured once, so every sector in one filtering pass is judged against
     * the same pair.
     */
    public final TheGame game;
    public final PassengerStation passengerStation;
    public final String text;

    public GetRandomPassengerDestinationFirstPredicate(TheGame theGame, PassengerStation passengerStation, String text) {
        this.game = theGame;
        this.passengerStation = passengerStation;
        this.text = text;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        // Argument order matters: station, then text, then the sector under test.
        return this.game.isSuitableDestination(this.passengerStation, this.text, (Sector) obj);
    }
}

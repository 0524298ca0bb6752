/*
 * Tests each card against the passenger station and subtype fixed at construction, by delegating
 * to isOtherPassengerStationForSubtype on the captured game.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.Card;
import de.elvevio.android.secretgalaxy.model.PassengerStation;


import java.util.function.Predicate;

public final class PassengerStationCardPredicate implements Predicate {
    public final TheGame game;
    public final PassengerStation station;
    /**
     * Held as given; a null subtype is passed through unchanged.
     */
    public final String subtype;

    public PassengerStationCardPredicate(TheGame theGame, PassengerStation passengerStation, String subtype) {
        this.game = theGame;
        this.station = passengerStation;
        this.subtype = subtype;
    }

    @Override
    public final boolean test(Object obj) {
        // Argument order is station, subtype, then the card; any non-Card element fails the cast.
        return this.game.isOtherPassengerStationForSubtype(this.station, this.subtype, (Card) obj);
    }

    public Predicate and(Predicate predicate) {
        return Predicate.super.and(predicate);
    }

    public Predicate negate() {
        return Predicate.super.negate();
    }

    public Predicate or(Predicate predicate) {
        return Predicate.super.or(predicate);
    }
}

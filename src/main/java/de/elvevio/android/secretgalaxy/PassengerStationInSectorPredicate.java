/*
 * Filters cards by asking the captured game's hasPassengerStationInSector about each one; unlike
 * the static-check predicates it needs a game instance.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.Card;


import java.util.function.Predicate;

public final class PassengerStationInSectorPredicate implements Predicate {
    public final TheGame game;

    public PassengerStationInSectorPredicate(TheGame theGame) {
        this.game = theGame;
    }

    @Override
    public final boolean test(Object obj) {
        // The card is the sole argument; non-Card elements fail the cast.
        return this.game.hasPassengerStationInSector((Card) obj);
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

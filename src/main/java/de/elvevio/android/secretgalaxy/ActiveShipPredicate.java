/*
 * Wraps the static active-ship check of the game as a stateless raw Predicate for filtering ships.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.Ship;


import java.util.function.Predicate;

public final class ActiveShipPredicate implements Predicate {
    @Override
    public final boolean test(Object obj) {
        // The cast throws ClassCastException on any element that is not a Ship.
        return TheGame.isActiveShip((Ship) obj);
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

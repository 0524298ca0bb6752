/*
 * Wraps the static TheGame.isProgressingShip test as a stateless raw Predicate over ships; it
 * carries no game reference.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.Ship;


import java.util.function.Predicate;

public final class ProgressShipPredicate implements Predicate {
    @Override
    public final boolean test(Object obj) {
        // A ClassCastException results for any element that is not a Ship.
        return TheGame.isProgressingShip((Ship) obj);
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

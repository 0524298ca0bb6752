/*
 * Exposes the game's static enemy-ship test as a stateless raw Predicate, so one instance can
 * filter any number of ship sequences.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.Ship;


import java.util.function.Predicate;

public final class EnemyShipPredicate implements Predicate {
    @Override
    public final boolean test(Object obj) {
        // Non-Ship elements fail this cast with ClassCastException.
        return TheGame.isEnemyShip((Ship) obj);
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

package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.Ship;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

/**
 * Stateless filter selecting enemy ships; it holds no fields, so instances are interchangeable.
 */
public final class EnemyShipPredicate implements Predicate {
    @Override
    public final boolean test(Object obj) {
        // Non-Ship elements throw ClassCastException.
        return TheGame.isEnemyShip((Ship) obj);
    }

    public Predicate and(Predicate predicate) {
        return Predicate$_CC.$default$and(this, predicate);
    }

    public Predicate negate() {
        return Predicate$_CC.$default$negate(this);
    }

    public Predicate or(Predicate predicate) {
        return Predicate$_CC.$default$or(this, predicate);
    }
}

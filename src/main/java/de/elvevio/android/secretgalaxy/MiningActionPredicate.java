/*
 * Wraps the static TheGame.canMineAction check as a stateless raw Predicate over actions, so a
 * single instance can be reused.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.Action;


import java.util.function.Predicate;

public final class MiningActionPredicate implements Predicate {
    @Override
    public final boolean test(Object obj) {
        // Any element that is not an Action fails this cast.
        return TheGame.canMineAction((Action) obj);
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

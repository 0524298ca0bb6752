/*
 * Stateless raw Predicate that keeps a Sector only when its own isInvaderTarget returns true.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.Sector;

import java.util.function.Predicate;

public final class InvaderTargetPredicate implements Predicate {
    public InvaderTargetPredicate() {
    }

    @Override
    public final boolean test(Object obj) {
        return ((Sector) obj).isInvaderTarget();
    }
}

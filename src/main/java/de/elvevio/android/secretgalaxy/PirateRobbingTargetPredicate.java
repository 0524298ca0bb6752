/*
 * Stateless raw Predicate that keeps a Sector only when the sector's own isPirateRobbingTarget
 * returns true.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.Sector;

import java.util.function.Predicate;

public final class PirateRobbingTargetPredicate implements Predicate {
    public PirateRobbingTargetPredicate() {
    }

    @Override
    public final boolean test(Object obj) {
        return ((Sector) obj).isPirateRobbingTarget();
    }
}

/*
 * Matches sectors against the Sector.Type fixed at construction through TheGame.isSectorOfType;
 * build one instance per type to filter by.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.Sector;


import java.util.function.Predicate;

public final class SectorTypePredicate implements Predicate {
    public final Sector.Type type;

    public SectorTypePredicate(Sector.Type type) {
        this.type = type;
    }

    @Override
    public final boolean test(Object obj) {
        // The fixed type is passed first and the sector second; non-Sector elements fail the cast.
        return TheGame.isSectorOfType(this.type, (Sector) obj);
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

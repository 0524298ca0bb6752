package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.MapMarker;


import java.util.function.Predicate;

/**
 * Matches map markers against two strings captured once; the same pair is reused for every element
 * tested.
 */
public final class MapMarkerMatchPredicate implements Predicate {
    public final String sectorId;
    public final String drawable;

    public MapMarkerMatchPredicate(String sectorId, String drawable) {
        this.sectorId = sectorId;
        this.drawable = drawable;
    }

    @Override
    public final boolean test(Object obj) {
        // Argument order matters: sector id, then drawable, then the marker; swapping the two strings
        // changes what is compared.
        return TheGame.isMatchingMarker(this.sectorId, this.drawable, (MapMarker) obj);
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

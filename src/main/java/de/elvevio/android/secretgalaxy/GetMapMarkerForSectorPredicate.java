package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.MapMarker;

import java.util.function.Predicate;

/**
 * Implements java.util.function.Predicate<de.elvevio.android.secretgalaxy.model.MapMarker>
 */
public final class GetMapMarkerForSectorPredicate implements Predicate {
    /**
     * Fixed at construction; every marker tested is compared against this same sector name.
     */
    public final String sectorName;

    public GetMapMarkerForSectorPredicate(String sectorName) {
        this.sectorName = sectorName;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        // Static call with the captured name passed first and the marker second.
        return TheGame.isMarkerOfSector(this.sectorName, (MapMarker) obj);
    }
}

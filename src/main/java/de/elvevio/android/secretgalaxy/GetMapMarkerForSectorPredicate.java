package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.MapMarker;

import java.util.function.Predicate;

/**
 * Keeps the map markers of the bound sector.
 */
public final class GetMapMarkerForSectorPredicate implements Predicate {
    /**
     * Fixed at construction; every marker tested is compared against this same sector id.
     */
    public final String sectorId;

    public GetMapMarkerForSectorPredicate(String sectorId) {
        this.sectorId = sectorId;
    }

    @Override
    public final boolean test(Object obj) {
        // Static call with the captured id passed first and the marker second.
        return TheGame.isMarkerOfSector(this.sectorId, (MapMarker) obj);
    }
}

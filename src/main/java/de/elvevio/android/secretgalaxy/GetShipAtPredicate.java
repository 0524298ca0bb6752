/*
 * Raw-typed Predicate over ships that casts each element to Ship and asks the static
 * TheGame.isShipAtCoord with the coordinate bound at construction.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.HexagonCoord;
import de.elvevio.android.secretgalaxy.model.Ship;

import java.util.function.Predicate;

/**
 * Keeps the ships at the bound coordinate.
 */
public final class GetShipAtPredicate implements Predicate {
    /**
     * Fixed for the predicate's lifetime and passed first.
     */
    public final HexagonCoord coord;

    public GetShipAtPredicate(HexagonCoord hexagonCoord) {
        this.coord = hexagonCoord;
    }

    @Override
    public final boolean test(Object obj) {
        return TheGame.isShipAtCoord(this.coord, (Ship) obj);
    }
}

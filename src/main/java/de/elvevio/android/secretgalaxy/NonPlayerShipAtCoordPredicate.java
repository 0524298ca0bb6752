/*
 * Raw Predicate binding a coordinate; it casts each tested element to Ship and returns the static
 * TheGame.isShipAtCoord result for that ship and coordinate.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.HexagonCoord;
import de.elvevio.android.secretgalaxy.model.Ship;

import java.util.function.Predicate;

public final class NonPlayerShipAtCoordPredicate implements Predicate {
    public final HexagonCoord coord;

    public NonPlayerShipAtCoordPredicate(HexagonCoord coord) {
        this.coord = coord;
    }

    @Override
    public final boolean test(Object obj) {
        return TheGame.isShipAtCoord(this.coord, (Ship) obj);
    }
}

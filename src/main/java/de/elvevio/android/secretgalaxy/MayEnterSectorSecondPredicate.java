/*
 * Raw Predicate holding one coordinate; every tested element, cast to Ship, is judged by the
 * static TheGame.isShipAtCoord against that coordinate.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.HexagonCoord;
import de.elvevio.android.secretgalaxy.model.Ship;

import java.util.function.Predicate;

public final class MayEnterSectorSecondPredicate implements Predicate {
    public final HexagonCoord coord;

    public MayEnterSectorSecondPredicate(HexagonCoord coord) {
        this.coord = coord;
    }

    @Override
    public final boolean test(Object obj) {
        return TheGame.isShipAtCoord(this.coord, (Ship) obj);
    }
}

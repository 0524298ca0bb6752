/*
 * Raw Predicate binding a coordinate; each tested element is cast to Ship and passed with that
 * coordinate to the static TheGame.isShipAtCoord check.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.HexagonCoord;
import de.elvevio.android.secretgalaxy.model.Ship;

import java.util.function.Predicate;

public final class MayEnterSectorFirstPredicate implements Predicate {
    public final HexagonCoord coord;

    public MayEnterSectorFirstPredicate(HexagonCoord coord) {
        this.coord = coord;
    }

    @Override
    public final boolean test(Object obj) {
        return TheGame.isShipAtCoord(this.coord, (Ship) obj);
    }
}

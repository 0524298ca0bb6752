/*
 * Selects ships by delegating to TheGame.isShipAtCoord with the hexagon coordinate fixed at
 * construction; it holds no game reference.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.HexagonCoord;
import de.elvevio.android.secretgalaxy.model.Ship;


import java.util.function.Predicate;

public final class ShipAtCoordPredicate implements Predicate {
    public final HexagonCoord coord;

    public ShipAtCoordPredicate(HexagonCoord hexagonCoord) {
        this.coord = hexagonCoord;
    }

    @Override
    public final boolean test(Object obj) {
        // Coordinate first, ship second; a non-Ship element fails the cast before the check runs.
        return TheGame.isShipAtCoord(this.coord, (Ship) obj);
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

package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.HexagonCoord;
import de.elvevio.android.secretgalaxy.model.Ship;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

public final class ShipAtCoordPredicate implements Predicate {
    public final HexagonCoord coord;

    public ShipAtCoordPredicate(HexagonCoord hexagonCoord) {
        this.coord = hexagonCoord;
    }

    @Override
    public final boolean test(Object obj) {
        return TheGame.isShipAtCoord(this.coord, (Ship) obj);
    }

    public Predicate and(Predicate predicate) {
        return Predicate$_CC.$default$and(this, predicate);
    }

    public Predicate negate() {
        return Predicate$_CC.$default$negate(this);
    }

    public Predicate or(Predicate predicate) {
        return Predicate$_CC.$default$or(this, predicate);
    }
}

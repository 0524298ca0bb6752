/*
 * Tests ships against a coordinate and ship type fixed at construction via
 * TheGame.matchesShipDestination, one pair per instance.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.HexagonCoord;
import de.elvevio.android.secretgalaxy.model.Ship;


import java.util.function.Predicate;

public final class ShipDestinationPredicate implements Predicate {
    public final HexagonCoord coord;
    /**
     * Fixed together with the coordinate; changing either requires a new instance.
     */
    public final Ship.Type type;

    public ShipDestinationPredicate(HexagonCoord hexagonCoord, Ship.Type type) {
        this.coord = hexagonCoord;
        this.type = type;
    }

    @Override
    public final boolean test(Object obj) {
        // Argument order is coordinate, type, then ship; any non-Ship element fails the cast.
        return TheGame.matchesShipDestination(this.coord, this.type, (Ship) obj);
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

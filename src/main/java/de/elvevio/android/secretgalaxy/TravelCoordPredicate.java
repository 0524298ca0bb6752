/*
 * Filters hexagon coordinates by asking the captured game's isTravelableCoord about each one, as a
 * raw Predicate.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.HexagonCoord;


import java.util.function.Predicate;

public final class TravelCoordPredicate implements Predicate {
    public final TheGame game;

    public TravelCoordPredicate(TheGame theGame) {
        this.game = theGame;
    }

    @Override
    public final boolean test(Object obj) {
        // The coordinate is the sole argument; any element that is not a HexagonCoord fails the
        // cast.
        return this.game.isTravelableCoord((HexagonCoord) obj);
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

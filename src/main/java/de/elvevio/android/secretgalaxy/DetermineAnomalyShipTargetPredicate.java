/*
 * Raw-typed Predicate for coordinate streams: each element is cast to HexagonCoord, so another
 * element type throws ClassCastException, and the bound game's current sectors decide.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.HexagonCoord;

import java.util.function.Predicate;

/**
 * Keeps the coordinates that hold a sector.
 */
public final class DetermineAnomalyShipTargetPredicate implements Predicate {
    public final TheGame game;

    public DetermineAnomalyShipTargetPredicate(TheGame theGame) {
        this.game = theGame;
    }

    @Override
    public final boolean test(Object obj) {
        return this.game.hasSectorAt((HexagonCoord) obj);
    }
}

/*
 * Raw-typed Predicate that casts each element to HexagonCoord and asks the bound game's
 * isStarSector, so the answer follows the game's state at test time.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.HexagonCoord;

import java.util.function.Predicate;

/**
 * Keeps the coordinates of star sectors.
 */
public final class GetStarsSectorCoordsPredicate implements Predicate {
    public final TheGame game;

    public GetStarsSectorCoordsPredicate(TheGame theGame) {
        this.game = theGame;
    }

    @Override
    public final boolean test(Object obj) {
        return this.game.isStarSector((HexagonCoord) obj);
    }
}

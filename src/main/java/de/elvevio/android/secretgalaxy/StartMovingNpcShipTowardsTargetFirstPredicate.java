package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.HexagonCoord;

import java.util.function.Predicate;

/**
 * Keeps the coordinates an NPC ship may path through: no blocking stay-away, teleport or damage.
 */
public final class StartMovingNpcShipTowardsTargetFirstPredicate implements Predicate {
    /**
     * The instance whose isOpenToNpcShips decides each coordinate.
     */
    public final TheGame game;

    public StartMovingNpcShipTowardsTargetFirstPredicate(TheGame theGame) {
        this.game = theGame;
    }

    @Override
    public final boolean test(Object obj) {
        // Feeding elements other than HexagonCoord throws ClassCastException at this cast.
        return this.game.isOpenToNpcShips((HexagonCoord) obj);
    }
}

package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.HexagonCoord;

import java.util.function.Predicate;

/**
 * Keeps the coordinates without an invader on them.
 */
public final class StartMovingNpcShipTowardsTargetSecondPredicate implements Predicate {
    /**
     * The instance whose hasNoInvaderAt decides each coordinate.
     */
    public final TheGame game;

    public StartMovingNpcShipTowardsTargetSecondPredicate(TheGame theGame) {
        this.game = theGame;
    }

    @Override
    public final boolean test(Object obj) {
        // Feeding elements other than HexagonCoord throws ClassCastException at this cast.
        return this.game.hasNoInvaderAt((HexagonCoord) obj);
    }
}

package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.HexagonCoord;

import java.util.function.Predicate;

/**
 * Keeps the coordinates no invader is heading for.
 */
public final class StartMovingNpcShipTowardsTargetThirdPredicate implements Predicate {
    /**
     * The instance whose isNoInvaderDestination decides each coordinate.
     */
    public final TheGame game;

    public StartMovingNpcShipTowardsTargetThirdPredicate(TheGame theGame) {
        this.game = theGame;
    }

    @Override
    public final boolean test(Object obj) {
        // Feeding elements other than HexagonCoord throws ClassCastException at this cast.
        return this.game.isNoInvaderDestination((HexagonCoord) obj);
    }
}

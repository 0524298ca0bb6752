/*
 * Raw Predicate over coordinates that asks the bound game whether each one, cast to HexagonCoord,
 * is travelable.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.HexagonCoord;

import java.util.function.Predicate;

public final class CalcDistancePredicate implements Predicate {
    public final TheGame game;

    public CalcDistancePredicate(TheGame game) {
        this.game = game;
    }

    @Override
    public final boolean test(Object obj) {
        return this.game.isTravelableCoord((HexagonCoord) obj);
    }
}

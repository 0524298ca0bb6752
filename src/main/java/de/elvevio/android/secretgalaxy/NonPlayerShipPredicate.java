/*
 * Stateless raw Predicate over Ships that delegates each test to the static
 * TheGame.isNonPlayerShip.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.Ship;

import java.util.function.Predicate;

public final class NonPlayerShipPredicate implements Predicate {
    public NonPlayerShipPredicate() {
    }

    @Override
    public final boolean test(Object obj) {
        return TheGame.isNonPlayerShip((Ship) obj);
    }
}

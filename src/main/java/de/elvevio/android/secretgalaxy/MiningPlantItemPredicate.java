/*
 * Stateless raw Predicate over Items, returning the static TheGame.isMiningPlant result for each
 * one.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.Item;

import java.util.function.Predicate;

public final class MiningPlantItemPredicate implements Predicate {
    public MiningPlantItemPredicate() {
    }

    @Override
    public final boolean test(Object obj) {
        return TheGame.isMiningPlant((Item) obj);
    }
}

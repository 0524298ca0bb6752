/*
 * Raw-typed Predicate that casts each element to Action and defers to the static
 * TheGame.isGatherResourcesAction; it holds no state.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.Action;

import java.util.function.Predicate;

/**
 * Keeps the gather_resources actions.
 */
public final class DoPassengerTypeSpecificUnloadEventActionPredicate implements Predicate {

    @Override
    public final boolean test(Object obj) {
        return TheGame.isGatherResourcesAction((Action) obj);
    }
}

package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.Action;

import java.util.function.Predicate;

/**
 * Implements java.util.function.Predicate<de.elvevio.android.secretgalaxy.model.Action>
 */
public final class DoPassengerTypeSpecificUnloadEventActionPredicate implements Predicate {

    /**
     * Raw Predicate over Action; the cast below is the only type check.
     */
    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        // Static target, so the result depends only on the action passed in, not on any game
        // state.
        return TheGame.isGatherResourcesAction((Action) obj);
    }
}

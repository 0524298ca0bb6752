/*
 * Raw-typed Predicate that casts each element to Event and asks the static
 * TheGame.isTriggeredEvent with the bound action, so no game instance is needed.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.Action;
import de.elvevio.android.secretgalaxy.model.Event;

import java.util.function.Predicate;

/**
 * Keeps the events the bound action triggers.
 */
public final class DoActionPredicate implements Predicate {
    public final Action action;

    public DoActionPredicate(Action action) {
        this.action = action;
    }

    @Override
    public final boolean test(Object obj) {
        return TheGame.isTriggeredEvent(this.action, (Event) obj);
    }
}

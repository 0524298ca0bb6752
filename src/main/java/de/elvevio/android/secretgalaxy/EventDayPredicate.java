/*
 * Tests whether an event is due on the day fixed at construction, by passing that day and the
 * event to TheGame.isEventDue.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.Event;


import java.util.function.Predicate;

public final class EventDayPredicate implements Predicate {
    /**
     * Fixed per instance, so a new predicate is needed for each day checked.
     */
    public final long day;

    public EventDayPredicate(long day) {
        this.day = day;
    }

    @Override
    public final boolean test(Object obj) {
        return TheGame.isEventDue(this.day, (Event) obj);
    }

    public Predicate and(Predicate predicate) {
        return Predicate.super.and(predicate);
    }

    public Predicate negate() {
        return Predicate.super.negate();
    }

    public Predicate or(Predicate predicate) {
        return Predicate.super.or(predicate);
    }
}

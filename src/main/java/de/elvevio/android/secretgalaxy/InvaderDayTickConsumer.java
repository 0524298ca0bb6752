package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.Ship;


import java.util.function.Consumer;

/**
 * Per-day step of an invader ship, bound to one game and one day value.
 */
public final class InvaderDayTickConsumer implements Consumer {
    public final TheGame game;
    public final long day;

    public InvaderDayTickConsumer(TheGame theGame, long day) {
        this.game = theGame;
        this.day = day;
    }

    /**
     * The raw Consumer takes any object, so anything that is not a Ship fails the cast.
     */
    @Override
    public final void accept(Object obj) {
        // Only the day captured at construction is passed; the ship supplies the rest.
        this.game.invaderDayTick(this.day, (Ship) obj);
    }

    /**
     * The result runs this tick first and then the given consumer, in that order.
     */
    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}

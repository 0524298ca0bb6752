package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.Ship;


import java.util.function.Consumer;

/**
 * Per-day step of a pirate ship, bound to one game and one day value.
 */
public final class PirateDayTickConsumer implements Consumer {
    public final TheGame game;
    public final long day;

    public PirateDayTickConsumer(TheGame theGame, long day) {
        this.game = theGame;
        this.day = day;
    }

    /**
     * The raw Consumer takes any object, so anything that is not a Ship fails the cast.
     */
    @Override
    public final void accept(Object obj) {
        // The day is fixed per instance and does not change between ships.
        this.game.pirateDayTick(this.day, (Ship) obj);
    }

    /**
     * The result runs this tick first and then the given consumer.
     */
    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}

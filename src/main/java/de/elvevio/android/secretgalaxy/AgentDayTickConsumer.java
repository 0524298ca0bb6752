package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.Ship;


import java.util.function.Consumer;

/**
 * Per-day step of an agent ship, bound to one game and one day value.
 */
public final class AgentDayTickConsumer implements Consumer {
    public final TheGame game;
    public final long day;

    public AgentDayTickConsumer(TheGame theGame, long day) {
        this.game = theGame;
        this.day = day;
    }

    /**
     * The raw Consumer takes any object, so anything that is not a Ship fails the cast.
     */
    @Override
    public final void accept(Object obj) {
        // Each ship in the pass receives the same day as every other ship.
        this.game.agentDayTick(this.day, (Ship) obj);
    }

    /**
     * The result runs this tick first and then the given consumer.
     */
    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}

package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.Ship;


import java.util.function.Consumer;

/**
 * Fourth per-day ship step; its shape mirrors the other tick consumers apart from the method it
 * calls.
 */
public final class RacerDayTickConsumer implements Consumer {
    public final TheGame game;
    public final long day;

    public RacerDayTickConsumer(TheGame theGame, long day) {
        this.game = theGame;
        this.day = day;
    }

    @Override
    public final void accept(Object obj) {
        // Day stays constant across all ships processed by this instance.
        this.game.racerDayTick(this.day, (Ship) obj);
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}

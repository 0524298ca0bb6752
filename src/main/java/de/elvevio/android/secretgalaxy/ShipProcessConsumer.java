package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.Ship;


import java.util.function.Consumer;

/**
 * Runs the game's per-second racer step for every ship in a stream, always against the same game
 * instance.
 */
public final class ShipProcessConsumer implements Consumer {
    public final TheGame game;

    public ShipProcessConsumer(TheGame theGame) {
        this.game = theGame;
    }

    @Override
    public final void accept(Object obj) {
        // Non-Ship elements fail here with ClassCastException.
        TheGame.racerSecondTick(this.game, (Ship) obj);
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}

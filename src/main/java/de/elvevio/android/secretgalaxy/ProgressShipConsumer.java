/*
 * Runs the captured game's progressShip on each received ship, for use wherever a raw Consumer of
 * ships is expected.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.Ship;


import java.util.function.Consumer;

public final class ProgressShipConsumer implements Consumer {
    public final TheGame game;

    public ProgressShipConsumer(TheGame theGame) {
        this.game = theGame;
    }

    @Override
    public final void accept(Object obj) {
        // Non-Ship elements fail the cast.
        this.game.progressShip((Ship) obj);
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}

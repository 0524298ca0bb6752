package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.Ship;


import java.util.function.Consumer;

/**
 * Runs the game's per-second anomaly step for each ship it receives, using the game captured at
 * construction.
 */
public final class ShipEffectConsumer implements Consumer {
    public final TheGame game;

    public ShipEffectConsumer(TheGame theGame) {
        this.game = theGame;
    }

    @Override
    public final void accept(Object obj) {
        // Ship is cast unchecked.
        TheGame.anomalySecondTick(this.game, (Ship) obj);
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}

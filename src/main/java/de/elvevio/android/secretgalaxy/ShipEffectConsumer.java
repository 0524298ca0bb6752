package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.Ship;


import java.util.function.Consumer;

/**
 * Applies the game's static ship effect to each ship it receives, using the game captured at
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
        TheGame.applyShipEffect(this.game, (Ship) obj);
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}

/*
 * Runs the captured game's actOnShipPerDay on each received ship, as a raw Consumer.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.Ship;


import java.util.function.Consumer;

public final class ShipDayConsumer implements Consumer {
    public final TheGame game;

    public ShipDayConsumer(TheGame theGame) {
        this.game = theGame;
    }

    @Override
    public final void accept(Object obj) {
        // Elements that are not Ship instances fail this cast.
        this.game.actOnShipPerDay((Ship) obj);
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}

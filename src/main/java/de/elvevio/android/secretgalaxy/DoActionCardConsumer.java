/*
 * Raw Consumer that passes each accepted element, cast to Card, to the bound game's
 * discardCardAtPlayerLocation.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.Card;

import java.util.function.Consumer;

public final class DoActionCardConsumer implements Consumer {
    public final TheGame game;

    public DoActionCardConsumer(TheGame game) {
        this.game = game;
    }

    @Override
    public final void accept(Object obj) {
        this.game.discardCardAtPlayerLocation((Card) obj);
    }
}

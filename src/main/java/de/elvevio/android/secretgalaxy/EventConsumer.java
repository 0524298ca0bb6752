/*
 * Hands each received event to the static TheGame.processEvent together with the game captured at
 * construction.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.Event;


import java.util.function.Consumer;

public final class EventConsumer implements Consumer {
    public final TheGame game;

    public EventConsumer(TheGame theGame) {
        this.game = theGame;
    }

    @Override
    public final void accept(Object obj) {
        // Any non-Event element fails the cast.
        TheGame.processEvent(this.game, (Event) obj);
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}

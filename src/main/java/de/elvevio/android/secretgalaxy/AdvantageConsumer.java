/*
 * Feeds each received advantage into applyAdvantage on the game captured at construction.
 */
package de.elvevio.android.secretgalaxy;


import java.util.function.Consumer;

public final class AdvantageConsumer implements Consumer {
    public final TheGame game;

    public AdvantageConsumer(TheGame theGame) {
        this.game = theGame;
    }

    @Override
    public final void accept(Object obj) {
        // Elements must be AdvantageManager.Advantage instances; other types fail the cast.
        this.game.applyAdvantage((AdvantageManager.Advantage) obj);
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}

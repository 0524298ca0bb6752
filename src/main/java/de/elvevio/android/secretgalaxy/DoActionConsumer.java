/*
 * Raw Consumer that runs each accepted element, cast to Action, through the bound game's doAction
 * method.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.Action;

import java.util.function.Consumer;

public final class DoActionConsumer implements Consumer {
    public final TheGame game;

    public DoActionConsumer(TheGame game) {
        this.game = game;
    }

    @Override
    public final void accept(Object obj) {
        this.game.doAction((Action) obj);
    }
}

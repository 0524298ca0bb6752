/*
 * Maps each action to whatever the captured game's resourceForMining returns, as a raw Function.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.Action;


import java.util.function.Function;

public final class ResourceForMiningFunction implements Function {
    public final TheGame game;

    public ResourceForMiningFunction(TheGame theGame) {
        this.game = theGame;
    }

    @Override
    public final Object apply(Object obj) {
        // The result is returned as Object, so callers cast it themselves; non-Action inputs fail
        // the cast.
        return this.game.resourceForMining((Action) obj);
    }

    public Function andThen(Function function) {
        return Function.super.andThen(function);
    }

    public Function compose(Function function) {
        return Function.super.compose(function);
    }
}

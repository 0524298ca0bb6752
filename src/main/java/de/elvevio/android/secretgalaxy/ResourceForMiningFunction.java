package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.Action;

import j$.util.function.Function$_CC;

import java.util.function.Function;

/**
 * Maps each action to the resource the game gives for mining it, using the captured game.
 */
public final class ResourceForMiningFunction implements Function {
    public final TheGame game;

    public ResourceForMiningFunction(TheGame theGame) {
        this.game = theGame;
    }

    @Override
    public final Object apply(Object obj) {
        // The result is returned as Object; callers cast it back to the type they expect.
        return this.game.resourceForMining((Action) obj);
    }

    public Function andThen(Function function) {
        return Function$_CC.$default$andThen(this, function);
    }

    public Function compose(Function function) {
        return Function$_CC.$default$compose(this, function);
    }
}

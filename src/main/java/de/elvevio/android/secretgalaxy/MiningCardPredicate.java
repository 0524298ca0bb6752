/*
 * Raw Predicate that asks the bound game, through hasMiningAction, about each tested element cast
 * to Card.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.Card;

import java.util.function.Predicate;

public final class MiningCardPredicate implements Predicate {
    public final TheGame game;

    public MiningCardPredicate(TheGame game) {
        this.game = game;
    }

    @Override
    public final boolean test(Object obj) {
        return this.game.hasMiningAction((Card) obj);
    }
}

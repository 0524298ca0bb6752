/*
 * Raw Predicate binding an Action; for each tested element, cast to Card, it returns the static
 * TheGame.isCardToDiscard verdict for that action and card.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.Action;
import de.elvevio.android.secretgalaxy.model.Card;

import java.util.function.Predicate;

public final class DoActionCardPredicate implements Predicate {
    public final Action action;

    public DoActionCardPredicate(Action action) {
        this.action = action;
    }

    @Override
    public final boolean test(Object obj) {
        return TheGame.isCardToDiscard(this.action, (Card) obj);
    }
}

/*
 * Raw Predicate binding a Card; each tested element is cast to Action and judged by the static
 * TheGame.isShuffledAction together with that card.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.Action;
import de.elvevio.android.secretgalaxy.model.Card;

import java.util.function.Predicate;

public final class OnReachedCardActionPredicate implements Predicate {
    public final Card card;

    public OnReachedCardActionPredicate(Card card) {
        this.card = card;
    }

    @Override
    public final boolean test(Object obj) {
        return TheGame.isShuffledAction(this.card, (Action) obj);
    }
}

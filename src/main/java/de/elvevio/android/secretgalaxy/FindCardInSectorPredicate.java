package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.Card;

import java.util.function.Predicate;

/**
 * Keeps the cards with the bound id.
 */
public final class FindCardInSectorPredicate implements Predicate {
    /**
     * Fixed at construction; every card in one search is compared with this id.
     */
    public final String cardId;

    public FindCardInSectorPredicate(String cardId) {
        this.cardId = cardId;
    }

    @Override
    public final boolean test(Object obj) {
        // Static call: the captured id goes first, the card second.
        return TheGame.hasCardId(this.cardId, (Card) obj);
    }
}

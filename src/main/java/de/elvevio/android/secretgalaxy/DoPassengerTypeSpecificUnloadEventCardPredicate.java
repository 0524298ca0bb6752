/*
 * Stateless raw-typed Predicate that casts each element to Card and defers to the static
 * TheGame.isMiningPlantCard.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.Card;

import java.util.function.Predicate;

/**
 * Keeps the mining_plant cards.
 */
public final class DoPassengerTypeSpecificUnloadEventCardPredicate implements Predicate {

    @Override
    public final boolean test(Object obj) {
        return TheGame.isMiningPlantCard((Card) obj);
    }
}

package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.Card;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

/**
 * Keeps cards for which the game reports a passenger station in the sector; the answer depends on
 * current game state.
 */
public final class PassengerStationInSectorPredicate implements Predicate {
    public final TheGame game;

    public PassengerStationInSectorPredicate(TheGame theGame) {
        this.game = theGame;
    }

    @Override
    public final boolean test(Object obj) {
        // Because state is read at test time, results can change if the game changes mid-stream.
        return this.game.hasPassengerStationInSector((Card) obj);
    }

    public Predicate and(Predicate predicate) {
        return Predicate$_CC.$default$and(this, predicate);
    }

    public Predicate negate() {
        return Predicate$_CC.$default$negate(this);
    }

    public Predicate or(Predicate predicate) {
        return Predicate$_CC.$default$or(this, predicate);
    }
}

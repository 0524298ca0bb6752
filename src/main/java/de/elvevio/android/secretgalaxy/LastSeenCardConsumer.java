/*
 * For each received point of interest, calls the captured game's notifyLastSeenCardForPoi, paired
 * with the one fixed at construction.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.PointOfInterest;


import java.util.function.Consumer;

public final class LastSeenCardConsumer implements Consumer {
    public final TheGame game;
    public final PointOfInterest pointOfInterest;

    public LastSeenCardConsumer(TheGame theGame, PointOfInterest pointOfInterest) {
        this.game = theGame;
        this.pointOfInterest = pointOfInterest;
    }

    @Override
    public final void accept(Object obj) {
        // The fixed point of interest is the first argument and the received one the second.
        this.game.notifyLastSeenCardForPoi(this.pointOfInterest, (PointOfInterest) obj);
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}

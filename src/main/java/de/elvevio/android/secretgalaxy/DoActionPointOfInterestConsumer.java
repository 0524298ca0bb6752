package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.Action;
import de.elvevio.android.secretgalaxy.model.PointOfInterest;

import java.util.function.Consumer;

/**
 * Resets the last card of each point of interest in the action's reset sector.
 */
public final class DoActionPointOfInterestConsumer implements Consumer {
    /**
     * The same action is applied to every point of interest that the consumer receives.
     */
    public final Action action;
    public final TheGame game;

    public DoActionPointOfInterestConsumer(TheGame theGame, Action action) {
        this.game = theGame;
        this.action = action;
    }

    @Override
    public final void accept(Object obj) {
        // Action first, then the point of interest; non-PointOfInterest elements throw at this
        // cast.
        this.game.resetLastCard(this.action, (PointOfInterest) obj);
    }
}

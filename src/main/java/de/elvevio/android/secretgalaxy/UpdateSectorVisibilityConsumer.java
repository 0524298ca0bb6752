package de.elvevio.android.secretgalaxy;

import java.util.function.Consumer;

/**
 * Runs the sector discovery action of each advantage on the bound game.
 */
public final class UpdateSectorVisibilityConsumer implements Consumer {
    /**
     * Consumer over AdvantageManager.Advantage; each advantage is handed to this game.
     */
    public final TheGame game;

    public UpdateSectorVisibilityConsumer(TheGame theGame) {
        this.game = theGame;
    }

    @Override
    public final void accept(Object obj) {
        // Non-Advantage elements throw ClassCastException at this cast.
        this.game.applySectorDiscovery((AdvantageManager.Advantage) obj);
    }
}

package de.elvevio.android.secretgalaxy;

import java.util.function.Consumer;

/**
 * Implements java.util.function.Consumer<de.elvevio.android.secretgalaxy.AdvantageManager$Advantage>
 */
public final class UpdateSectorVisibilityConsumer implements Consumer {
    /**
     * Consumer over AdvantageManager.Advantage; each advantage is handed to this game.
     */
    public final TheGame game;

    public UpdateSectorVisibilityConsumer(TheGame theGame) {
        this.game = theGame;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // Non-Advantage elements throw ClassCastException at this cast.
        this.game.applySectorDiscovery((AdvantageManager.Advantage) obj);
    }
}

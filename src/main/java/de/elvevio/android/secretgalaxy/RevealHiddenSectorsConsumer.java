package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.SectorDescriptor;

import java.util.function.Consumer;

/**
 * Marks the coordinate of each sector descriptor as charted.
 */
public final class RevealHiddenSectorsConsumer implements Consumer {
    /**
     * Each SectorDescriptor passed in is handed to this game's chartSector.
     */
    public final TheGame game;

    public RevealHiddenSectorsConsumer(TheGame theGame) {
        this.game = theGame;
    }

    @Override
    public final void accept(Object obj) {
        // Non-SectorDescriptor elements throw ClassCastException at this cast.
        this.game.chartSector((SectorDescriptor) obj);
    }
}

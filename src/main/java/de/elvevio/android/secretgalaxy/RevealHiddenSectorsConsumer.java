package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.SectorDescriptor;

import java.util.function.Consumer;

/**
 * Implements java.util.function.Consumer<de.elvevio.android.secretgalaxy.model.SectorDescriptor>
 */
public final class RevealHiddenSectorsConsumer implements Consumer {
    /**
     * Each SectorDescriptor passed in is handed to this game's chartSector.
     */
    public final TheGame game;

    public RevealHiddenSectorsConsumer(TheGame theGame) {
        this.game = theGame;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // Non-SectorDescriptor elements throw ClassCastException at this cast.
        this.game.chartSector((SectorDescriptor) obj);
    }
}

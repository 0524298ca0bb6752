package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.HexagonCoord;

import java.util.function.Consumer;

/**
 * Reveals each neighbour whose sector is large, or any neighbour sector with a long range scanner.
 */
public final class TravelToConsumer implements Consumer {
    /**
     * Passed through unchanged on every accept call, so one consumer applies one mode to all
     * coordinates.
     */
    public final boolean longRangeScanner;
    public final TheGame game;

    public TravelToConsumer(TheGame theGame, boolean longRangeScanner) {
        this.game = theGame;
        this.longRangeScanner = longRangeScanner;
    }

    @Override
    public final void accept(Object obj) {
        // The cast throws ClassCastException for elements that are not HexagonCoord.
        this.game.revealNeighbourSector(this.longRangeScanner, (HexagonCoord) obj);
    }
}

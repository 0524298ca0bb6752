package de.elvevio.android.secretgalaxy.model;

/**
 * Places a sector file ("empty" for an empty sector) at a map position.
 */
public class SectorDescriptor {
    /**
     * Holds the literal "empty" for an empty sector, otherwise a sector file name.
     */
    private String sector;
    private int x;
    private int y;
    private boolean shuffle;
    private boolean charted;

    public String getSector() {
        return sector;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public boolean isShuffle() {
        return shuffle;
    }

    public boolean isCharted() {
        return charted;
    }
}

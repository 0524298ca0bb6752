/*
 * Plain holder for the sector generation data and the seed, with accessors only.
 */
package de.elvevio.android.secretgalaxy.model;

public class MapGeneratorData {
    private GenerateObjectData[] sectors;
    private int seed;


    public GenerateObjectData[] getSectors() {
        return sectors;
    }

    public void setSectors(GenerateObjectData[] sectors) {
        this.sectors = sectors;
    }

    public int getSeed() {
        return seed;
    }

    public void setSeed(int seed) {
        this.seed = seed;
    }
}

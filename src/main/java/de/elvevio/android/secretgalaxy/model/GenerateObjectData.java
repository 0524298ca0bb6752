/*
 * Exposes one generator rule read-only: each field has a getter, and no constructor or setter in
 * this class assigns one.
 */
package de.elvevio.android.secretgalaxy.model;

import java.util.Map;

/**
 * One map generator rule: how many sectors of a type to create and what to put into them.
 */
public class GenerateObjectData {
    private Sector.Type type;
    private String subtype;
    private String name;
    private int minAmount;
    private int rndAmount;
    private int orbit;
    /**
     * location is null when no value was filled in, while orbit, minAmount and rndAmount stay 0.
     */
    private HexagonCoord location;
    private String sectorImage;
    /**
     * The backgroundImages, cards and treasures arrays are returned as stored, without copying, so
     * callers share them with this rule.
     */
    private String[] backgroundImages;
    private Card[] cards;
    private Item[] treasures;
    private Map<String, String> localizedDescription;

    public Sector.Type getType() {
        return type;
    }

    public String getSubtype() {
        return subtype;
    }

    public String getName() {
        return name;
    }

    public int getMinAmount() {
        return minAmount;
    }

    public int getRndAmount() {
        return rndAmount;
    }

    public int getOrbit() {
        return orbit;
    }

    public HexagonCoord getLocation() {
        return location;
    }

    public String getSectorImage() {
        return sectorImage;
    }

    public String[] getBackgroundImages() {
        return backgroundImages;
    }

    public Card[] getCards() {
        return cards;
    }

    public Item[] getTreasures() {
        return treasures;
    }

    public Map<String, String> getLocalizedDescription() {
        return localizedDescription;
    }
}

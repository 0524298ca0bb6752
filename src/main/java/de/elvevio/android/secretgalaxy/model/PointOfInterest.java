/*
 * Holds a point of interest: its grid cell, the card it opens, its image and soundtrack, a
 * localized name and description, an entry requirement and its reset timing. Only lastVisit has a
 * setter, so every other field keeps the value it was given when the object was built.
 */
package de.elvevio.android.secretgalaxy.model;

import java.util.Map;

/**
 * A place on a planet map (19x11 grid) with its own start card; it resets some days after a visit.
 */
public class PointOfInterest {
    private String id;
    private String cardId;
    private int x;
    private int y;
    private String image;
    private String soundtrack;
    /**
     * The map keys are strings. This class does not choose an entry for a language; it returns the
     * whole map.
     */
    private Map<String, String> localizedName;
    private Map<String, String> localizedDescription;
    private Requirement requirement;
    private int resetAfter;
    /**
     * This class only stores the value. No reset is computed here from lastVisit and resetAfter.
     */
    private int lastVisit;

    public String getId() {
        return id;
    }

    public String getCardId() {
        return cardId;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public String getImage() {
        return image;
    }

    public String getSoundtrack() {
        return soundtrack;
    }

    public Map<String, String> getLocalizedName() {
        return localizedName;
    }

    public Map<String, String> getLocalizedDescription() {
        return localizedDescription;
    }

    public Requirement getRequirement() {
        return requirement;
    }

    public int getResetAfter() {
        return resetAfter;
    }

    public int getLastVisit() {
        return lastVisit;
    }

    public void setLastVisit(int lastVisit) {
        this.lastVisit = lastVisit;
    }
}

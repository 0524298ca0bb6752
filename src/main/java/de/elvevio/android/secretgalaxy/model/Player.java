/*
 * Holds a player's running state: credits with a high-water mark, inventory, score, map location,
 * delivered-item tallies, damage dealt, an ep counter and a one-time warning flag. Credit changes
 * go through setCredits, which raises maxCredits, and delivered counts live in one map under two
 * kinds of key.
 */
package de.elvevio.android.secretgalaxy.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Player implements Serializable {
    private int credits;
    private int maxCredits;
    private final Inventory inventory;
    private int score;
    /**
     * Starts at (0,0); setLocation stores a new coordinate built from the argument, so later
     * changes to the caller's object do not move the player.
     */
    private HexagonCoord location;
    private final Map<String, Integer> deliveredItems = new HashMap<>();
    private int damageDealt;
    private boolean nearlyFinishedWarningSent;
    private int ep;

    public Player() {
        inventory = new Inventory();
        location = new HexagonCoord(0,0);
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getCredits() {
        return credits;
    }

    public void setCredits(int credits) {
        this.credits = credits;
        // maxCredits only rises here: credits set to 50, then 120, then 30 leave it at 120.
        // setMaxCredits can still overwrite it directly.
        if(credits > maxCredits) {
            maxCredits = credits;
        }
    }

    public Inventory getInventory() {
        return inventory;
    }

    public HexagonCoord getLocation() {
        return location;
    }

    public void setLocation(HexagonCoord location) {
        this.location = new HexagonCoord(location.getX(), location.getY());
    }

    public int getMaxCredits() {
        return maxCredits;
    }

    public void setMaxCredits(int maxCredits) {
        this.maxCredits = maxCredits;
    }

    public boolean isNearlyFinishedWarningSent() {
        return nearlyFinishedWarningSent;
    }

    public void setNearlyFinishedWarningSent(boolean nearlyFinishedWarningSent) {
        this.nearlyFinishedWarningSent = nearlyFinishedWarningSent;
    }

    public int getDeliveredItemsCountByType(String type) {
        if(deliveredItems.containsKey(type)) {
            return deliveredItems.get(type);
        }
        return 0;
    }

    public int getDeliveredItemsCountByTypeAndSubtype(String type, String subtype) {
        // Combined keys join type and subtype with an underscore, e.g. "ore_iron".
        if(deliveredItems.containsKey(type + "_" + subtype)) {
            return deliveredItems.get(type + "_" + subtype);
        }
        return 0;
    }

    public void addDeliveredItems(String type, String subtype, int size) {
        // Each delivery adds to both the type total and the type_subtype total: delivering 2
        // ore/gold then 3 ore/iron gives ore 5, ore_gold 2, ore_iron 3.
        deliveredItems.put(type, getDeliveredItemsCountByType(type) + size);
        deliveredItems.put(type +"_" + subtype, getDeliveredItemsCountByTypeAndSubtype(type, subtype) + size);
    }

    public int getDamageDealt() {
        return damageDealt;
    }

    public void setDamageDealt(int damageDealt) {
        this.damageDealt = damageDealt;
    }

    public void addDamageDealt(int damage) {
        damageDealt += damage;
    }

    public void addScore(int value) {
        score += value;
    }

    public void addCredits(int credits) {
        // Routes through setCredits so any addition, including a negative one, still goes through
        // the maxCredits check.
        setCredits(getCredits() + credits);
    }

    public int getEp() {
        return ep;
    }

    public void setEp(int ep) {
        this.ep = ep;
    }

    public void addEp(int ep) {
        this.ep += ep;
    }
}

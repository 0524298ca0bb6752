package de.elvevio.android.secretgalaxy.model;

import android.text.TextUtils;

import java.util.Arrays;

/**
 * A story event: a type plus a free-form value such as a sector, card or item name. A trigger with
 * a null value acts as a wildcard for its type.
 */
public class Trigger {

    private String value;
    private Type type;

    public Trigger() {
        value = "";
        type = Type.NONE;
    }

    public Trigger(Type type, String value) {
        this.value = value;
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    /**
     * Splits the value on commas and looks for an exact entry; "a,b" contains "b" but not "a,b" or
     * " b".
     */
    public boolean valueAsListContains(String item) {
        return Arrays.asList(TextUtils.split(value, ",")).contains(item);
    }

    /**
     * Matches when the types are equal and either this value is null (any value) or both values
     * are equal. A null control trigger never matches.
     */
    public boolean isTriggeredBy(Trigger controlTrigger) {
        return controlTrigger != null &&
                controlTrigger.type == type &&
                (value == null || TextUtils.equals(controlTrigger.value, value));
    }

    @Override
    public String toString() {
        // Shows the type name with the value in brackets, e.g. REACHED_SECTOR(ZPX-98-1).
        return type.name() + "(" + value + ")";
    }

    /**
     * Triggers are objects that indicate when something has happened in the story.
     */
    public enum Type {

        NONE,

        /**
         * Triggered when the game has started
         */
        GAME_START,

        /**
         * Triggered when the player has reached the specified sector
         */
        REACHED_SECTOR,

        /**
         * Triggered when the player lands on a planet
         */
        LAND_ON_PLANET,

        /**
         * Triggered when the player has reached the specified card
         */
        REACHED_CARD,

        /**
         * Triggered when an action starts
         */
        START_ACTION,

        /**
         * Triggered when the player makes a purchase in the shop
         */
        BUY_IN_SHOP,

        /**
         * Triggered when the player has reached the specified episode
         */
        REACHED_EP,

        /**
         * Triggered when the player sells something in the shop
         */
        SELL_IN_SHOP,

        /**
         * Triggered when the player opens the galaxy map.
         */
        OPEN_GALAXY_MAP,

        /**
         * Triggered when the player has gotten a particular item / module.
         */
        ACQUIRED_ITEM,

        /**
         * Triggered when all aliens in the sector have been destroyed.
         */
        ALL_ALIENS_DESTROYED,

        ENEMY_DESTROYED,

        RACE_STARTED,

        DAYS_PASSED, GAME_OVER,
    }
}

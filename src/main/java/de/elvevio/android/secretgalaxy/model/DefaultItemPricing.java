/*
 * Immutable record that pairs an item type and subtype with an int base value; all three fields
 * are set once in the constructor and are only read afterwards.
 */
package de.elvevio.android.secretgalaxy.model;

/**
 * The base price of an item type and subtype.
 */
public class DefaultItemPricing {
    private final String type;
    private final String subtype;
    private final int value;

    public DefaultItemPricing(String type, String subtype, int value) {
        this.type = type;
        this.subtype = subtype;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public String getSubtype() {
        return subtype;
    }

    public int getValue() {
        return value;
    }
}

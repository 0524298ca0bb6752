/*
 * Holds one inventory position: an Item, how many of it there are, and an optional destination
 * with a transport value. Inventory selects entries through the matches methods and changes their
 * counts through add and substract, both of which keep the amount from dropping below zero.
 */
package de.elvevio.android.secretgalaxy.model;

import java.io.Serializable;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

public class InventoryEntry implements Serializable {
    private final Item item;
    private int amount;
    private String destination;
    private int transportValue;

    public InventoryEntry(String itemType, String itemSubtype, int amount) {
        // Each call generates a fresh random UUID as the item id.
        this.item = new Item(UUID.randomUUID().toString(), itemType, itemSubtype);
        this.amount = amount;
    }

    public InventoryEntry(Item item, int amount) {
        this.item = item;
        this.amount = amount;
    }

    public InventoryEntry(Item item) {
        this.item = item;
        this.amount = 1;
    }

    public Item getItem() {
        return item;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /**
     * Equality and hashCode cover item and amount only; destination and transport value are
     * ignored.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final InventoryEntry that = (InventoryEntry) o;

        if (amount != that.amount) return false;
        return item != null ? item.equals(that.item) : that.item == null;

    }

    @Override
    public int hashCode() {
        int result = item != null ? item.hashCode() : 0;
        result = 31 * result + amount;
        return result;
    }

    /**
     * StringUtils compares case-insensitively and tolerates nulls. A null subtype matches any
     * subtype of the type.
     */
    public boolean matches(final String itemType, final String subType) {
        if (subType == null) {
            return StringUtils.equalsIgnoreCase(itemType, item.getType());
        }
        return StringUtils.equalsIgnoreCase(itemType, item.getType()) &&
                StringUtils.equalsIgnoreCase(subType, item.getSubtype());
    }

    public boolean matches(final String itemType, final String itemSubtype, final String destination) {
        // A null destination matches any destination; otherwise this entry's destination must be
        // exactly equal, including case.
        if (destination != null && !StringUtils.equals(this.destination, destination)) {
            return false;
        }
        return matches(itemType, itemSubtype);
    }

    /**
     * add to amount
     * @param amount
     */
    public void add(int amount) {
        // Clamps at zero: amount 2 plus -5 leaves 0, and the excess is dropped without being
        // reported.
        this.amount += amount;
        if (this.amount < 0) this.amount = 0;
    }

    /**
     * substract from amount
     * @param amount
     * @return the number that could not be substracted (i.e. if amount to remove is 5 but only 3 exist)
     */
    public int substract(int amount) {
        // Example: 3 minus 5 sets the amount to 0 and returns 2.
        this.amount -= amount;
        if (this.amount < 0) {
            int rest = -this.amount;
            this.amount = 0;
            return rest;
        }
        return 0;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String station) {
        this.destination = station;
    }

    public int getTransportValue() {
        return transportValue;
    }

    public void setTransportValue(int transportValue) {
        this.transportValue = transportValue;
    }

    /**
     * Works like matches, but calls String.equalsIgnoreCase on the item's own type and subtype
     * strings instead of using StringUtils.
     */
    public boolean is(String type, String subtype) {
        return getItem().getType().equalsIgnoreCase(type) && (subtype==null||getItem().getSubtype().equalsIgnoreCase(subtype));
    }
}

/*
 * Serializable value object describing one change to an inventory: an item type and subtype, a
 * signed amount, an optional destination with a transport value, the add_from, add_to and abrasion
 * values, and a consumption flag. Most members are plain accessors; the remaining helpers either
 * derive new objects or adjust the amount.
 */
package de.elvevio.android.secretgalaxy.model;

import java.io.Serializable;

public class InventoryChange implements Serializable {
    private String type;
    private String subtype;
    private int add_from;
    private int add_to;
    private int abrasion;
    private int amount;
    private String destination;
    private int transportValue;
    private boolean consumption;

    public InventoryChange() {

    }

    public InventoryChange(String type, String subtype, int amount) {
        this.type = type;
        this.subtype = subtype;
        this.amount = amount;
    }

    public InventoryChange(String type, String subtype, int amount, String destination) {
        this.type = type;
        this.subtype = subtype;
        this.amount = amount;
        this.destination = destination;
    }

    public InventoryChange(String type, String subtype, int amount, String destination, int transportValue) {
        this.type = type;
        this.subtype = subtype;
        this.destination = destination;
        this.amount = amount;
        this.transportValue = transportValue;
    }

    /**
     * Turns a requirement into a removal by negating its amount, so a required amount of 3 becomes
     * a change of -3. Destination and all other fields keep their defaults.
     */
    public static InventoryChange ofInventoryRequirement(InventoryRequirement req) {
        return new InventoryChange(req.getType(), req.getSubtype(), -req.getRequiredAmount());
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public int getAdd_from() {
        return add_from;
    }

    public void setAdd_from(int min) {
        this.add_from = min;
    }

    public int getAdd_to() {
        return add_to;
    }

    public void setAdd_to(int max) {
        this.add_to = max;
    }

    public int getAbrasion() {
        return abrasion;
    }

    public void setAbrasion(int abrasion) {
        this.abrasion = abrasion;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }


    /**
     * Builds a fresh Item from this change's type and subtype. Unlike the InventoryEntry
     * constructor, it generates no random UUID for the id.
     */
    public Item asItem() {
        return new Item("", type, subtype);
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public int getTransportValue() {
        return transportValue;
    }

    public void setTransportValue(int transportValue) {
        this.transportValue = transportValue;
    }

    /**
     * Copies only type and subtype along with the new amount. Destination, transport value,
     * abrasion, add_from, add_to and the consumption flag are not carried over.
     */
    public InventoryChange copyWithFixedAmount(int amount) {
        return new InventoryChange(this.type, this.subtype, amount);
    }

    public void addAmount(int amount) {
        this.amount += amount;
    }

    public boolean isConsumption() {
        return consumption;
    }

    public void setConsumption(boolean consumed) {
        this.consumption = consumed;
    }

    /**
     * Adds, then caps the result at max: amount 8 plus 5 with max 10 gives 10. An amount already
     * above max is lowered too, so 12 plus 0 with max 10 also gives 10.
     */
    public void addAmountWithMax(int amount, int max) {
        this.amount = Math.min(this.amount + amount, max);
    }
}

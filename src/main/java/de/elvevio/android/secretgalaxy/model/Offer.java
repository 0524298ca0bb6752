/*
 * Describes one trade offer: an item type and optional subtype, a price, a buy or sell direction,
 * stock and a capacity limit, plus restock settings and an optional purchase requirement. matches
 * selects offers by type and subtype, reduceAvailable and addAvailable move stock, and decCapacity
 * wears capacity down without going below zero. Trader and sector are volatile, so a write from
 * one thread is seen by later reads on another.
 */
package de.elvevio.android.secretgalaxy.model;

import android.text.TextUtils;

import java.io.Serializable;

public class Offer implements Serializable {
    private String type;
    private String subtype;
    private int price;
    private OfferType offerType;
    /**
     * Stock starts at zero; reduceAvailable clamps it at zero, while addAvailable has no upper
     * bound.
     */
    private int available = 0;
    private OfferTag tags[];
    private float priceFactor = 1;
    private boolean hidden;
    private int restock;
    private int restockIntervalDays;
    private volatile String trader;
    private volatile String sector;
    private InventoryRequirement restockRequires;
    /**
     * -1 marks unlimited capacity; decCapacity leaves any negative value untouched.
     */
    private int capacity = -1;
    private Requirement purchaseRequirement;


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

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getAvailable() {
        return available;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public OfferTag[] getTags() {
        // Returns a fresh empty array when no tags were set, so callers can iterate without a null
        // check.
        if(tags==null) {
            return new OfferTag[0];
        }
        return tags;
    }

    public void setTags(OfferTag[] tags) {
        this.tags = tags;
    }

    public OfferType getOfferType() {
        return offerType;
    }

    public void setOfferType(OfferType offerType) {
        this.offerType = offerType;
    }

    public float getPriceFactor() {
        return priceFactor;
    }

    public void setPriceFactor(float priceFactor) {
        this.priceFactor = priceFactor;
    }

    public Item getAsItem() {
        // Builds an item with an empty first argument from this offer's type and subtype.
        return new Item("", type, subtype);
    }

    public boolean matches(String iType, String subType) {
        // A null subType matches on type alone, so matches("ore", null) accepts every ore offer
        // whatever its subtype; otherwise both must be equal, and TextUtils.equals counts two
        // nulls as equal.
        if(subType==null) {
            return TextUtils.equals(iType, type);
        }
        else {
            return TextUtils.equals(iType, type)
                    && TextUtils.equals(subType, subtype);
        }
    }

    public void reduceAvailable(int size) {
        // Example: available 3, reduceAvailable(5) gives -2, which is clamped to 0.
        available -= size;
        if(available<0) {
            available = 0;
        }
    }

    public int getRestock() {
        return restock;
    }

    public void setRestock(int restock) {
        this.restock = restock;
    }

    public int getRestockIntervalDays() {
        return restockIntervalDays;
    }

    public void setRestockIntervalDays(int restockIntervalDays) {
        this.restockIntervalDays = restockIntervalDays;
    }

    public void addAvailable(int size) {
        available += size;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public String getTrader() {
        return trader;
    }

    public void setTrader(String trader) {
        this.trader = trader;
    }

    public String getSector() {
        return sector;
    }

    public void setSector(String sector) {
        this.sector = sector;
    }

    public InventoryRequirement getRestockRequires() {
        return restockRequires;
    }

    public void setRestockRequires(InventoryRequirement restockRequires) {
        this.restockRequires = restockRequires;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public void decCapacity(int amount) {
        // a negative capacity means unlimited
        if(capacity >= 0) {
            // With capacity 4, decCapacity(6) yields -2, clamped to 0; the clamp keeps a drained
            // offer from turning into an unlimited one.
            capacity -= amount;
            if(capacity <0) {
                capacity = 0;
            }
        }
    }

    public Requirement getPurchaseRequirement() {
        return purchaseRequirement;
    }

    public void setPurchaseRequirement(Requirement purchaseRequirement) {
        this.purchaseRequirement = purchaseRequirement;
    }
}

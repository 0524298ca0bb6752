/*
 * Holds one inventory item as an id, a type, a subtype that can be changed later and a condition
 * value that toString renders as type/subtype (condition).
 */
package de.elvevio.android.secretgalaxy.model;

import java.io.Serializable;

/**
 * A single item of a type and subtype; its condition starts at 100 (undamaged).
 */
public class Item implements Serializable {
    private String id;
    private String type;
    private String subtype;
    private int condition = 100;

    /**
     * Callable only inside the class. The condition still starts at 100 because field initializers
     * run in every constructor.
     */
    private Item() {
    }

    public Item(String id, String type, String subtype) {
        this.id = id;
        this.type = type;
        this.subtype = subtype;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public int getCondition() {
        return condition;
    }

    public void setCondition(int condition) {
        // The value is stored as given. This class enforces no range.
        this.condition = condition;
    }

    @Override
    public String toString() {
        // For example, an iron ore item at full condition prints ore/iron (100).
        return type + "/" + subtype + " (" + condition + ")";
    }
}

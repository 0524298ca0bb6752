/*
 * Holds a trader's two offer lists, one for what it buys and one for what it sells, plus localized
 * description text and a restock interval in seconds. It implements Serializable; all fields start
 * null or 0, and the setters store the passed lists and map without copying.
 */
package de.elvevio.android.secretgalaxy.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class Shop implements Serializable {
    private List<Offer> buying;
    private List<Offer> selling;
    private Map<String,String> localizedDescription;
    private int restockAfterSeconds;

    public List<Offer> getBuying() {
        return buying;
    }

    public void setBuying(List<Offer> buying) {
        this.buying = buying;
    }

    public List<Offer> getSelling() {
        return selling;
    }

    public void setSelling(List<Offer> selling) {
        this.selling = selling;
    }

    public Map<String, String> getLocalizedDescription() {
        return localizedDescription;
    }

    public void setLocalizedDescription(Map<String, String> localizedDescription) {
        this.localizedDescription = localizedDescription;
    }

    public int getRestockAfterSeconds() {
        return restockAfterSeconds;
    }

    public void setRestockAfterSeconds(int restockAfterSeconds) {
        this.restockAfterSeconds = restockAfterSeconds;
    }
}

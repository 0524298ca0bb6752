package de.elvevio.android.secretgalaxy.model;

import java.io.Serializable;

/**
 * A trader of an action with the offers it buys and sells.
 */
public class Trader implements Serializable {
    private String id;
    private String image;
    private Offer[] offers;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    /**
     * Returns the array itself, not a copy. Changing an entry changes this trader's offers.
     */
    public Offer[] getOffers() {
        return offers;
    }
}

/*
 * Holds one card's content: an id, a name and description each kept in a string-keyed map, two
 * image references, the offered actions and an array of shuffle action strings. Being
 * Serializable, a Card can only be written by Java serialization if the objects its fields hold,
 * including each Action, are serializable too.
 */
package de.elvevio.android.secretgalaxy.model;

import java.io.Serializable;
import java.util.Map;

/**
 * One screen of a sector or point of interest: texts, images and the actions offered there.
 */
public class Card implements Serializable {
    private String id;
    private Map<String, String> localizedName;
    private Map<String, String> localizedDescription;
    private String image;
    private String backgroundImage;
    /**
     * getActions returns this array itself, not a copy, so changes by a caller show up in the
     * card.
     */
    private Action[] actions;
    /**
     * This field has a getter but no setter, so after it is filled it changes only through the
     * array that getter returns.
     */
    private String[] shuffleActions;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Map<String, String> getLocalizedName() {
        return localizedName;
    }

    public Map<String, String> getLocalizedDescription() {
        return localizedDescription;
    }

    public void setLocalizedDescription(Map<String, String> localizedDescription) {
        this.localizedDescription = localizedDescription;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public Action[] getActions() {
        return actions;
    }

    public void setActions(Action[] actions) {
        this.actions = actions;
    }

    public String[] getShuffleActions() {
        return shuffleActions;
    }

    @Override
    public String toString() {
        // Only the id is printed, so two cards with the same id print alike.
        return "Card{" + id + "}";
    }
}

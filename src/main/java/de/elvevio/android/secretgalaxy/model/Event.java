package de.elvevio.android.secretgalaxy.model;

import java.util.Map;

/**
 * A scenario story event: shown in the event box when its trigger fires, then its actions run.
 */
public class Event {
    private String id;
    private Trigger trigger;
    private Map<String, String> localizedName;
    private Map<String, String> localizedDescription;
    private String image;
    private String sound;
    private Action[] actions;

    public String getId() {
        return id;
    }

    public Trigger getTrigger() {
        return trigger;
    }

    public Map<String, String> getLocalizedName() {
        return localizedName;
    }

    public Map<String, String> getLocalizedDescription() {
        return localizedDescription;
    }

    public String getImage() {
        return image;
    }

    public String getSound() {
        return sound;
    }

    /**
     * Returns the array itself, not a copy, so a caller that changes an entry changes this event's
     * actions.
     */
    public Action[] getActions() {
        return actions;
    }
}

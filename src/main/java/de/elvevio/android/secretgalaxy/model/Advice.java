package de.elvevio.android.secretgalaxy.model;

import java.util.Map;

/**
 * A text the advisor shows when its trigger fires; nextAdvice names the advice to look for next.
 */
public class Advice {
    private String id;
    private Trigger trigger;
    private Map<String, String> localizedText;
    private String nextAdvice;

    public String getId() {
        return id;
    }

    public Trigger getTrigger() {
        return trigger;
    }

    /**
     * Returns the stored map itself, so changes made by the caller show up in this advice.
     */
    public Map<String, String> getLocalizedText() {
        return localizedText;
    }

    public String getNextAdvice() {
        return nextAdvice;
    }

    @Override
    public String toString() {
        // Only id and trigger are printed; the texts are left out.
        return "Advice{" + id + ", " + trigger + "}";
    }
}

/*
 * Carries a menu-screen notification: a TYPE tag, an untyped attribute and an optional int value,
 * all fixed once constructed.
 */
package de.elvevio.android.secretgalaxy.events;

public class MenuEvent {

    public enum TYPE {
        INIT_FINISHED, CLICKED_SCENARIOS, LAUNCH_SCENARIO, ERROR, INIT_STEP, CLICKED_SCENARIO, ADVANTAGE_SELECTION_CHANGED, SHOW_BRIEFING, SHOW_BRIEFING_WITH_SCORE, PLAY_MUSIC, CONTINUE_SCENARIO, CLICKED_EDIT_PROFILE, PLAY_SOUNDEFFECT, REFRESH_HIGHSCORES, UPDATE_START_BUTTONS, CLICKED_ARTIFACT_DETAILS, CLICKED_CREDITS, PURCHASED_PACK, ADDED_ICU, PURCHASED_SCENARIO, GOTO_SHOP;
    }

    private final TYPE type;
    private final Object attribute;
    /**
     * Stays 0 when the two-argument constructor is used, so readers cannot tell a missing value
     * from an explicit 0.
     */
    private int value;

    public MenuEvent(TYPE type, Object attribute) {
        this.type = type;
        this.attribute = attribute;
    }

    public MenuEvent(TYPE type, Object attribute, int value) {
        this.type = type;
        this.attribute = attribute;
        this.value = value;
    }

    public TYPE getType() {
        return type;
    }

    public Object getAttribute() {
        return attribute;
    }

    public int getValue() {
        return value;
    }
}

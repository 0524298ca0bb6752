/*
 * Carries one in-game notification: a TYPE tag, plus an optional untyped attribute and either a
 * hex coordinate or a text message, depending on which constructor builds it. The type and
 * attribute are fixed at construction. The coordinate can only be set through the four-argument
 * constructor. The message can be set there or changed later with setMessage.
 */
package de.elvevio.android.secretgalaxy.events;

import de.elvevio.android.secretgalaxy.model.HexagonCoord;

public class GameEvent {

    /**
     * Kinds of game notification; the attribute's runtime type is not fixed by this class, so
     * readers must cast it according to the type.
     */
    public enum TYPE {
        SHOW_SECTOR_DETAIL, GOTO_SECTOR, SHOW_INVENTORY, SHOW_BRIEFING, SHOW_INVENTORY_CATEGORY, SHOW_OPTIONS, FLIGHT_ENDED, SHOW_POI, TIME_TICK, INVENTORY_CHANGE, UPDATE_CREDITS, UPDATE_SCORE, UPDATE_EP, START_TRADING, BUY_SHOPITEM, SELL_SHOPITEM, SHOW_GALAXY_MAP, INVENTORY_FULL, SCENARIO_SOLVED, SCENARIO_FAILED, TRIGGER, SHOW_BRIEFING_WITH_SCORE, NEXT_DAY, SHOW_SHIP, ENTER_SECTOR, SHOW_ITEM_DESCRIPTION, SHOW_ADVANTAGES, ACTIVATE_ITEM, ADD_SHIP_ROTATION, SOUND_CASH, EMBARK_PASSENGER, BACK_TO_SHIP, NEW_WAITING_PASSENGER, SHIP_CONDITION_CHANGE, SEARCH_AT_MARKER, DAMAGE_TAKEN, DAMAGE_CAUSED, ENEMY_DESTROYED, SHIP_DESTROYED, FIGHT, SHIP_GOES_TO, ATTACK, SHIP_CONDITION_CRITICAL, GOTO_CARD, SHOW_SECTOR, SOUND_SCAN, SOUND_BAD_EVENT, ADDED_ADVANTAGE, TELEPORT, REMOVED_ADVANTAGE, PAN_MAP_TO_COORD, UPDATE_DISPLAYED_EVENTS, FLIGHT_ENTER_SECTOR, PLAY_SOUND;
    }

    private final TYPE type;
    /**
     * Payload for the event; null when the one-argument constructor is used.
     */
    private final Object attribute;
    /**
     * Set only by the HexagonCoord constructor; null for every other constructor.
     */
    private HexagonCoord coord;
    /**
     * Not final, so unlike type and attribute it can be replaced after the event is built.
     */
    private String message;

    public GameEvent(TYPE type) {
        this.type = type;
        this.attribute = null;
    }

    public GameEvent(TYPE type, Object attribute) {
        this.type = type;
        this.attribute = attribute;
    }

    /**
     * Passing a bare null as the third argument matches both this and the HexagonCoord overload,
     * so Java rejects the call as ambiguous unless the null is cast.
     */
    public GameEvent(TYPE type, Object attribute, String message) {
        this.type = type;
        this.attribute = attribute;
        this.message = message;
    }

    public GameEvent(TYPE type, Object attribute, HexagonCoord coord) {
        this.type = type;
        this.attribute = attribute;
        this.coord = coord;
    }

    public TYPE getType() {
        return type;
    }

    public Object getAttribute() {
        return attribute;
    }

    public HexagonCoord getCoord() {
        return coord;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

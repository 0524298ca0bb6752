/*
 * Holds what a map marker shows for one sector: the sector id, a drawable name and a search flag
 * fixed at construction, plus an action that can be set or replaced later.
 */
package de.elvevio.android.secretgalaxy.model;

public class MapMarker {
    private final String sectorId;
    private final String drawable;
    private final boolean canSearch;
    /**
     * The only mutable field; it stays null until setAction is called.
     */
    private Action action;

    public MapMarker(String sectorId, String drawable, boolean canSearch) {
        this.sectorId = sectorId;
        this.drawable = drawable;
        this.canSearch = canSearch;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public String getSectorId() {
        return sectorId;
    }

    public String getDrawable() {
        return drawable;
    }

    public boolean isCanSearch() {
        return canSearch;
    }
}

/*
 * Describes one playable scenario: localized texts, image, start location, credits and initial
 * inventory, score calculation, objective, advisor, soundtrack, advantages, events, spawn points,
 * a hex map of sectors and map generator data, plus store flags such as free, price, new, soon and
 * available. It also keeps a set of charted hex coordinates that notifyCharted fills during play
 * and isCharted reads. Scenarios sort by prio, highest first. Most fields are filled through
 * setters after either constructor.
 */
package de.elvevio.android.secretgalaxy.model;

import de.elvevio.android.secretgalaxy.AdvantageManager;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class Scenario implements Serializable, Comparable<Scenario> {
    private String id;
    private Map<String, String> localizedName;
    /**
     * Outer and inner maps are keyed by strings; there is no default, so it is null until
     * setLocalizedFailures runs.
     */
    private Map<String,Map<String,String>> localizedFailures;
    /**
     * Defaults to an empty array so a scenario without a starting inventory yields no entries
     * rather than null.
     */
    private InventoryEntry[] initialInventory = new InventoryEntry[0];
    private Map<String, String> localizedDescription;
    private String image;
    /**
     * Starts as an empty HashMap keyed by coordinate; setMap replaces it with the caller's own map
     * instance, without copying.
     */
    private Map<HexagonCoord,Sector> map = new HashMap<>();
    /**
     * Scenarios are free and available by default; isNew, soon and price default to false and
     * zero.
     */
    private boolean free=true;
    private boolean isNew;
    private int prio;
    private boolean available = true;
    /**
     * Null until setSectors runs; unlike initialInventory and advantages there is no empty
     * default.
     */
    private SectorDescriptor sectors[];
    private String[] extraInventoryCategories;
    /**
     * Final and created once; getCharted returns this live set, so edits through it change the
     * scenario's charted state.
     */
    private final Collection<HexagonCoord> charted = new HashSet<>();
    private HexagonCoord startLocation;
    private int credits;
    private ScoreCalculation scoreCalculation;
    private Objective objective;
    private Advisor advisor;
    private String soundtrack;
    /**
     * Empty array by default, so getAdvantages returns null only if setAdvantages was given null.
     */
    private AdvantageManager.Advantage[] advantages = new AdvantageManager.Advantage[0];
    private boolean soon;
    private int price;
    private String secretDataType;
    private MapGeneratorData mapGeneratorData;
    /**
     * Spawn points and events have no default and stay null until their setters run.
     */
    private SpawnPoint spawnPoints[];
    private Event[] events;

    public Focus getFocus() {
        return focus;
    }

    public void setFocus(Focus focus) {
        this.focus = focus;
    }

    /**
     * Defaults to CARGO for scenarios that never call setFocus.
     */
    private Focus focus = Focus.CARGO;

    public Scenario(String id, String image) {
        this.id = id;
        this.image = image;
    }

    /**
     * Leaves id and image null and keeps every field default, so setters must fill in the rest.
     */
    public Scenario() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Map<String, String> getLocalizedName() {
        return localizedName;
    }

    public void setMap(Map<HexagonCoord, Sector> map) {
        this.map = map;
    }

    public void setLocalizedName(Map<String, String> localizedName) {
        this.localizedName = localizedName;
    }

    public Map<String, String> getLocalizedDescription() {
        return localizedDescription;
    }

    public void setLocalizedDescription(Map<String, String> localizedDescription) {
        this.localizedDescription = localizedDescription;
    }

    public Map<HexagonCoord, Sector> getMap() {
        return map;
    }

    public int getPrio() {
        return prio;
    }

    public void setPrio(int prio) {
        this.prio = prio;
    }

    public SectorDescriptor[] getSectors() {
        return sectors;
    }

    public void setSectors(SectorDescriptor[] sectors) {
        this.sectors = sectors;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    @Override
    public int compareTo(Scenario o) {
        // Subtracts this prio from the other's, giving descending order: with prios 5 and 2, the 5
        // comes first because its compareTo returns 2 - 5 = -3.
        return o.prio - prio;
    }

    public void notifyCharted(HexagonCoord location) {
        // HashSet ignores repeats, so charting the same coordinate twice has no further effect;
        // lookups rely on HexagonCoord equality.
        charted.add(location);

    }

    public boolean isCharted(HexagonCoord location) {
        // True only once that coordinate has been added to the charted set.
        return charted.contains(location);
    }

    public String[] getExtraInventoryCategories() {
        return extraInventoryCategories;
    }

    public void setExtraInventoryCategories(String[] extraInventoryCategories) {
        this.extraInventoryCategories = extraInventoryCategories;
    }

    public InventoryEntry[] getInitialInventory() {
        return initialInventory;
    }

    public void setInitialInventory(InventoryEntry[] initialInventory) {
        this.initialInventory = initialInventory;
    }

    public HexagonCoord getStartLocation() {
        return startLocation;
    }

    public void setStartLocation(HexagonCoord startLocation) {
        this.startLocation = startLocation;
    }

    public int getCredits() {
        return credits;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }

    public ScoreCalculation getScoreCalculation() {
        return scoreCalculation;
    }

    public void setScoreCalculation(ScoreCalculation scoreCalculation) {
        this.scoreCalculation = scoreCalculation;
    }

    public Objective getObjective() {
        return objective;
    }

    public void setObjective(Objective objective) {
        this.objective = objective;
    }

    public Advisor getAdvisor() {
        return advisor;
    }

    public void setAdvisor(Advisor advisor) {
        this.advisor = advisor;
    }

    public String getSoundtrack() {
        return soundtrack;
    }

    public void setSoundtrack(String soundtrack) {
        this.soundtrack = soundtrack;
    }

    public AdvantageManager.Advantage[] getAdvantages() {
        return advantages;
    }

    public void setAdvantages(AdvantageManager.Advantage[] advantages) {
        this.advantages = advantages;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public boolean isSoon() {
        return soon;
    }

    public void setSoon(boolean soon) {
        this.soon = soon;
    }

    public String getSecretDataType() {
        return secretDataType;
    }

    public void setSecretDataType(String secretDataType) {
        this.secretDataType = secretDataType;
    }

    public SpawnPoint[] getSpawnPoints() {
        return spawnPoints;
    }

    public void setSpawnPoints(SpawnPoint[] spawnPoints) {
        this.spawnPoints = spawnPoints;
    }

    public Map<String, Map<String, String>> getLocalizedFailures() {
        return localizedFailures;
    }

    public void setLocalizedFailures(Map<String, Map<String, String>> localizedFailures) {
        this.localizedFailures = localizedFailures;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public Collection<HexagonCoord> getCharted() {
        return charted;
    }

    public MapGeneratorData getMapGeneratorData() {
        return mapGeneratorData;
    }

    public void setMapGeneratorData(MapGeneratorData mapGeneratorData) {
        this.mapGeneratorData = mapGeneratorData;
    }

    public Event[] getEvents() {
        return events;
    }

    public void setEvents(Event[] events) {
        this.events = events;
    }
}

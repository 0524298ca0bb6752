/*
 * Holds the serializable state of one game run: player, scenario, elapsed time, ships, active
 * advantages, map markers, fired triggers, visited and charted sectors, last visit times and
 * displayed events. The collection fields are final and their getters return the live collections,
 * so callers change game state by modifying them in place. Per-sector card memory and visit times
 * are kept in string-keyed maps. Events are matched by tag when added and by id when removed, and
 * outdated ones are dropped on request.
 */
package de.elvevio.android.secretgalaxy.model;

import de.elvevio.android.secretgalaxy.AdvantageManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.IntStream;

public class GameData implements Serializable {

    private Player player;
    private Scenario scenario;

    private final Collection<HexagonCoord> visitedSectors = new HashSet<HexagonCoord>();
    private long elapsedTime;

    /**
     * Keys come from lastCardKey, so one sector can remember a separate last card per identifier,
     * plus one under the bare sector id.
     */
    private final Map<String, String> lastCardInSector = new HashMap<String, String>(); // contains lastCard id for [sector_id, identifier] pairs

    private final Collection<Ship> ships = new ArrayList<Ship>(); // active ships

    /**
     * Being a set, activating the same advantage twice still stores it once.
     */
    private final Collection<AdvantageManager.Advantage> activeAdvantages = new HashSet<AdvantageManager.Advantage>();

    private final List<MapMarker> mapMarkers = new ArrayList<MapMarker>();

    /**
     * A list, so notifying the same type twice stores it twice; hasTriggered only tests presence.
     */
    private final Collection<Trigger.Type> triggeredTriggers = new ArrayList<Trigger.Type>();

    private final Collection<HexagonCoord> charted = new HashSet<HexagonCoord>();

    /**
     * Values are the int elapsed times passed to notifyVisit, replaced on each new visit.
     */
    private final Map<String, Integer> lastVisitTime = new HashMap<String, Integer>();

    private final List<DisplayedEvent> displayedEvents = new ArrayList<DisplayedEvent>();

    public GameData(Player player, Scenario scenario) {
        this.player = player;
        this.scenario = scenario;
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public Scenario getScenario() {
        return scenario;
    }

    public void setScenario(Scenario scenario) {
        this.scenario = scenario;
    }

    public Collection<HexagonCoord> getVisitedSectors() {
        return visitedSectors;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public Ship getPlayerShip() {
        // Scans ships in insertion order and takes the first PLAYER ship, giving null when none is
        // present.
        return ships.stream().filter(t -> Ship.Type.PLAYER == t.getType()).findFirst().orElse(null);
    }

    public String getLastCardInSector(String sectorId, String identifier) {
        return lastCardInSector.get(lastCardKey(sectorId, identifier));
    }

    public void setLastCardInSector(String sectorId, String identifier, String cardId) {
        lastCardInSector.put(lastCardKey(sectorId, identifier), cardId);
    }

    private static String lastCardKey(String sectorId, String identifier) {
        // For example, ("s1", null) gives "s1" and ("s1", "a") gives "s1_a".
        return sectorId + ((identifier == null) ? "" : ("_" + identifier));
    }

    public Collection<Ship> getShips() {
        return ships;
    }

    public Collection<AdvantageManager.Advantage> getActiveAdvantages() {
        return activeAdvantages;
    }

    public void activateAdvantages(Iterable<AdvantageManager.Advantage> advantages) {
        for (AdvantageManager.Advantage advantage : advantages) {
            activateAdvantage(advantage);
        }
    }

    public void activateAdvantage(AdvantageManager.Advantage advantage) {
        activeAdvantages.add(advantage);
        // The blueprint grants run on every call with ADD_BLUEPRINTS, whether or not it was
        // already active, and removeAdvantage does not take them back.
        if (advantage == AdvantageManager.Advantage.ADD_BLUEPRINTS) {
            getPlayer().getInventory().add("blueprint", "impulse3", 1);
            getPlayer().getInventory().add("blueprint", "repairbot", 1);
            getPlayer().getInventory().add("blueprint", "long_range_scanner", 1);
        }
    }

    public void removeAdvantage(AdvantageManager.Advantage advantage) {
        activeAdvantages.remove(advantage);
    }

    public boolean hasActiveAdvantage(AdvantageManager.Advantage advantage) {
        return activeAdvantages.contains(advantage);
    }

    public void removeObsoleteShips() {
        // An explicit iterator is used so ships can be dropped with Iterator.remove while walking
        // the list, which a for-each loop would reject with ConcurrentModificationException.
        Iterator<Ship> shipIterator = ships.iterator();
        while (shipIterator.hasNext()) {
            Ship ship = shipIterator.next();
            // Ships without a behaviour are always kept.
            if (ship.getBehaviour() != null && ship.getBehaviour().isObsolete()) {
                shipIterator.remove();
            }
        }
    }

    public List<MapMarker> getMapMarkers() {
        return mapMarkers;
    }

    public void addMapMarkerWithMax(final Sector sector, final String drawable, int count, final int max) {
        // The count is rechecked before each add, so the sector never exceeds max through this
        // method: with 2 markers, count 3 and max 4, only 2 are added.
        IntStream.range(0, count).forEach(c -> {
            if (countMapMarkersForSector(sector.getId()) < max) {
                mapMarkers.add(new MapMarker(sector.getId(), drawable, false));
            }
        });
    }

    private int countMapMarkersForSector(String sectorId) {
        return (int) mapMarkers.stream().filter(t -> t.getSectorId().equals(sectorId)).count();
    }

    public boolean hasTriggered(Trigger.Type type) {
        return triggeredTriggers.contains(type);
    }

    public void notifyTriggered(Trigger.Type type) {
        triggeredTriggers.add(type);
    }

    public Collection<HexagonCoord> getCharted() {
        return charted;
    }

    public boolean isCharted(HexagonCoord coord) {
        return charted.contains(coord);
    }

    public void notifyCharted(HexagonCoord coord) {
        charted.add(coord);
    }

    public void notifyVisit(String id, int elapsedTime) {
        lastVisitTime.put(id, elapsedTime);
    }

    public int getLastVisit(String id) {
        // An id never passed to notifyVisit reads as visit time 0.
        return lastVisitTime.get(id) == null ? 0 : lastVisitTime.get(id);
    }

    /**
     * Adds the event, or updates an already existing event with the same tag
     *
     * @param event event to add or update
     */
    public void addOrUpdateDisplayedEvent(final DisplayedEvent event) {
        // The new event's tag must be non-null whenever any events are stored, since equals is
        // called on it.
        Optional<DisplayedEvent> existingEvent = displayedEvents.stream().filter(t -> event.getTag().equals(t.getTag())).findFirst();
        if (existingEvent.isPresent()) {
            // The stored event is updated in place and the passed one is discarded, so list order
            // and identity are kept.
            existingEvent.get().update(event);
        } else {
            displayedEvents.add(event);
        }
    }

    public void removeDisplayedEvent(int id) {
        // Removes every event carrying that id, and does nothing if none match.
        displayedEvents.removeIf(it -> it.getId() == id);
    }

    public boolean removeOutdatedDisplayedEvents() {
        int oldSize = displayedEvents.size();
        displayedEvents.removeIf(DisplayedEvent::isOutdated);
        // Returns true only when at least one outdated event was removed.
        return oldSize != displayedEvents.size();
    }

    public void clearDisplayedEvents() {
        displayedEvents.clear();
    }

    public List<DisplayedEvent> getDisplayedEvents() {
        return displayedEvents;
    }
}

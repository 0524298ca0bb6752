/*
 * Runs one game session: it builds a new game or loads a stored one, moves game time forward on a
 * background scheduler, and applies scripted and player changes to a shared GameData. The
 * factories newGame and loadGame create the instance. A one-thread scheduler then calls a
 * per-second tick (clock, day rollover, ship movement, objective check) and a tenth-second tick
 * (fights, sector damage), and both do game work only while continueProgress has set the progress
 * flag and pauseProgress has not cleared it. Cards, events, advantages, trades and map markers
 * mostly change state through doAction, which fans out into inventory, credit, score and advantage
 * updates and posts GameEvents on the EventBus for the screens to react to. GameData is written
 * under a per-scenario slot on save and deleted on terminate.
 */
package de.elvevio.android.secretgalaxy;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import org.apache.commons.lang3.ArrayUtils;

import de.elvevio.android.secretgalaxy.events.GameEvent;
import de.elvevio.android.secretgalaxy.model.Action;
import de.elvevio.android.secretgalaxy.model.ActivationRequirement;
import de.elvevio.android.secretgalaxy.model.Card;
import de.elvevio.android.secretgalaxy.model.DisplayedEvent;
import de.elvevio.android.secretgalaxy.model.Event;
import de.elvevio.android.secretgalaxy.model.Focus;
import de.elvevio.android.secretgalaxy.model.GameData;
import de.elvevio.android.secretgalaxy.model.HexagonCoord;
import de.elvevio.android.secretgalaxy.model.HexagonPath;
import de.elvevio.android.secretgalaxy.model.Inventory;
import de.elvevio.android.secretgalaxy.model.InventoryChange;
import de.elvevio.android.secretgalaxy.model.InventoryEntry;
import de.elvevio.android.secretgalaxy.model.InventoryRequirement;
import de.elvevio.android.secretgalaxy.model.Item;
import de.elvevio.android.secretgalaxy.model.MapMarker;
import de.elvevio.android.secretgalaxy.model.Objective;
import de.elvevio.android.secretgalaxy.model.Offer;
import de.elvevio.android.secretgalaxy.model.OfferType;
import de.elvevio.android.secretgalaxy.model.PassengerStation;
import de.elvevio.android.secretgalaxy.model.Player;
import de.elvevio.android.secretgalaxy.model.PointOfInterest;
import de.elvevio.android.secretgalaxy.model.Requirement;
import de.elvevio.android.secretgalaxy.model.Scenario;
import de.elvevio.android.secretgalaxy.model.ScenarioStartInfo;
import de.elvevio.android.secretgalaxy.model.ScoreCalculation;
import de.elvevio.android.secretgalaxy.model.Sector;
import de.elvevio.android.secretgalaxy.model.SectorDescriptor;
import de.elvevio.android.secretgalaxy.model.Ship;
import de.elvevio.android.secretgalaxy.model.ShipBehaviour;
import de.elvevio.android.secretgalaxy.model.SpawnPoint;
import de.elvevio.android.secretgalaxy.model.TradeAttempt;
import de.elvevio.android.secretgalaxy.model.Trader;
import de.elvevio.android.secretgalaxy.model.Trigger;
import de.elvevio.android.secretgalaxy.model.TriggeredObjective;
import de.elvevio.android.secretgalaxy.model.WaitingPassenger;
import de.elvevio.android.tools.Util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Also serves as the FlightProgressCallback, so flight progress of the player ship comes back in
 * through progress, which lands the player via travelTo.
 */
public class TheGame implements FlightProgressCallback {

	/**
	 * autoSave writes only when more than this many milliseconds of wall-clock time have passed
	 * since the last write, so 60000 allows at most one automatic save per minute.
	 */
	private static final long AUTOSAVE_TIMESPAN_MS = 60000;
	/**
	 * Condition points a polluting passenger takes off the ship on a day it soils it; the same
	 * number is shown in the displayed event text.
	 */
	public static final int PASSENGER_SOILS_SHIP_BY = 5;
	/**
	 * A condition at or below this value counts as critical; the red warning appears only on the
	 * hit that crosses from above it to at or below it.
	 */
	public static final int SHIP_CONDITION_CRITICAL = 30;

	/**
	 * Holds all persisted state. It is null until newGame or loadFromStorage assigns it, and the
	 * scheduler is already running by then, which is why progressSecond and
	 * notifyLastSeenCardForSectorAndPoi test it for null.
	 */
	private GameData gameData;
	/**
	 * Wall-clock milliseconds of the last write. After loadGame it stays 0, so the first pause
	 * after loading always saves.
	 */
	private long lastSaveTimestamp;
	private final AssetManager assetManager;
	private final Resources resources;
	private final Random rnd;
	private GameStorage gameStorage;
	/**
	 * Gate read by both scheduled ticks on the scheduler thread and written by continueProgress,
	 * pauseProgress and terminate from the caller's thread.
	 */
	private boolean inProgress;
	/**
	 * Set by terminate; from then on saveToStorage writes nothing and returns null.
	 */
	private boolean terminated;
	/**
	 * A single thread runs both the one-second and the tenth-second task, so the two ticks never
	 * run at the same time as each other.
	 */
	private final ScheduledExecutorService executorService;
	private ShipManager shipManager;
	/**
	 * Counts tenth-second ticks since the last fight round; progressTenthSecond resets it to 0
	 * whenever a round runs.
	 */
	private int battleRound;
	private List<HexagonPath> hexagonPaths;
	private BattleManager battleManager;
	private InventoryCategoryManager inventoryCategoryManager;
	private boolean startTriggered;
	private String nextAdvice;
	/**
	 * Stays null when its requirements JSON cannot be read; the blueprint checks and activation
	 * call into it.
	 */
	private ThreeDPrinterManager threeDPrinterManager;
	private HexagonPath travelPath;


	/**
	 * Private: instances come only from newGame and loadGame, which set gameData and the managers
	 * after this returns. Both ticks start here immediately, but they do game work only once
	 * continueProgress sets the progress flag.
	 */
	private TheGame(AssetManager assetManager, Resources resources) {
		this.assetManager = assetManager;
		this.resources = resources;
		rnd = new Random();
		executorService = Executors.newSingleThreadScheduledExecutor();
		// First run at once, then every second; each run adds one second of game time.
		executorService.scheduleAtFixedRate(this::progressSecond, 0, 1, TimeUnit.SECONDS);
		// First run after 100 ms, then every 100 ms; drives fights and per-round sector damage.
		executorService.scheduleAtFixedRate(this::progressTenthSecond, 100, 100, TimeUnit.MILLISECONDS);
		// try-with-resources closes the asset stream; a read failure is only logged and leaves the
		// 3D printer manager unset.
		try (InputStream is = assetManager.open("threedprinterrequirements.json")) {
			ActivationRequirement[] activationRequirements = Util.getGson().fromJson(new InputStreamReader(is), ActivationRequirement[].class);
			threeDPrinterManager = new ThreeDPrinterManager(this, activationRequirements);
		} catch (IOException e) {
			Log.e(getClass().getSimpleName(), "could not load json for threedprints", e);
		}
	}

	/**
	 * Order matters here: GameData must exist before charting and before the ship manager is built
	 * on it, the inventory must be filled before autoAddShip reads the ship subtype from it, and
	 * the player ship must exist before the default drive is chosen for it. The closing save also
	 * sets the autosave timestamp.
	 */
	public static TheGame newGame(AssetManager assetManager, ScenarioStartInfo startInfo, Resources resources) {
		Scenario scenario = startInfo.getScenario();
		TheGame theGame = new TheGame(assetManager, resources);
		// Runs first so that charting, ship creation and spawning below all work on the scenario
		// as it stands after generation.
		if(scenario.getMapGeneratorData() != null) {
			MapGenerator generator = new MapGenerator(scenario, scenario.getMapGeneratorData());
			generator.generateMap();
		}
		theGame.gameData = new GameData(new Player(), scenario);
		theGame.makeSureAllStarSectorsAreCharted();
		theGame.shipManager = new ShipManager(theGame.gameData, assetManager);
		theGame.battleManager = new BattleManager(resources, theGame.shipManager);
		theGame.gameData.getPlayer().getInventory().addAll(scenario.getInitialInventory());
		theGame.gameData.getPlayer().setLocation(scenario.getStartLocation());
		theGame.gameData.getPlayer().setCredits(scenario.getCredits());

		// Creates the player ship with the subtype of the first "ship" entry in the starting
		// inventory and puts it at the scenario's start location.
		theGame.autoAddShip(Ship.Type.PLAYER, theGame.gameData.getPlayer().getInventory().getSubtypeForType("ship"));

		// A game never starts without a drive: when the scenario gives none, one drive of the ship
		// manager's default kind for this ship is added.
		if(theGame.gameData.getPlayer().getInventory().getItemAmount("drive", null) == 0) {
			theGame.gameData.getPlayer().getInventory().add("drive", theGame.getShipManager().defaultDrive(theGame.getPlayerShip()), 1);
		}

		// The slot is the scenario's id plus a suffix, so a new game overwrites any stored game of
		// the same scenario when saved.
		theGame.gameStorage = new PaperGameStorage(slot(scenario));
		theGame.inventoryCategoryManager = new InventoryCategoryManager(scenario);
		// Both the chosen and the invested advantages become active; each is later asked for daily
		// and sector-discovery actions.
		theGame.gameData.activateAdvantages(startInfo.getAdvantages());
		theGame.gameData.activateAdvantages(startInfo.getInvestedAdvantages());
		theGame.gameData.getCharted().addAll(scenario.getCharted());
		// Initial spawn at day 0: each point with initialSpawn above 0 spawns one ship, and
		// interval points also qualify because 0 modulo any interval is 0, provided their
		// startSpawn is 0 or less and their requirements hold.
		theGame.processSpawnPoints(true, 0);
		theGame.saveToStorage();
		return theGame;
	}

	/**
	 * Star sectors are always charted, so they are visible on the map from the start whether or
	 * not the scenario lists them.
	 */
	private void makeSureAllStarSectorsAreCharted() {
		gameData.getCharted().addAll(getStarsSectorCoords());
	}

	/**
	 * Scans the whole map and keeps the coordinates whose sector type is STAR.
	 */
	private Collection<HexagonCoord> getStarsSectorCoords() {
		return getScenario().getMap().keySet().stream()
				.filter(hc -> getSectorAt(hc).getType().equals(Sector.Type.STAR)).collect(Collectors.toSet());
	}

	/**
	 * Spawns one ship for each qualifying point per call. A point with spawnInterval 3 and
	 * startSpawn 6 spawns on days 6, 9, 12 and so on; day 3 is skipped because it is before
	 * startSpawn. An interval of 0 turns off repeated spawning for that point.
	 */
	private void processSpawnPoints(boolean initialSpawn, long daysPassed) {
		if(gameData.getScenario().getSpawnPoints() == null) {
			return;
		}
		Arrays.stream(gameData.getScenario().getSpawnPoints()).filter(point ->
				(initialSpawn && point.getInitialSpawn() > 0)
				|| (point.getSpawnInterval() != 0 && daysPassed % point.getSpawnInterval() == 0
						&& daysPassed >= point.getStartSpawn()
						&& checkRequirements(point.getRequirements())))
				.forEach(this::spawnShip);
	}

	/**
	 * Spawn positions other than COORD name a sector type; a random sector of that type is picked
	 * and written into the point's x/y. The point keeps its non-COORD kind, so each later spawn
	 * picks a fresh location.
	 */
	private void spawnShip(SpawnPoint spawnPoint) {
		if(!SpawnPoint.SpawnPos.COORD.equals(spawnPoint.getSpawnPos())) {
			// valueOf throws when the spawn position name has no matching Sector.Type, and that
			// aborts the whole spawn pass.
			Sector.Type typeToSpawnAt = Sector.Type.valueOf(spawnPoint.getSpawnPos().name());
			List<HexagonCoord> possibleSpawnCoords = getScenario().getMap().keySet().stream()
					.filter(hc -> getScenario().getMap().get(hc).getType().equals(typeToSpawnAt)).collect(Collectors.toList());
			if(possibleSpawnCoords.isEmpty()) {
				Log.d(getClass().getSimpleName(), "no possible location for spawnpoint");
				return;
			}
			HexagonCoord chosenCoord = possibleSpawnCoords.get(rnd.nextInt(possibleSpawnCoords.size()));
			Log.d(getClass().getSimpleName(), "setting "+spawnPoint.getSpawnPos()+" spawn point to "+chosenCoord);
			spawnPoint.setX(chosenCoord.getX());
			spawnPoint.setY(chosenCoord.getY());
		}
		Log.i(getClass().getSimpleName(), "try to spawn ship at "+spawnPoint.getX()+"/"+spawnPoint.getY());
		HexagonCoord spawnAt = new HexagonCoord(spawnPoint.getX(), spawnPoint.getY());
		// When the spawn hex is taken, the first neighbour, in the order HexagonMapUtil returns
		// them, that has a sector and no ship is used; when every neighbour is taken or off the
		// map, nothing spawns.
		if(getShipAt(spawnAt) != null) {
			List<HexagonCoord> neigbourSectors = HexagonMapUtil.getNeighbours(spawnAt);
            for (HexagonCoord neigbourSector : neigbourSectors) {
                if (getSectorAt(neigbourSector) != null && getShipAt(neigbourSector) == null) {
                    spawnAt = neigbourSector;
                    break;
                }
            }
			if(getShipAt(spawnAt) != null) {
				Log.d(getClass().getSimpleName(), "no free hexagon found for spawning "+spawnPoint.getShip());
				return;
			}
		}
		// The template is instantiated for the current whole day count, so the ship manager can
		// scale ships by game age.
		Ship spawnedShip = shipManager.createFromTemplate(spawnPoint.getShip(), (int) calcTotalDaysPassed());
		spawnedShip.moveTo(spawnAt);
		gameData.getShips().add(spawnedShip);
		Log.d(getClass().getSimpleName(), "spawned ship "+spawnedShip+" at "+spawnedShip.getLocation());
	}

	public boolean isTerminated() {
		return terminated;
	}

	/**
	 * same scenario will share same slot id - no parallel games with same scenario possible
	 */
	public static String slot(Scenario scenario) {
		return scenario.getId()+".game";
	}

	/**
	 * Unlike newGame this neither spawns ships nor saves; the category manager is built only after
	 * loading because it needs the loaded scenario.
	 */
	public static TheGame loadGame(AssetManager assetManager, String slotId, Resources resources) {
		TheGame theGame = new TheGame(assetManager, resources);
		theGame.gameStorage = new PaperGameStorage(slotId);
		theGame.loadFromStorage(assetManager, resources);
		theGame.inventoryCategoryManager = new InventoryCategoryManager(theGame.getScenario());
		return theGame;
	}

	/**
	 * True when the scenario's slot holds a "game" entry, which terminate deletes.
	 */
	public static boolean hasStoredGameInSlot(Scenario scenario) {
		return new PaperGameStorage(slot(scenario)).contains("game");
	}

	/**
	 * Both managers are rebuilt on the freshly read GameData because they keep a reference to the
	 * instance they were given.
	 */
	private void loadFromStorage(AssetManager assetManager, Resources resources) {
		gameData = gameStorage.read("game", null);
		shipManager = new ShipManager(gameData, assetManager);
		battleManager = new BattleManager(resources, shipManager);
	}

	/**
	 * Returns the slot id written to, or null once the game is terminated; a successful write
	 * restarts the autosave interval.
	 */
	public String saveToStorage() {
		if(terminated) {
			return null;
		}
		Log.i(getClass().getSimpleName(), "saving game to storage");
		gameStorage.write("game", gameData);
		lastSaveTimestamp = System.currentTimeMillis();
		return slot(gameData.getScenario());
	}

	private void removeFromStorage() {
		gameStorage.delete("game");
	}

	public Player getPlayer() {
		return gameData.getPlayer();
	}

	public Scenario getScenario() {
		return gameData.getScenario();
	}

	public long getElapsedTime() {
		return gameData.getElapsedTime();
	}

	/**
	 * Elapsed time is game milliseconds; progressSecond adds 1000 per real second, and whole days
	 * are derived from it.
	 */
	public void addElapsedTime(long deltaMs) {
		gameData.setElapsedTime(gameData.getElapsedTime() + deltaMs);
	}

	public boolean sectorVisited(HexagonCoord coord) {
		return gameData.getVisitedSectors().contains(coord);
	}

	/**
	 * Stores a new coordinate object because the player location is changed in place with setXY,
	 * which would otherwise move the stored visited entry along with it.
	 */
	public void notifySectorVisited(HexagonCoord coord) {
		gameData.getVisitedSectors().add(new HexagonCoord(coord.getX(), coord.getY()));
	}

	public HexagonCoord getPlayerLocation() {
		return gameData.getPlayer().getLocation();
	}

	/**
	 * Null when the map has no sector at that coordinate; several callers rely on this to skip
	 * off-map neighbours.
	 */
	public Sector getSectorAt(HexagonCoord coord) {
		return gameData.getScenario().getMap().get(coord);
	}

	public Collection<HexagonCoord> getAllSectorCoords() {
		return gameData.getScenario().getMap().keySet();
	}

	/**
	 * Linear scan over all sectors; returns the first with a matching id or null. TextUtils.equals
	 * lets a null id match a sector whose id is null.
	 */
	public Sector getSectorById(String id) {
		return gameData.getScenario().getMap().values().stream().filter(sector -> TextUtils.equals(id, sector.getId())).findFirst().orElse(null);
	}

	public Card findCardInSector(Sector sector, String id) {
		return sector.getCards().stream().filter(card -> TextUtils.equals(id, card.getId())).findFirst().orElse(null);
	}

	/**
	 * Reverse lookup from sector to coordinate by equals, scanning the whole map; null when the
	 * sector is not on the map.
	 */
	public HexagonCoord getCoords(Sector sector) {
		Map.Entry<HexagonCoord, Sector> entry = gameData.getScenario().getMap().entrySet().stream().filter(e -> sector.equals(e.getValue())).findFirst().orElse(null);
		if(entry == null) {
			return null;
		}
		return entry.getKey();
	}

	/**
	 * A sector counts as visible once it is charted or has been visited; hidden sectors are drawn
	 * and treated as unknown.
	 */
	public boolean isSectorVisible(HexagonCoord coord) {
		return gameData.isCharted(coord) || sectorVisited(coord);
	}

	public Ship getPlayerShip() {
		return gameData.getPlayerShip();
	}

	/**
	 * Decides whether the player may move into a hex. With a ship strength of 0 or less, visible
	 * hexes holding an invader or pirate are closed; an agent closes its hex at any strength; a
	 * visible stay-away sector is closed; a coordinate with no sector is always closed. Hidden
	 * hexes with invaders or pirates stay open, since the player cannot know they are there.
	 */
	public boolean mayEnterSector(HexagonCoord sector) {
		if(battleManager.calcPlayerShipStrength() <= 0 &&
				isSectorVisible(sector) && !getShips(Ship.Type.INVADER).filter(ship -> ship.isAt(sector)).collect(Collectors.toList()).isEmpty()) {
			return false;
		}
		if(battleManager.calcPlayerShipStrength() <= 0 &&
				isSectorVisible(sector) && !getShips(Ship.Type.PIRATE).filter(ship -> ship.isAt(sector)).collect(Collectors.toList()).isEmpty()) {
			return false;
		}
		if(!getShips(Ship.Type.AGENT).filter(ship -> ship.isAt(sector)).collect(Collectors.toList()).isEmpty()) {
			return false;
		}

		Sector sectorAt = getSectorAt(sector);
		// The stay-away test checks for null itself, so the missing-sector case is still reported
		// below.
		if(sectorAt != null && sectorAt.isStayAway() && isSectorVisible(sector)) {
			return false;
		}
		if(sectorAt == null) {
			Log.w(getClass().getSimpleName(), "no sector at "+sector);
			return false;
		}
		return true;
	}

	/**
	 * Returns a path from the player to the target, or null when the target is the player's own
	 * hex or may not be entered. A neighbour gets a two-entry path directly; anything further is
	 * searched only across hexes that are both enterable and visible, and the wayfinder's result,
	 * found or not, is passed back.
	 */
	public HexagonPath canTravelTo(HexagonCoord sector) {
		if(sector.equals(getPlayerShip().getLocation())) {
			return null;
		}
		if(!mayEnterSector(sector)) {
			return null;
		}
		HexagonCoord hexagonCoord = getPlayerLocation();
		if(HexagonMapUtil.isNeighbour(hexagonCoord, sector)) {
			HexagonPath hexagonPath = new HexagonPath(hexagonCoord);
			hexagonPath.addCoord(sector);
			return hexagonPath;
		}
		List<HexagonCoord> hexagonCoords = getAllSectorCoords().stream().filter(hx -> mayEnterSector(hx) && isSectorVisible(hx)).collect(Collectors.toList());
		Log.i(getClass().getSimpleName(), "available hexagons: "+TextUtils.join(" - ", hexagonCoords));
		HexagonMapWayfinder wayfinder = new HexagonMapWayfinder(hexagonCoords);
		return wayfinder.findPath(hexagonCoord, sector);
	}

	/**
	 * Distance 0 for the same hex and 1 for neighbours; otherwise it is the length of a path
	 * through enterable, visible hexes. When no path exists the result is also 0.
	 */
	public int calcDistance(HexagonCoord from, HexagonCoord to) {
		if(from.equals(to)) {
			return 0;
		}
		if(HexagonMapUtil.isNeighbour(from, to)) {
			return 1;
		}
		List<HexagonCoord> hexagonCoords = getAllSectorCoords().stream().filter(hx -> mayEnterSector(hx) && isSectorVisible(hx)).collect(Collectors.toList());
		HexagonMapWayfinder wayfinder = new HexagonMapWayfinder(hexagonCoords);
		HexagonPath hexagonPath = wayfinder.findPath(from, to);
		if(hexagonPath == null) {
			return 0;
		}
		return hexagonPath.getLength();
	}

	/**
	 * Only the PLAYER type gets the fixed id "PLAYER" and the start location; invaders, pirates
	 * and armadas get a random UUID, and other types keep whatever id the constructor gave them.
	 * The contains check depends on Ship.equals, so a second PLAYER ship equal to the first is not
	 * added.
	 */
	private void autoAddShip(Ship.Type type, String subtype) {
		Ship playerShip = new Ship(type, subtype);
		switch (type) {
			case PLAYER:
				playerShip.setId(type.name());
				playerShip.moveTo(getScenario().getStartLocation());
				break;
			case INVADER:
			case PIRATE:
			case ARMADA:
				playerShip.setId(UUID.randomUUID().toString());
		}
		if(!gameData.getShips().contains(playerShip)) {
			gameData.getShips().add(playerShip);
		}
	}

	/**
	 * A null type returns all ships. The stream runs over the live ship list, so callers that may
	 * add or remove ships while consuming it collect it into a new list first.
	 */
	public Stream<Ship> getShips(Ship.Type type) {
		return gameData.getShips().stream().filter(ship -> type == null || type.equals(ship.getType()));
	}

	/**
	 * Enters a hex. A teleport sector is first marked seen, then the player ship jumps to the
	 * target sector and coord is replaced, so everything after this works on the target. A
	 * REACHED_SECTOR trigger fires with the final sector's id, the hex becomes visible, neighbours
	 * are revealed when large or when the long range scanner is carried, and the player and ship
	 * locations are overwritten last.
	 */
	public void travelTo(HexagonCoord coord) {
		Log.i(getClass().getSimpleName(), "player travels to "+coord);
		Sector sector = getSectorAt(coord);
		if(sector != null) {
			String teleportTo = sector.getTeleportTo();
			if(!TextUtils.isEmpty(teleportTo)) {
				updateSectorVisibility(coord, sector);
				Log.i(getClass().getSimpleName(), "player teleports to "+teleportTo);
				sector = getSectorById(teleportTo);
				if(sector == null) {
					Log.e(getClass().getSimpleName(), "unexpected: sector to teleport to does not exist: "+teleportTo);
					return;
				}
				// If the teleport target is not on the map, getCoords gives null and the ship is
				// moved to that null coordinate.
				HexagonCoord coords = getCoords(sector);
				getPlayerShip().moveTo(coords);
				coord = coords;
				EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.TELEPORT, teleportTo));
				EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.PAN_MAP_TO_COORD, "teleport", coords));
			}

			Trigger trigger = new Trigger(Trigger.Type.REACHED_SECTOR, sector.getId());
			EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.TRIGGER, trigger));
			testTriggerAgainstObjective(trigger);
		}
		updateSectorVisibility(coord, sector);

		// The scanner is looked up as an equipment item; while carried, every neighbour is
		// revealed, not only large ones.
		boolean longRangeScanner = gameData.getPlayer().getInventory().find("equipment", "long_range_scanner") != null;
		HexagonMapUtil.getNeighbours(coord).stream().forEach(neighbour -> {
			Sector neighbourSector = getSectorAt(neighbour);
			if (neighbourSector != null && (neighbourSector.isLarge() || longRangeScanner) && !isSectorVisible(neighbour)) {
				notifySectorVisited(neighbour);
			}
		});

		// The player location and the ship location are separate objects, and both are changed in
		// place so any holder of either reference sees the move.
		getPlayerLocation().setXY(coord.getX(), coord.getY());
		getPlayerShip().getLocation().setXY(coord.getX(), coord.getY());
	}

	/**
	 * Acts only on first discovery. For a non-empty sector, every active advantage contributes its
	 * sector-discovery action, so with two advantages two actions run.
	 */
	private void updateSectorVisibility(HexagonCoord coord, Sector sector) {
		if(!isSectorVisible(coord)) {
			notifySectorVisited(coord);
			if (sector != null && sector.getType() != Sector.Type.EMPTY) {
				gameData.getActiveAdvantages().forEach(advantage -> {
					Log.i(getClass().getSimpleName(), "processing sector discovery");
					doAction(AdvantageManager.forType(advantage).processSectorDiscovery());
				});
			}
		}
	}

	/**
	 * synchronized so that fight rounds for different ship pairs, started from the tick loop, go
	 * through the battle manager one at a time. Ships with 0 hitpoints are not fought.
	 */
	private synchronized void doFight(Ship player, Ship enemyShip) {
		if(enemyShip.getHitpoints() > 0) {
			EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.FIGHT, enemyShip.getLocation()));
			battleManager.fight(player, enemyShip, this);
		}
	}

	/**
	 * Delivers every entry of the given type whose destination is this sector's id. Each matching
	 * entry records its delivered amount, is removed by a destination-specific remove action, pays
	 * its transport value as credits once when above 0, and may trigger passenger effects.
	 */
	public void unloadForDestination(String type, Sector sector) {
		for (InventoryEntry inventoryEntry : getPlayer().getInventory().sublist(type, null)) {
			if (sector.getId().equals(inventoryEntry.getDestination())) {
				// Read before the removal action runs, so the passenger effects below use the
				// amount as it was on board.
				int deliveredAmount = inventoryEntry.getAmount();
				Log.i(getClass().getSimpleName(), "automatically unloading at destination "+sector.getId()+": "+inventoryEntry.getItem());
				getPlayer().addDeliveredItems(inventoryEntry.getItem().getType(), inventoryEntry.getItem().getSubtype(), inventoryEntry.getAmount());
				doAction(Action.newRemoveActionForDestination(inventoryEntry.getItem().getType(), inventoryEntry.getItem().getSubtype(), inventoryEntry.getAmount(), inventoryEntry.getDestination()));
				if(inventoryEntry.getTransportValue() > 0) {
					doAction(Action.newCreditsAction(inventoryEntry.getTransportValue()));
				}
				doPassengerTypeSpecificUnloadEvent(sector, inventoryEntry, deliveredAmount);

				EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.UPDATE_SCORE, this));
			}
		}
	}

	/**
	 * A worker delivered to an asteroid that already has a mining plant adds a worker card and
	 * raises the plant's gather_resources growth step by one per delivered entry, whatever its
	 * amount. Inspectors add one card per delivered unit, so three inspectors add three cards.
	 */
	private void doPassengerTypeSpecificUnloadEvent(Sector sector, InventoryEntry inventoryEntry, int deliveredAmount) {
		if(inventoryEntry.is("passenger", "worker") && sector.getType().equals(Sector.Type.ASTEROID)
				&& sectorHasMiningPlant(sector)) {
			insertNewCardAtBeginning(sector, "mining_worker");

			Card miningPlantCard = sector.getCards().stream().filter(c -> c.getId().equalsIgnoreCase("mining_plant")).findFirst().orElse(null);
			if(miningPlantCard != null) {
				Action gatherAction = Arrays.stream(miningPlantCard.getActions()).filter(a -> a.getId().equalsIgnoreCase("gather_resources")).findFirst().orElse(null);
				if(gatherAction != null) {
					gatherAction.setIncreaseInventoryChangeAmountStep(gatherAction.getIncreaseInventoryChangeAmountStep()+1);
					Log.i(getClass().getSimpleName(), "increased mining_plant productivity on sector " + sector.getId() + " by worker to " + gatherAction.getIncreaseInventoryChangeAmountStep());
				}
			}

		}
		if(inventoryEntry.is("passenger", "inspector")) {
			for (int i = 0; i < deliveredAmount; i++) {
				insertNewCardAtBeginning(sector, "mining_inspector");
				Log.i(getClass().getSimpleName(), "added inspector to mining_plant at " + sector.getId());
			}
		}
	}

	/**
	 * The new card goes to the front and is stored as the sector's last card, so the next landing
	 * opens on it; the map is shown again for that sector.
	 */
	private void insertNewCardAtBeginning(Sector sector, String cardId) {
		Card card = new DefaultCardFactory(assetManager, cardId).createCard();
		sector.getCards().add(0, card);
		gameData.setLastCardInSector(sector.getId(), null, card.getId());
		EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.SHOW_GALAXY_MAP, sector));
	}

	/**
	 * Landing needs the player ship at this sector, a landable type, no stay-away flag and at
	 * least one card.
	 */
	public boolean canLandOn(Sector sector) {
		if(!getCoords(sector).equals(getPlayerShip().getLocation())) {
			return false;
		}
		if(!SECTOR_TYPES_TO_LAND_ON.contains(sector.getType())) {
			return false;
		}
		if(sector.isStayAway()) {
			return false;
		}
		return !sector.getCards().isEmpty();
	}

	public ShipManager getShipManager() {
		return shipManager;
	}

	/**
	 * Failed games score 0 unless the scoring allows a failure score. The factor is the base one,
	 * replaced by the high, extreme or combined-difficulty factor depending on which difficulty
	 * advantages are active. The score type then selects the formula; for "score" the raw player
	 * score is returned and the factor is ignored.
	 */
	public int calcCurrentScore(boolean scenarioFailed) {
		if(scenarioFailed && !getScenario().getScoreCalculation().isFailureScore()) {
			return 0;
		}
		float factor = getScenario().getScoreCalculation().getFactor();
		if(gameData.hasActiveAdvantage(AdvantageManager.Advantage.DIFFICULTY_HIGH) && gameData.hasActiveAdvantage(AdvantageManager.Advantage.DIFFICULTY_EXTREME)) {
			factor = getScenario().getScoreCalculation().getFactorDifficultyHighAndExtreme();
		} else if(gameData.hasActiveAdvantage(AdvantageManager.Advantage.DIFFICULTY_HIGH)) {
			factor = getScenario().getScoreCalculation().getFactorDifficultyHigh();
		} else if(gameData.hasActiveAdvantage(AdvantageManager.Advantage.DIFFICULTY_EXTREME)) {
			factor = getScenario().getScoreCalculation().getFactorDifficultyExtreme();
		}
		switch (getScenario().getScoreCalculation().getType()) {
			case score:
				return getPlayer().getScore();
			case passengers:
				return Math.round(factor * getPlayer().getDeliveredItemsCountByType("passenger"));
			case credits:
				return Math.round(factor * getPlayer().getMaxCredits());
			default:
				break;
			case time:
				// Time scoring falls with elapsed game time: a factor of 1000 after 100000 ms
				// gives 1000 / (10 + 1), which rounds to 91.
				return Math.round(factor / (gameData.getElapsedTime() * 0.0001f + 1));
			case special:
				// Credits are scaled by the factor and the raw score is added unscaled: factor 2,
				// max credits 300 and score 50 give 650.
				return Math.round(factor * getPlayer().getMaxCredits() + getPlayer().getScore());
			case damage:
				return Math.round(factor * getPlayer().getDamageDealt());
		}
		return 0;
	}

	/**
	 * Lets both ticks do game work from their next run on.
	 */
	public void continueProgress() {
		Log.d(getClass().getSimpleName(), "continuing game progress");
		this.inProgress = true;
	}

	/**
	 * Every tenth second: runs a fight round every three to five ticks and applies the damage of
	 * the sector the player is in. The whole body is wrapped so that an exception is logged
	 * instead of ending the scheduled task.
	 */
	private void progressTenthSecond() {
		try {
			if (this.inProgress) {

				// Each tick draws a fresh limit of 2 to 4. A counter of 3 passes with a third
				// chance, 4 passes with two thirds, and 5 always passes, so rounds come 300 to 500
				// ms apart.
				if (++battleRound > rnd.nextInt(3) + 2) {
					battleRound = 0;
					// Only the first non-player ship at the player's hex is considered; stations
					// never host fights.
					final Ship enemyShip = getNonPlayerShipAt(getPlayerLocation());
					if (enemyShip != null && willFightAgainst(enemyShip) && isFightAllowedAt(getSectorAt(getPlayerLocation()))) {
						doFight(getPlayerShip(), enemyShip);
					} else {
						// if The player is not present, cancel all fights the ship is involved in
						battleManager.stopFightsWithShipInvolved(getPlayerShip());
					}
					// The ship list is copied before iterating because a fight can end in
					// destroyShip, which removes ships from the live list. Ships whose behaviour
					// fights enemies, such as springgun probes, fight the first enemy at their own
					// hex.
					getShips(null).collect(Collectors.toList()).stream().filter(ship -> ship.getBehaviour() != null && ship.getBehaviour().isFightsEnemies()).forEach(ship -> {
						Ship anEnemyShip = getEnemyShipAt(ship.getLocation());
						if (anEnemyShip != null && willFightAgainst(anEnemyShip)) {
							doFight(ship, anEnemyShip);
						}
					});
				}
				// Values above 1 are whole damage per round, truncated: 2.7 deals 2. Values up to
				// 1 are a chance of 1 point per tick: 0.25 hits on draws 0 to 24 out of 100, a
				// quarter of the time, and exactly 1 hits every tick.
				float damagePerRound = getSectorAt(getPlayerLocation()).getDamagePerRound();
				if (damagePerRound > 0) {
					int damage;
					if(damagePerRound > 1) {
						damage = (int) damagePerRound;
					} else {
						int randomNumber = rnd.nextInt(100);
						if (randomNumber < damagePerRound * 100) {
							damage = 1;
						} else {
							damage = 0;
						}
					}
					if (damage > 0) {
						EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.ATTACK, 1));
						EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.DAMAGE_TAKEN, damage, getPlayerLocation()));
						// With a minimum of 0, damage applies whenever condition is above 0; a
						// result of 0 or less means the ship is lost and both the destroyed and
						// failed events carry the failure score.
						if (decreasePlayerShipConditionWithMinimum(damage, 0, "") <= 0) {
							Log.d(getClass().getSimpleName(), "player ship destroyed!");
							EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.SHIP_DESTROYED, calcCurrentScore(true)));

							String failureMessage = LocalizationUtil.getLocalized(getScenario().getLocalizedFailures().get("destroyed"));
							EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.SCENARIO_FAILED, calcCurrentScore(true), failureMessage));
						}
					}

				}
			}
		} catch (Exception e) {
			// Catching keeps the fixed-rate schedule alive: a scheduled task that throws is not
			// run again by the executor.
			Log.e(getClass().getSimpleName(), "exception during progressSecond", e);
		}
	}

	/**
	 * Station sectors are fight-free; any other sector type allows fights.
	 */
	private boolean isFightAllowedAt(Sector sectorAt) {
		return Sector.Type.STATION != sectorAt.getType();
	}

	/**
	 * Each run while in progress adds one second of game time, posts a time tick and moves
	 * per-second ships. When the whole day count grows, the daily pass runs with the total days
	 * since the start, the score is refreshed for time-scored scenarios, and the objective is
	 * checked. SCENARIO_SOLVED is posted on every tick for which the objective reports solved.
	 */
	private void progressSecond() {
		try {
			if (this.inProgress) {
				Stardate oldGameTime = new Stardate(getElapsedTime());
				this.addElapsedTime(1000);
				Stardate newGameTime = new Stardate(getElapsedTime());
				Log.v(getClass().getSimpleName(), "game time is going by, now: " + newGameTime);
				EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.TIME_TICK, this));
				actShipsPerSecond();

				// Compares whole day counts before and after the added second, so the daily pass
				// runs exactly once per day boundary.
				if (newGameTime.totalDays() > oldGameTime.totalDays()) {
					actPerDay(calcTotalDaysPassed());
					EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.NEXT_DAY, newGameTime.days()));
				}

				if (ScoreCalculation.Type.time.equals(getScenario().getScoreCalculation().getType())) {
					EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.UPDATE_SCORE, this));
				}

				if (getScenario().getObjective().solved(this)) {
					Log.i(getClass().getSimpleName(), "objective solved! score: "+calcCurrentScore(false));
					EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.SCENARIO_SOLVED, calcCurrentScore(false)));
				}

			}
			// Runs even while paused so displayed events still expire; the null test covers ticks
			// that fire before gameData is assigned.
			if(gameData != null && gameData.removeOutdatedDisplayedEvents()) {
				EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.UPDATE_DISPLAYED_EVENTS, null));
			}

		} catch (Exception e) {
			Log.e(getClass().getSimpleName(), "exception during progressSecond", e);
		}
	}

	/**
	 * Racers and anomalies are moved every second; other ship types move only in the daily pass.
	 */
	private void actShipsPerSecond() {
		getShips(Ship.Type.RACER).forEach(this::actRacerPerSecond);
		getShips(Ship.Type.ANOMALY).forEach(this::actAnomalyPerSecond);
	}

	/**
	 * A ship already in flight is left alone; an arrived ship (progress 1 or more with no
	 * destination) is reset to 0 and may plan again. Ships in a fight stay put. A target move
	 * starts when a 0–99 draw falls below the ship manager's movement percentage, so 20 means a 20
	 * percent chance on each tick.
	 */
	private void actAnomalyPerSecond(Ship anomalyShip) {
		if(anomalyShip.getFlightProgress() > 0) {
			if(anomalyShip.getFlightProgress() >= 1 && anomalyShip.getCurrentDestination() == null) {
				anomalyShip.setFlightProgress(0);
			} else {
				return;
			}
		}
		if(battleManager.ongoingFight(anomalyShip)) {
			return;
		}
		Optional<Sector> targetSector = determineAnomalyShipTarget(anomalyShip);
		if(targetSector.isPresent()) {
			Sector sector = targetSector.get();
			Log.d(getClass().getSimpleName(), "anomaly "+anomalyShip.getId()+" has target: "+sector.getId());
			int movementPropability = shipManager.getMovementPropabilityPerDay(anomalyShip);
			if(movementPropability > 0 && rnd.nextInt(100) < movementPropability) {
				startMovingNpcShipTowardsTarget(anomalyShip, targetSector);
			}
		} else {
			Log.d(getClass().getSimpleName(), "anomaly "+anomalyShip.getId()+" has no possible target and remains here");
		}
	}

	/**
	 * Whole days only: integer division drops the part of a day already elapsed.
	 */
	private long calcTotalDaysPassed() {
		return getElapsedTime() / Stardate.MILLISECONDS_PER_DAY;
	}

	/**
	 * Daily pass, in order: events whose DAYS_PASSED trigger lists this day, card and sector
	 * upkeep, spawn points, ship behaviours, removal of obsolete ships, per-type ship logic, daily
	 * inventory effects and one next-day action per active advantage.
	 */
	private void actPerDay(long gameTimeDays) {
		if(getScenario().getEvents() != null) {
			// The day is matched as text against the trigger's value list, so an event listing 3
			// and 10 fires on days 3 and 10.
			Arrays.stream(getScenario().getEvents()).filter(event -> event.getTrigger().getType() == Trigger.Type.DAYS_PASSED
					&& event.getTrigger().valueAsListContains(""+gameTimeDays)).forEach(this::handleEvent);
		}
		for (Sector sector : getScenario().getMap().values()) {
			actSectorPerDay(gameTimeDays, sector);
		}
		processSpawnPoints(false, gameTimeDays);

		gameData.getShips().stream().filter(ship -> ship.getBehaviour() != null).forEach(ship -> ship.getBehaviour().act(ship, this, 1.0f));
		// Runs right after the behaviours so ships they flagged as obsolete are gone before the
		// per-type movement below.
		gameData.removeObsoleteShips();

		getShips(Ship.Type.INVADER).forEach(ship -> actEnemyShipPerDay(gameTimeDays, ship));
		getShips(Ship.Type.PIRATE).forEach(ship -> actEnemyShipPerDay(gameTimeDays, ship));
		getShips(Ship.Type.AGENT).forEach(ship -> actAgentPerDay(gameTimeDays, ship));
		getShips(Ship.Type.RACER).forEach(ship -> actRacerPerDay(gameTimeDays, ship));
		getShips(Ship.Type.ANOMALY).forEach(ship -> actAnomalyPerDay(gameTimeDays, ship));

		for (InventoryEntry inventoryEntry : getPlayer().getInventory().getAll()) {
			actInventoryEntryPerDay(gameTimeDays, inventoryEntry);
		}

		gameData.getActiveAdvantages().stream().forEach(advantage -> doAction(AdvantageManager.forType(advantage).processNextDay()));
	}

	private void actAnomalyPerDay(long gameTimeDays, Ship ship) {

	}

	private void actAgentPerDay(long gameTimeDays, Ship ship) {

	}

	/**
	 * Shows the event as a displayed event, keyed by its id so a repeat replaces the earlier one,
	 * plays its sound when set and runs its actions in array order through doAction.
	 */
	private void handleEvent(Event event) {
		Log.i(getClass().getSimpleName(), "event occured "+event.getId());
		String name = LocalizationUtil.getLocalized(event.getLocalizedName());
		String description = LocalizationUtil.getLocalized(event.getLocalizedDescription());
		gameData.addOrUpdateDisplayedEvent(new DisplayedEvent(event.getId(), event.getImage(), name, description));
		EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.UPDATE_DISPLAYED_EVENTS, null));
		if(!TextUtils.isEmpty(event.getSound())) {
			EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.PLAY_SOUND, event.getSound()));
		}
		if(event.getActions() != null) {
			Arrays.stream(event.getActions()).forEach(this::doAction);
		}
	}

	/**
	 * Marks RACE_STARTED on the first day any racer exists; later days see the trigger already set
	 * and do nothing.
	 */
	private void actRacerPerDay(long gameTimeDays, Ship ship) {
		if(!gameData.hasTriggered(Trigger.Type.RACE_STARTED)) {
			gameData.notifyTriggered(Trigger.Type.RACE_STARTED);
		}
	}

	/**
	 * A racer that stands on its destination sector means the player lost the race, and a failure
	 * with score 0 is posted on each tick it stays there. Otherwise a racer not in flight may
	 * start its next hop with its movement percentage.
	 */
	private void actRacerPerSecond(Ship ship) {
		ShipBehaviour behaviour = ship.getBehaviour();
		if(behaviour != null) {
			String destinationSectorId = behaviour.getDestinationSectorId();
			Sector racerShipTarget = getSectorById(destinationSectorId);
			Log.i(getClass().getSimpleName(), "moving Racer ship "+ship+" towards "+destinationSectorId);
			if (ship.getLocation().equals(getCoords(racerShipTarget))) { // player lost race
				Log.i(getClass().getSimpleName(), "enemyShip " + ship.getId() + " reached target: " + racerShipTarget.getId());
				String failureMessage = LocalizationUtil.getLocalized(getScenario().getLocalizedFailures().get("lost_race"));
				EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.SCENARIO_FAILED, 0, failureMessage));
			} else if(ship.getFlightProgress() == 0) {
				int movementPropability = shipManager.getMovementPropabilityPerDay(ship);
				if(movementPropability > 0 && rnd.nextInt(100) < movementPropability) {
					startMovingNpcShipTowardsTarget(ship, Optional.of(racerShipTarget));
				}
			}
		}
	}

	/**
	 * Daily effects of each inventory entry, rolled per entry, not per unit. Passenger subtypes
	 * must name a PassengerTypeInfo constant or valueOf throws. A pollution of 10 soils the ship
	 * with a 10 percent chance a day, but only while condition is above 50; a secret value gives
	 * that percent chance of an encrypted data carrier. Cleaner and repair bots restore condition,
	 * and the decryptor tries to open data.
	 */
	private void actInventoryEntryPerDay(long gameTimeDays, InventoryEntry inventoryEntry) {
		if("passenger".equals(inventoryEntry.getItem().getType())) {
			PassengerFactory.PassengerTypeInfo typeInfo = PassengerFactory.PassengerTypeInfo.valueOf(inventoryEntry.getItem().getSubtype());
			if(typeInfo.getPollution() > 0 && rnd.nextInt(100) < typeInfo.getPollution()) {
				Log.i(getClass().getSimpleName(), "passenger soiles ship: "+PASSENGER_SOILS_SHIP_BY);
				// Minimum 50: passengers soil the ship only while condition is above 50; one hit
				// can still take it below, for example 52 to 47.
				decreasePlayerShipConditionWithMinimum(PASSENGER_SOILS_SHIP_BY, 50, "passenger_" + inventoryEntry.getItem().getSubtype());
				gameData.addOrUpdateDisplayedEvent(new DisplayedEvent("passenger_soiled_ship", "item_passenger_"+inventoryEntry.getItem().getSubtype(),
						resources.getString(R.string.condition),
						resources.getString(R.string.gameevent_soiled, PASSENGER_SOILS_SHIP_BY)));
				EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.UPDATE_DISPLAYED_EVENTS));
			}
			if(typeInfo.getSecret() > 0 && rnd.nextInt(100) < typeInfo.getSecret()) {
				Log.i(getClass().getSimpleName(), "passenger lost item: "+typeInfo);
				gameData.addOrUpdateDisplayedEvent(new DisplayedEvent("lost_item", "item_data_carrier_encrypted",
						resources.getString(R.string.itemtype_passenger),
						resources.getString(R.string.gameevent_lost_item, resources.getString(R.string.itemtype_data_carrier))));
				EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.UPDATE_DISPLAYED_EVENTS));

				doAction(Action.newAddAction("data_carrier", "encrypted", 1));
			}
		}
		if("equipment".equals(inventoryEntry.getItem().getType())) {
			if("cleanerbot".equals(inventoryEntry.getItem().getSubtype())) {
				increaseShipCondition(2);
			}
			if("repairbot".equals(inventoryEntry.getItem().getSubtype())) {
				increaseShipCondition(3);
				increaseEquipmentCondition(2);
			}
			if("shredocrypt".equals(inventoryEntry.getItem().getSubtype())) {
				tryToDecryptData(5);
			}
		}
	}

	/**
	 * Each encrypted carrier gets its own roll in order, and the first success decrypts that one
	 * and stops, so at most one carrier opens per call. When no empty accessible sector exists,
	 * the loop ends before the carrier changes.
	 */
	private void tryToDecryptData(int percent) {
		for (InventoryEntry inventoryEntry : getPlayer().getInventory().sublist("data_carrier", "encrypted")) {
			if(rnd.nextInt(100) < percent) {
				String sectorId = randomEmptySectorId();
				if(sectorId == null) break;
				// The carrier is changed to subtype "destroyed" in place instead of being removed,
				// and the secret marker it yields points to a random empty sector.
				inventoryEntry.getItem().setSubtype("destroyed");
				doAction(Action.newMarkerAddAction("secret", sectorId, "artifact", "posivator", 1));
				gameData.addOrUpdateDisplayedEvent(new DisplayedEvent("decrypted", "item_equipment_shredocrypt", resources.getString(R.string.gameevent_decrypted, sectorId), ""));
				EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.UPDATE_DISPLAYED_EVENTS));
				Log.i(getClass().getSimpleName(), "I decrypted an item and added map marker!");
				break;
			}
		}
	}

	/** Returns null when no empty sector is accessible yet. */
	private String randomEmptySectorId() {
		// Collects the ids of all empty sectors among the accessible ones and draws one uniformly.
		List<String> emptySectorIds = new ArrayList<>();
		for (Sector sector : getAccessibleSectors()) {
			if(sector.getType() == Sector.Type.EMPTY) {
				emptySectorIds.add(sector.getId());
			}
		}
		return emptySectorIds.isEmpty() ? null : emptySectorIds.get(rnd.nextInt(emptySectorIds.size()));
	}

	/**
	 * Lowers the player ship's condition and returns the new value, or 0 when nothing was applied
	 * (no ship item, or condition not above the minimum). Improved armor halves the hit with a
	 * floor of 1: 5 becomes 2, 1 becomes 1. The condition never goes below 0.
	 */
	public int decreasePlayerShipConditionWithMinimum(int hitpoints, int minimum, String reason) {
		Item playerShip = getPlayer().getInventory().find("ship", getPlayerShip().getSubtype());
		if(getGameData().hasActiveAdvantage(AdvantageManager.Advantage.IMPROVED_ARMOR)) {
			hitpoints = hitpoints / 2;
			if(hitpoints < 1) {
				hitpoints = 1;
			}
		}
		int newCondition = 0;
		if (playerShip != null && playerShip.getCondition() > minimum) {
			newCondition = playerShip.getCondition() - hitpoints;
			if(newCondition < 0) {
				newCondition = 0;
			}
			Log.d(getClass().getSimpleName(), "decreasing player ship condition to "+newCondition+", reason: "+reason);
			EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.SHIP_CONDITION_CHANGE, newCondition));

			DisplayedEvent de = new DisplayedEvent("ship_condition", "ship",
					resources.getString(R.string.ship_condition), newCondition);
			// Only the hit that crosses the threshold turns red: 35 hit by 10 gives 25, and 10 +
			// 25 = 35 is above 30, so red. The next hit, 25 to 20, gives 5 + 20 = 25 and falls to
			// the normal branch.
			if(newCondition <= SHIP_CONDITION_CRITICAL && (hitpoints + newCondition) > SHIP_CONDITION_CRITICAL) {
				de.setColorResId(R.color.red);
				de.setCaption(resources.getString(R.string.ship_condition_critical));
				gameData.addOrUpdateDisplayedEvent(de);
				EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.UPDATE_DISPLAYED_EVENTS));
			} else if(getScenario().getFocus() != Focus.BATTLE) {
				gameData.addOrUpdateDisplayedEvent(de);
				EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.UPDATE_DISPLAYED_EVENTS, null));
			}

			playerShip.setCondition(newCondition);
		}
		return newCondition;
	}

	/**
	 * Daily logic for invaders and pirates. Flight state and ongoing fights are handled as for
	 * anomalies. When next to its target, a robbing or behaviour-less ship warns the player if
	 * that target is visible. On arrival an invader ends the game, a robbing pirate empties the
	 * mining plant and turns home, and a returned pirate is flagged obsolete; otherwise the ship
	 * may start its next hop.
	 */
	private void actEnemyShipPerDay(long gameTimeDays, Ship enemyShip) {
		if (enemyShip.getFlightProgress() > 0) {
			if (enemyShip.getFlightProgress() >= 1 && enemyShip.getCurrentDestination() == null) {
				enemyShip.setFlightProgress(0);
			} else {
				return;
			}
		}
		if(battleManager.ongoingFight(enemyShip)) {
			Log.i(getClass().getSimpleName(), "enemyShip "+enemyShip+" is in ongoing fight and does not follow target");
			return;
		}
		Optional<Sector> targetOpt = determineEnemyShipTarget(enemyShip);
		if (targetOpt.isPresent()) {
			Sector target = targetOpt.get();
			Log.d(getClass().getSimpleName(), "enemyShip "+enemyShip.getId()+" has target: "+target.getId());
			ShipBehaviour behaviour = enemyShip.getBehaviour();
			if(HexagonMapUtil.isNeighbour(enemyShip.getLocation(), getCoords(target))
					&& (behaviour == null || behaviour.isRobAsteroid())) {
				Log.d(getClass().getSimpleName(), "enemy approaching target! " + target.getId());
				if (isSectorVisible(getCoords(target))) {

					gameData.addOrUpdateDisplayedEvent(new DisplayedEvent("enemy",
							shipManager.bitmapNameForShip(enemyShip, 0),
							resources.getString(R.string.gameevent_enemy_approaching, target.getId()), ""));
					EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.UPDATE_DISPLAYED_EVENTS));
				}
			}
			if (enemyShip.getLocation().equals(getCoords(target))) {
				Log.d(getClass().getSimpleName(), "enemyShip "+enemyShip.getId()+" reached target: "+target.getId());
				if (enemyShip.getType() == Ship.Type.INVADER) { // player lost game
					String failureMessage = LocalizationUtil.getLocalized(getScenario().getLocalizedFailures().get("invasion"));
					// An invader on its target always fails the scenario, with the failure score.
					EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.SCENARIO_FAILED, calcCurrentScore(true), failureMessage));
				} else if(enemyShip.getType() == Ship.Type.PIRATE && behaviour != null) {
					if(behaviour.isRobAsteroid()) {
						Log.d(getClass().getSimpleName(), "pirate "+enemyShip.getId()+" is robbing asteroid "+targetOpt);
						if (isSectorVisible(getCoords(target))) {
							gameData.addOrUpdateDisplayedEvent(new DisplayedEvent("pirate_robbery",
									shipManager.bitmapNameForShip(enemyShip, 0),
									resources.getString(R.string.gameevent_pirate_robbery, target.getId()), ""));
							EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.SOUND_BAD_EVENT, null));
							EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.UPDATE_DISPLAYED_EVENTS));
						}
						Card miningPlant = findCardInSector(target, "mining_plant");
						if(miningPlant != null) {
							// Sets the amount of every inventory change on the plant's actions to
							// 0 and removes the matching resource markers, so the plant has to
							// build its stock up again.
							Arrays.stream(miningPlant.getActions()).forEach(action -> Arrays.stream(action.getInventoryChanges()).forEach(ic -> {
								ic.setAmount(0);
								removeMapMarker(target.getId(), Inventory.resourceName(ic.asItem()));
								Log.d(getClass().getSimpleName(), "removed resources from mining_plant at "+target);
							}));
						}
						// The pirate switches from robbing to returning, so its next daily target
						// comes from its first spawn point.
						behaviour.setRobAsteroid(false);
						behaviour.setReturnToSpawningPoint(true);
					} else if(behaviour.isReturnToSpawningPoint()) {
						Log.i(getClass().getSimpleName(), "pirate "+enemyShip.getId()+" returned home and will now vanish ");
						// Flagged only; removeObsoleteShips takes the ship away during the next
						// daily pass.
						enemyShip.getBehaviour().setObsolete(true);
					}
				}
			} else {
				Log.d(getClass().getSimpleName(), "pirate "+enemyShip.getId()+" is still on its way to "+target.getId());
				int movementPropability = shipManager.getMovementPropabilityPerDay(enemyShip);
				if(movementPropability > 0 && rnd.nextInt(100) < movementPropability) {
					startMovingNpcShipTowardsTarget(enemyShip, targetOpt);
				}
			}
		}

	}

	/**
	 * Anomalies whose behaviour fights the player head for the player's sector when calcDistance
	 * reports below 4, and otherwise stay put; others pick a random on-map neighbour each time.
	 */
	private Optional<Sector> determineAnomalyShipTarget(Ship enemyShip) {
		// bewegt sich zufällig im echten galaxiesektor-hexamap
		HexagonCoord hexagonCoord = enemyShip.getLocation();
		if(enemyShip.getBehaviour() != null && enemyShip.getBehaviour().isFightsPlayer()) {
			Log.d(getClass().getSimpleName(), "enemy ship behaviour determines player location as target");
			if(calcDistance(getPlayerLocation(), hexagonCoord) < 4) {
				return Optional.of(getSectorAt(getPlayerLocation()));
			} else {
				return Optional.empty();
			}

		}
		List<HexagonCoord> neighbours = HexagonMapUtil.getNeighbours(hexagonCoord).stream().filter(hc -> getSectorAt(hc) != null).collect(Collectors.toList());
		if(neighbours.isEmpty()) {
			return Optional.empty();
		}
		int randomTarget = rnd.nextInt(neighbours.size());
		return Optional.of(getSectorAt(neighbours.get(randomTarget)));
	}

	/**
	 * Target rules, first match wins: a player-fighting behaviour targets the player's sector;
	 * invaders take the first sector open to enemies in map iteration order; pirates take the
	 * player's sector under the PIRATE_TARGET advantage unless the player is in a nebula,
	 * otherwise a robbing target or, when returning, a place from the first spawn point. An empty
	 * result means the ship idles that day.
	 */
	private Optional<Sector> determineEnemyShipTarget(Ship enemyShip) {

		Optional<Sector> targetOpt = Optional.empty();
		Sector playerSector = getSectorAt(getPlayerLocation());

		if(enemyShip.getBehaviour() != null && enemyShip.getBehaviour().isFightsPlayer()) {
			Log.d(getClass().getSimpleName(), "enemy ship behaviour determines player location as target");
			targetOpt = Optional.of(playerSector);
		} else if(enemyShip.getType() == Ship.Type.INVADER) {

			targetOpt = gameData.getScenario().getMap().values().stream().filter(Sector::isEnemiesMayEnter)
					.findFirst();

		} else if(enemyShip.getType() == Ship.Type.PIRATE) {
			if (gameData.hasActiveAdvantage(AdvantageManager.Advantage.PIRATE_TARGET) && !playerSector.getType().equals(Sector.Type.NEBULA)) {
				targetOpt = Optional.of(playerSector);
				return targetOpt;
			}
			if (enemyShip.getBehaviour() != null) {
				if(enemyShip.getBehaviour().isRobAsteroid()) {
					List<Sector> possibleTargets = gameData.getScenario().getMap().values().stream().filter(Sector::isPirateRobbingTarget).collect(Collectors.toList());
					if(possibleTargets.isEmpty()) {
						targetOpt = Optional.empty();
					} else {
						// Seeding with the id's hash gives the same order for the same candidate
						// list each day, so a pirate keeps heading for one target.
						Collections.shuffle(possibleTargets, new Random(enemyShip.getId().hashCode())); // always use the same random numbers
						targetOpt = Optional.of(possibleTargets.get(0));
					}
				} else if(enemyShip.getBehaviour().isReturnToSpawningPoint() && gameData.getScenario().getSpawnPoints().length > 0) {
					SpawnPoint spawnPoint = gameData.getScenario().getSpawnPoints()[0];
					if(spawnPoint.getSpawnPos() == SpawnPoint.SpawnPos.COORD) {
						targetOpt = Optional.of(getSectorAt(new HexagonCoord(spawnPoint.getX(), spawnPoint.getY())));
					} else if(spawnPoint.getSpawnPos() == SpawnPoint.SpawnPos.MOON) {
						targetOpt = findRandomSectorWithByType(Sector.Type.MOON);
					} else if(spawnPoint.getSpawnPos() == SpawnPoint.SpawnPos.NEBULA) {
						targetOpt = findRandomSectorWithByType(Sector.Type.NEBULA);
					}
				}
			}
		}
		return targetOpt;
	}

	/**
	 * Uniform random choice among all sectors of the given type; empty when none exist.
	 */
	private Optional<Sector> findRandomSectorWithByType(final Sector.Type type) {
		List<Sector> sectors = getScenario().getMap().values().stream().filter(sector -> sector.getType().equals(type)).collect(Collectors.toList());
		if(sectors.isEmpty()) {
			return Optional.empty();
		} else {
			int index = rnd.nextInt(sectors.size());
			return Optional.of(sectors.get(index));
		}
	}

	/**
	 * Plans one hop for a non-player ship. The path may cross only hexes that are not stay-away
	 * (or are open to enemies), do not teleport and deal no damage, and that neither hold an
	 * invader nor are an invader's next destination. Index 0 of the path is the ship's own hex, so
	 * index 1 is the next hex; the flight itself is advanced elsewhere from the destination and
	 * progress set here. targetOpt must be present.
	 */
	private void startMovingNpcShipTowardsTarget(Ship ship, Optional<Sector> targetOpt) {
		if (ship.getLocation() != getCoords(targetOpt.get())) {
			List<HexagonCoord> possibleHexagonCoords = getAllSectorCoords().stream().filter(hx -> {
				Sector sectorAt = getSectorAt(hx);
				return (!sectorAt.isStayAway() || sectorAt.isEnemiesMayEnter())
					&& StringUtils.isEmpty(sectorAt.getTeleportTo())
					&& sectorAt.getDamagePerRound() == 0;
			}).filter(hc -> !(getShipAt(hc) != null && getShipAt(hc).getType() == Ship.Type.INVADER))
			.filter(hc -> findShipWithDestination(hc, Ship.Type.INVADER) == null)
			.collect(Collectors.toList());
			if(!possibleHexagonCoords.isEmpty()) {
				HexagonMapWayfinder wayfider = new HexagonMapWayfinder(possibleHexagonCoords);
				HexagonPath path = wayfider.findPath(ship.getLocation(), getCoords(targetOpt.get()));
				if(path != null && path.getLength() > 1) {
					HexagonCoord nextHex = path.get(1);
					ship.setCurrentDestination(nextHex);
					ship.setFlightProgress(0);
					Log.i(getClass().getSimpleName(), "ship "+ship+" goes to "+nextHex);
					EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.SHIP_GOES_TO, ship));
				}
			}
		}
	}

	/**
	 * First ship of the given type whose next destination equals the given hex; used to keep other
	 * ships off hexes an invader is about to enter.
	 */
	private Ship findShipWithDestination(HexagonCoord shipDestination, Ship.Type type) {
		return gameData.getShips().stream().filter(s -> shipDestination.equals(s.getCurrentDestination()) && s.getType().equals(type)).findFirst().orElse(null);
	}

	/**
	 * Daily sector upkeep: card effects, the sector-wide card reset and point-of-interest resets.
	 * A sector reset needs a positive interval, a visit recorded after day 0 and a stored last
	 * card; it fires when the days since that visit are a multiple of the interval, so resetAfter
	 * 3 with a visit on day 4 resets on days 7, 10, 13. All points of interest of the sector are
	 * reset with it.
	 */
	private void actSectorPerDay(long gameTimeDays, Sector sector) {
		if(sector.getCards() != null) {
			for (Card card : sector.getCards()) {
				actCardPerDay(gameTimeDays, card, sector);
			}
		}
		if(sector.getResetAfter() > 0
				&& gameData.getLastVisit(sector.getId()) > 0
				&& ((gameTimeDays - gameData.getLastVisit(sector.getId())) % sector.getResetAfter()) == 0
				&& gameData.getLastCardInSector(sector.getId(), null) != null) {
			Log.i(getClass().getSimpleName(), "resetting last card in sector "+ sector.getId()+" after "+gameTimeDays+" days (each "+sector.getResetAfter()+")");
			gameData.setLastCardInSector(sector.getId(), null, null);
			getSectorById(sector.getId()).getPointOfInterestList().forEach(poi -> gameData.setLastCardInSector(sector.getId(), poi.getId(), null));
		}
		sector.getPointOfInterestList().forEach(poi -> actPOIPerDay(gameTimeDays, sector, poi));
	}

	/**
	 * Resets once the day is strictly past lastVisit plus the interval: visit day 4 with interval
	 * 3 clears from day 8 on, on every daily pass until the next visit.
	 */
	private void actPOIPerDay(long gameTimeDays, Sector sector, PointOfInterest poi) {
		if(poi.getResetAfter() > 0
				&& gameTimeDays > (poi.getLastVisit() + poi.getResetAfter())) {
			Log.i(getClass().getSimpleName(), "resetting last card in poi "+ poi.getId()+" of sector "+sector.getId()+" after "+poi.getResetAfter()+" days");
			gameData.setLastCardInSector(sector.getId(), poi.getId(), null);
		}
	}

	/**
	 * Per card action: trader restock, passenger spawning and amount growth. With a growth
	 * interval of 5, each inventory change grows by the step on days 5, 10, 15 up to the action's
	 * maximum, while the resource marker count grows by the same step without a cap.
	 */
	private void actCardPerDay(long gameTimeDays, Card card, Sector sector) {
		for (Action action : card.getActions()) {
			Trader trader = action.getTrader();
			if(trader != null) {
				actTraderPerDay(gameTimeDays, trader);
			}
			PassengerStation passengerStation = action.getPassengerStation();
			if(passengerStation != null) {
				actPassengerStationPerDay(gameTimeDays, passengerStation, sector);
			}
			if(action.getIncreaseInventoryChangeAmountInterval() > 0
					&& (gameTimeDays % action.getIncreaseInventoryChangeAmountInterval()) == 0) {
				Log.d(getClass().getSimpleName(), "increasing amount for action "+ action.getId()+" on card "+ card.getId()+": +"+action.getIncreaseInventoryChangeAmountStep());
				Arrays.stream(action.getInventoryChanges()).forEach(ic -> {
					ic.addAmountWithMax(action.getIncreaseInventoryChangeAmountStep(), action.getMaxInventoryChangeAmount());
					gameData.addMapMarkerWithMax(sector, Inventory.resourceName(ic.asItem()), action.getIncreaseInventoryChangeAmountStep(), Integer.MAX_VALUE);
				});
			}
		}
	}

	/**
	 * The daily spawn chance is 100 divided by the interval in whole percent: every 3 days gives
	 * 33 percent, intervals above 100 give 0. Only stations below their maximum spawn, and the
	 * free places are passed on as the limit.
	 */
	private void actPassengerStationPerDay(long gameTimeDays, PassengerStation passengerStation, Sector sector) {
		if(passengerStation.getWaitingPassengers().length < passengerStation.getMaxWaiting()
				&& passengerStation.getSpawnIntervalDays() != 0
				&& rnd.nextInt(100) < (100 / passengerStation.getSpawnIntervalDays())) {
			spawnPassengers(sector, passengerStation, passengerStation.getMaxWaiting() - passengerStation.getWaitingPassengers().length);
		}
	}

	/**
	 * The factory may return null when nothing spawns. A new group is appended as one more waiting
	 * entry, and a celebrity group gets a map marker only when the player carries the celebrity
	 * detector.
	 */
	private void spawnPassengers(Sector sector, PassengerStation passengerStation, int maxWaiting) {
		if(passengerStation == null) {
			return;
		}
		PassengerFactory passengerFactory = new PassengerFactory(this);
		WaitingPassenger passengers = passengerFactory.spawn(sector, passengerStation, maxWaiting);
		if(passengers != null) {
			Log.d(getClass().getSimpleName(), "spawned "+passengers.getCount()+" new passengers at station "+passengerStation);
			passengerStation.setWaitingPassengers(ArrayUtils.addAll(passengerStation.getWaitingPassengers(), new WaitingPassenger[] { passengers }));
			EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.NEW_WAITING_PASSENGER, passengerStation));
			if("celebrity".equalsIgnoreCase(passengers.getSubtype())
					&& gameData.getPlayer().getInventory().getItemAmount("equipment", "celebrity_detector") > 0) {
				Log.d(getClass().getSimpleName(), "adding celebrity mapmarker");
				gameData.getMapMarkers().add(new MapMarker(sector.getId(), "mapmarker_celebrity", false));
			}
		}
	}

	/**
	 * An offer restocks on days that are multiples of its interval. With a restock requirement,
	 * the trader must first use up stock of a buy offer; if none meets the requirement, this offer
	 * skips the day.
	 */
	private void actTraderPerDay(long gameTimeDays, Trader trader) {
		for (Offer offer : trader.getOffers()) {
			if(offer.getRestock() != 0 && ((gameTimeDays % offer.getRestockIntervalDays()) == 0)) {
				if(offer.getRestockRequires() != null) {
					if(!consumeRequired(trader, offer.getRestockRequires())) {
						continue;
					} else {
						Log.i(getClass().getSimpleName(), "trader "+trader.getId()+" consumes "+offer.getRestockRequires().getRequiredAmount()+" of "+offer.getRestockRequires().getType());
					}
				}
				offer.addAvailable(offer.getRestock());
				Log.i(getClass().getSimpleName(), "trader "+trader.getId()+" restocks "+offer.getAsItem()+" +"+offer.getRestock()+", now available "+offer.getAvailable());
			}
		}
	}

	/**
	 * The first buy offer meeting the requirement gives up the required amount, and only that one;
	 * true when something was used up.
	 */
	private boolean consumeRequired(Trader trader, InventoryRequirement restockRequires) {
		// remove from first found inventory item
		for (Offer offer : trader.getOffers()) {
			if(offer.getOfferType() == OfferType.buy && restockRequires.isMet(offer)) {
				offer.addAvailable(-restockRequires.getRequiredAmount());
				return true;
			}
		}
		return false;
	}

	/**
	 * Saves first, when the minute has passed, then stops game work on the following ticks.
	 */
	public void pauseProgress() {
		Log.d(getClass().getSimpleName(), "pausing game progress");
		autoSave();
		this.inProgress = false;
	}

	/**
	 * Uses wall-clock time, not game time, so paused time also counts toward the interval.
	 */
	private void autoSave() {
		if(System.currentTimeMillis() > lastSaveTimestamp + AUTOSAVE_TIMESPAN_MS) {
			saveToStorage();
		}
	}

	/**
	 * shutdown lets a running tick finish but starts no new ones; the flag blocks further saves,
	 * and deleting the stored game makes hasStoredGameInSlot false for this scenario.
	 */
	public void terminate() {
		Log.d(getClass().getSimpleName(), "terminating game");
		executorService.shutdown();
		this.inProgress = false;
		terminated = true;
		removeFromStorage();
	}

	/**
	 * When returning to a sector, the card shall be displayed that was displayed last time
	 */
	public void notifyLastSeenCardForSectorAndPoi(Sector sector, PointOfInterest poi, Card card) {
		if(gameData == null) {
			return;
		}
		// Without a point of interest, the visit day is recorded for the sector, and
		// actSectorPerDay counts its resets from it. With one, only the point instance in this
		// sector's list that is identical to the given object gets the day.
		gameData.setLastCardInSector(sector.getId(), poi == null ? null : poi.getId(), card.getId());
		if(poi == null) {
			gameData.notifyVisit(sector.getId(), (int) calcTotalDaysPassed());
		} else {
			sector.getPointOfInterestList().forEach(p -> {
				if(p == poi) {
					poi.setLastVisit((int) calcTotalDaysPassed());
				}
			});
		}
	}

	public String getLastVisitedCardForSectorAndPoi(Sector sector, PointOfInterest poi) {
		// Such sectors always open on their first card, signalled to the caller by null.
		if(sector.isAlwaysStartWithFirstCard()) {
			return null;
		}
		return gameData.getLastCardInSector(sector.getId(), poi == null ? null : poi.getId());
	}

	public void doInventoryChange(InventoryChange inventoryChange) {
		// An inventory change with abrasion only wears down the first item of that type and
		// subtype, with a floor of 0. It adds nothing.
		if(inventoryChange.getAbrasion() > 0) {
			Item item = getPlayer().getInventory().find(inventoryChange.getType(), inventoryChange.getSubtype());
			if(item != null) {
				item.setCondition(item.getCondition() - inventoryChange.getAbrasion());
				if(item.getCondition() < 0) {
					item.setCondition(0);
				}
				Log.i(getClass().getSimpleName(), "abrasion: item "+item+" now has condition "+item.getCondition());
				EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.INVENTORY_CHANGE, inventoryChange));

				gameData.addOrUpdateDisplayedEvent(new DisplayedEvent("abrasion_"+item.getType()+"_"+item.getSubtype(), "item_"+item.getType()+"_"+item.getSubtype(),
						item.getType(), resources.getString(R.string.condition)+" "+item.getCondition()));
				EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.UPDATE_DISPLAYED_EVENTS, null));
			} else {
				Log.w(getClass().getSimpleName(), "cannot do abrasion for item the player does not have: "+inventoryChange.getType());
			}
			return;
		}
		// When both bounds are set the amount is drawn inclusively: from 2 to 5 gives 2 +
		// nextInt(4), so 2 to 5; a bound of 0 keeps the fixed amount.
		int amount = inventoryChange.getAmount();
		if(inventoryChange.getAdd_from() != 0 && inventoryChange.getAdd_to() != 0) {
			amount = inventoryChange.getAdd_from() + rnd.nextInt(inventoryChange.getAdd_to() - inventoryChange.getAdd_from() + 1);
		}
		// Example: capacity 20 with 18 used turns a gain of 5 into 2.
		if(amount > 0 && inventoryCategoryManager.countsTowardShipCapacity(inventoryChange.getType())) {
			// Additions that count toward capacity are cut to the free capacity. No free capacity
			// at all, as in a hold already over its capacity, reports full.
			amount = Math.min(amount, getShipManager().maxResourceCapacity() - getShipManager().usedResourceCapacity());
			if(amount <= 0) { // ship is full
				EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.INVENTORY_FULL, inventoryChange));
				return;
			}
		}
		// Seats are not cut down: a group larger than the free seats is turned away whole.
		if(amount > 0 && inventoryCategoryManager.countsTowardShipSeats(inventoryChange.getType())
				&& amount > shipManager.availableSeats(getPlayerShip())) {// ship is full
			EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.INVENTORY_FULL, inventoryChange));
			return;
		}
		Log.i(getClass().getSimpleName(), "adding to inventory: "+inventoryChange.getType()+"_"+inventoryChange.getSubtype()+" x"+amount);
		// Auto-replacing types keep one entry: all old entries of the type are removed before the
		// new one is added.
		if(InventoryCategoryManager.isAutoReplacing(inventoryChange.getType())) {
			// remove previous entry
			getPlayer().getInventory().removeAll(inventoryChange.getType(), null);
			Log.i(getClass().getSimpleName(), "auto-replaced previous item of same type "+inventoryChange.getType());
		}
		if (amount != 0) {
			getPlayer().getInventory().add(inventoryChange.getType(), inventoryChange.getSubtype(), inventoryChange.getDestination(), amount, inventoryChange.getTransportValue());
			EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.INVENTORY_CHANGE, inventoryChange.copyWithFixedAmount(amount)));
			// The caption reads like "+3x" or "-2x", then the localized type name and, when a
			// subtype is set, the localized subtype in brackets.
			String caption = (amount > 0 ? "+" + amount + "x" : amount + "x") + " "
					+ LocalizationUtil.getStringDef(resources, "itemtype_" + inventoryChange.getType(), "");
			if(!TextUtils.isEmpty(inventoryChange.getSubtype())) {
				caption += " ("+ LocalizationUtil.getStringDef(resources, "itemsubtype_" + inventoryChange.getSubtype(), inventoryChange.getSubtype()) +")";
			}
			DisplayedEvent de = new DisplayedEvent("inventory_" + inventoryChange.getType() + "_" + inventoryChange.getSubtype(),
					"item_" + inventoryChange.getType() + "_" + inventoryChange.getSubtype(),
					inventoryChange.getType(), caption);
			if (amount < 0) {
				de.setColorResId(R.color.red);
			}
			gameData.addOrUpdateDisplayedEvent(de);
			EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.UPDATE_DISPLAYED_EVENTS, null));
			if (amount > 0) { // added inventory
				// A consumption change is itself lowered by what was gained, so the source it
				// belongs to runs down, and the matching resource marker on the player's sector is
				// removed.
				if (inventoryChange.isConsumption()) { // remove mapMarker
					inventoryChange.addAmount(-amount);
					removeMapMarker(getSectorAt(getPlayerLocation()).getId(), Inventory.resourceName(inventoryChange.asItem()));
				}
				// Any gain fires ACQUIRED_ITEM with the item type, which a triggered objective may
				// be waiting for.
				Trigger trigger = new Trigger(Trigger.Type.ACQUIRED_ITEM, inventoryChange.getType());
				EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.TRIGGER, trigger));
				testTriggerAgainstObjective(trigger);

			}
		}
		// After any ship change, the player ship takes the subtype of the first ship item in the
		// inventory.
		if("ship".equals(inventoryChange.getType())) {
			updatePlayerShip();
		}
	}

	private void updatePlayerShip() {
		Item ship = getPlayer().getInventory().find("ship", null);
		getPlayerShip().setSubtype(ship.getSubtype());
	}

	/**
	 * Null or empty arrays pass, null entries are skipped, and the first unmet requirement is
	 * logged and fails the check.
	 */
	public boolean checkRequirements(Requirement... requirements) {
		if(requirements == null) {
			return true;
		}
		for (Requirement requirement : requirements) {
			if(requirement != null && !requirement.isMet(gameData, shipManager)) {
				Log.i(getClass().getSimpleName(), "requirement not met: "+requirement);
				return false;
			}
		}
		return true;
	}

	/**
	 * Applies one action. A failed requirement skips everything; otherwise a referenced event runs
	 * first, then inventory changes, sound, credits, EP, ship condition, advantages, score,
	 * trading, return to ship, passengers, map markers, card resets, enemy destruction, ship
	 * spawning, card discarding and failure. A START_ACTION trigger with the action's id is sent
	 * last, even for an action that changes nothing.
	 */
	public void doAction(Action action) {
		if(action.getRequirements() != null && !checkRequirements(action.getRequirements())) {
			Log.i(getClass().getSimpleName(), "skipping action with requirement not met: "+action.getId());
			return;
		}
		// Events are looked up by id; an unknown id does nothing, and the event's own actions run
		// before this action's effects.
		if(!TextUtils.isEmpty(action.getTriggerEvent()) && getScenario().getEvents() != null) {
			Optional<Event> event = Arrays.stream(getScenario().getEvents()).filter(e -> action.getTriggerEvent().equals(e.getId())).findFirst();
			if(event.isPresent()) {
				Log.i(getClass().getSimpleName(), "event "+event.get().getId()+" triggered by action "+action.getId());
				handleEvent(event.get());
			}
		}
		Arrays.stream(action.getInventoryChanges()).forEach(ic -> {
			doInventoryChange(ic);
		});
		if(!TextUtils.isEmpty(action.getSound())) {
			EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.PLAY_SOUND, action.getSound()));
		}
		if(action.getCredits() != 0) {
			Log.i(getClass().getSimpleName(), " player gets "+action.getCredits()+" credits for action "+action.getId());
			getPlayer().addCredits(action.getCredits());
			EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.UPDATE_CREDITS, getPlayer()));
			EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.SOUND_CASH, action.getCredits()));
			EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.UPDATE_SCORE, this));
		}
		if(action.getEp() != 0) {
			Log.i(getClass().getSimpleName(), " player gets "+action.getEp()+" EP for action "+action.getId());
			getPlayer().addEp(action.getEp());
			EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.UPDATE_EP, getPlayer()));
			EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.SOUND_CASH, action.getEp()));
		}
		if(action.getShipConditionChange() != 0) {
			Log.i(getClass().getSimpleName(), "ship condition change "+action.getShipConditionChange()+" for action "+action.getId());
			increaseShipCondition(action.getShipConditionChange());
		}
		if(action.getAddAdvantage() != null) {
			AdvantageManager.Advantage advantage = action.getAddAdvantage();
			// Adding an advantage that is already active changes nothing and shows nothing.
			if (!gameData.hasActiveAdvantage(advantage)) {
				Log.i(getClass().getSimpleName(), "adding advantage: "+advantage);
				getGameData().activateAdvantage(advantage);
				EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.ADDED_ADVANTAGE, advantage));
				gameData.addOrUpdateDisplayedEvent(new DisplayedEvent("advantage_" + advantage.name().toLowerCase(), "adv_"+advantage.name().toLowerCase(),
						resources.getString(R.string.new_advantage), advantage.name()));
				EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.UPDATE_DISPLAYED_EVENTS, null));
			}
		}
		if(action.getRemoveAdvantage() != null) {
			getGameData().removeAdvantage(action.getRemoveAdvantage());
			EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.REMOVED_ADVANTAGE, action.getRemoveAdvantage()));
		}
		if(action.getScore() != 0) {
			Log.i(getClass().getSimpleName(), " player gets "+action.getScore()+" score for action "+action.getId());
			getPlayer().setScore(getPlayer().getScore() + action.getScore());
			EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.UPDATE_SCORE, this));
		}
		if(action.getTrader() != null) {
			EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.START_TRADING, action.getTrader()));
		}
		if(action.isReturnToShip()) {
			EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.BACK_TO_SHIP, null));
		}
		// The action's own station only supplies the maximum group size; passengers appear at a
		// random accessible station, and only when it has free places.
		if(action.getPassengerStation() != null) {
			PassengerStation spawner = action.getPassengerStation();
			Sector sector = getRandomSectorWithPassengerStation();
			if(sector != null) {
				PassengerStation station = getPassengerStationInSector(sector);
				if(station.getMaxWaiting() > station.getWaitingPassengers().length) {
					Log.d(getClass().getSimpleName(), "spawning additional passengers at "+station.getId());
					spawnPassengers(sector, station, spawner.getMaxWaiting());
				}
			}
		}
		if(action.getMapMarkerSubtype() != null && action.getMapMarkerItem() != null) {
			String sectorId;
			// Without a sector id the marker goes to a random empty accessible sector, which is
			// null when none exists. Searching the marker later runs an add action for the marker
			// item.
			if(TextUtils.isEmpty(action.getMapMarkerSectorId())) {
				sectorId = randomEmptySectorId();
			} else {
				sectorId = action.getMapMarkerSectorId();
			}
			MapMarker mapMarker = new MapMarker(sectorId, "mapmarker_"+action.getMapMarkerSubtype(), true);
			mapMarker.setAction(Action.newAddAction(action.getMapMarkerItem()));
			gameData.getMapMarkers().add(mapMarker);
			Log.d(getClass().getSimpleName(), "adding mapMarker at "+sectorId+".");
		}
		if(action.getResetCardsInSector() != null) {
			gameData.setLastCardInSector(action.getResetCardsInSector(), null, null);
			getSectorById(action.getResetCardsInSector()).getPointOfInterestList().forEach(poi -> gameData.setLastCardInSector(action.getResetCardsInSector(), poi.getId(), null));
		}
		// Only marks ENEMY_DESTROYED when the scenario objective waits for exactly this sector.
		if(action.getDestroyEnemySector() != null) {
			Objective objective = gameData.getScenario().getObjective();
			if(objective instanceof TriggeredObjective) {
				TriggeredObjective triggeredObjective = (TriggeredObjective) objective;
				if(triggeredObjective.getTrigger().getType().equals(Trigger.Type.ENEMY_DESTROYED)
						&& action.getDestroyEnemySector().equals(triggeredObjective.getTrigger().getValue())) {
					Log.i(getClass().getSimpleName(), "triggering ENEMY_DESTROYED objective for "+action.getDestroyEnemySector());
					gameData.notifyTriggered(Trigger.Type.ENEMY_DESTROYED);
				}
			}
		}
		if(action.getSpawnShip() != null) {
			// The spawned ship object comes from the action and is placed at the player's
			// location.
			Ship spawnedShip = action.getSpawnShip();
			spawnedShip.moveTo(getPlayerLocation());
			Log.i(getClass().getSimpleName(), "spawning ship "+spawnedShip+" at "+getPlayerLocation());
			gameData.getShips().add(spawnedShip);
		}
		if(!StringUtils.isEmpty(action.getDiscardCard())) {
			Log.d(getClass().getSimpleName(), "discarding card "+action.getDiscardCard());
			// Removes only the first card at the player's sector whose id matches, ignoring case.
			getSectorAt(getPlayerLocation()).getCards().stream().filter(c -> c.getId().equalsIgnoreCase(action.getDiscardCard())).findFirst().ifPresent(c -> getSectorAt(getPlayerLocation()).getCards().remove(c));
		}


		// The failure key selects a localized message from the scenario; the failure carries score
		// 0.
		if(!TextUtils.isEmpty(action.getScenarioFailure())) {
			String failureMessage = LocalizationUtil.getLocalized(getScenario().getLocalizedFailures().get(action.getScenarioFailure()));
			EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.SCENARIO_FAILED, 0, failureMessage));
		}

		Trigger trigger = new Trigger(Trigger.Type.START_ACTION, action.getId());
		EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.TRIGGER, trigger));
		testTriggerAgainstObjective(trigger);
	}

	/**
	 * Restores condition up to a cap of 100 and does nothing at 100. A negative amount from an
	 * action lowers it, since only the upper bound is applied.
	 */
	private void increaseShipCondition(int amount) {
		Item playerShip = getPlayer().getInventory().find("ship", getPlayerShip().getSubtype());
		if (playerShip != null && playerShip.getCondition() < 100) {
			playerShip.setCondition(Math.min(100, playerShip.getCondition() + amount));

			gameData.addOrUpdateDisplayedEvent(new DisplayedEvent("ship_condition", "ship",
					resources.getString(R.string.ship_condition), playerShip.getCondition()));
			EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.SHIP_CONDITION_CHANGE, playerShip.getCondition()));
			EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.UPDATE_DISPLAYED_EVENTS, null));
		}
	}

	/**
	 * Raises every equipment item below 100 by the amount, capped at 100.
	 */
	private void increaseEquipmentCondition(int amount) {
		getPlayer().getInventory().sublist("equipment", null).forEach(ie -> {
			if (ie.getItem().getCondition() < 100) {
				ie.getItem().setCondition(Math.min(100, ie.getItem().getCondition() + amount));
			}
		});
	}

	/**
	 * Picks a random card that has any passenger station action and returns that card's first
	 * station; null when the sector has none.
	 */
	private PassengerStation getPassengerStationInSector(Sector sector) {
		List<Card> cards = sector.getCards().stream().filter(card -> hasPassengerStationActionExceptStationForSubtype(card, null, null)).collect(Collectors.toList());
		if(cards.isEmpty()) {
			return null;
		}
		Card card = cards.get(rnd.nextInt(cards.size()));
		for (Action action : card.getActions()) {
			if(action.getPassengerStation() != null) {
				return action.getPassengerStation();
			}
		}
		return null;
	}

	/**
	 * Random accessible sector with a passenger station, or null when none is known.
	 */
	private Sector getRandomSectorWithPassengerStation() {
		List<Sector> sectorsWithStation = new ArrayList<>();
		getAccessibleSectors().stream()
				.filter(sector -> hasPassengerStationExceptStationForSubtype(sector, null, null))
				.forEach(sector -> sectorsWithStation.add(sector));
		if(sectorsWithStation.isEmpty()) {
			return null;
		}
		Collections.shuffle(sectorsWithStation);
		return sectorsWithStation.get(0);
	}

	/**
	 * Runs the trade's action, so credits and goods move through doAction, then lowers the offer's
	 * stock and fires BUY_IN_SHOP with "type_subtype", for example "ore_iron".
	 */
	public boolean doBuy(TradeAttempt tradeAttempt) {
		if(!canBuy(tradeAttempt)) {
			return false;
		}

		doAction(tradeAttempt.asAction());
		tradeAttempt.getOffer().reduceAvailable(tradeAttempt.getAmount());

		Trigger trigger = new Trigger(Trigger.Type.BUY_IN_SHOP, tradeAttempt.getOffer().getType() + "_" + tradeAttempt.getOffer().getSubtype());
		EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.TRIGGER, trigger));
		testTriggerAgainstObjective(trigger);
		return true;
	}

	/**
	 * A purchase needs enough credits and stock, free container or equipment slots for those
	 * types, and free capacity for the offer's type when that type counts toward capacity.
	 */
	public boolean canBuy(TradeAttempt tradeAttempt) {
		int totalPrice = tradeAttempt.calcTotalPrice();
		int credits = getPlayer().getCredits();
		if (totalPrice > credits) {
			return false;
		}
		if (tradeAttempt.getAmount() > tradeAttempt.getOffer().getAvailable()) {
			return false;
		}
		if("container".equals(tradeAttempt.getOffer().getType()) && shipManager.availableContainerSlots() < tradeAttempt.getAmount()) {
			return false;
		}
		if("equipment".equals(tradeAttempt.getOffer().getType()) && shipManager.availableEquipmentSlots() < tradeAttempt.getAmount()) {
			return false;
		}
		if(inventoryCategoryManager.countsTowardShipCapacity(tradeAttempt.getOffer().getAsItem())
				&& shipManager.maxResourceCapacity(tradeAttempt.getOffer().getType())
					- shipManager.usedResourceCapacity(tradeAttempt.getOffer().getType()) < tradeAttempt.getAmount()) {
			return false; // ship has not enough space left
		}
		return true;
	}

	/**
	 * Sold goods become stock the trader offers, and the trader's remaining buy capacity drops by
	 * the same amount.
	 */
	public boolean doSell(TradeAttempt tradeAttempt) {
		if(!canSell(tradeAttempt)) {
			return false;
		}

		doAction(tradeAttempt.asAction());
		tradeAttempt.getOffer().addAvailable(tradeAttempt.getAmount());
		tradeAttempt.getOffer().decCapacity(tradeAttempt.getAmount());

		Trigger trigger = new Trigger(Trigger.Type.SELL_IN_SHOP, tradeAttempt.getOffer().getType() + "_" + tradeAttempt.getOffer().getSubtype());
		EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.TRIGGER, trigger));
		testTriggerAgainstObjective(trigger);
		return true;
	}

	/**
	 * Only TriggeredObjective scenarios listen; a matching trigger records its type in GameData,
	 * which the objective reads later.
	 */
	private void testTriggerAgainstObjective(Trigger trigger) {
		if(getScenario().getObjective() instanceof TriggeredObjective) {
			Log.i(getClass().getSimpleName(), "testing trigger against objective...");
			TriggeredObjective triggeredObjective = (TriggeredObjective) getScenario().getObjective();
			if(triggeredObjective.getTrigger().isTriggeredBy(trigger)) {
				Log.i(getClass().getSimpleName(), "triggered objective: "+triggeredObjective);
				gameData.notifyTriggered(trigger.getType());
			}
		}
	}

	/**
	 * The player must hold at least the amount being sold of that type and subtype.
	 */
	public boolean canSell(TradeAttempt tradeAttempt) {
		int amount = getPlayer().getInventory().getItemAmount(tradeAttempt.getOffer().getType(), tradeAttempt.getOffer().getSubtype());
		if(amount < tradeAttempt.getAmount()) {
			return false;
		}
		// A negative capacity means the offer has no limit on selling.
		if(tradeAttempt.getOffer().getCapacity() >= 0 && tradeAttempt.getOffer().getCapacity() < tradeAttempt.getAmount()) {
			return false;
		}
		return true;
	}

	public boolean isStartTriggered() {
		return startTriggered;
	}

	public void setStartTriggered(boolean startTriggered) {
		this.startTriggered = startTriggered;
	}

	public String getNextAdvice() {
		return nextAdvice;
	}

	public void setNextAdvice(String nextAdvice) {
		this.nextAdvice = nextAdvice;
	}

	/**
	 * Width counts columns inclusively: x from 2 to 6 gives 6 + 1 - 2 = 5.
	 */
	public int calcMaxHexWidth() {
		int minX = 99999;
		int maxX = -9999;
		for (HexagonCoord hexagonCoord : getScenario().getMap().keySet()) {
			if(hexagonCoord.getX() < minX) {
				minX = hexagonCoord.getX();
			}
			if(hexagonCoord.getX() > maxX) {
				maxX = hexagonCoord.getX();
			}
		}
		// distance - in both directions
		maxX += 1;
		return maxX - minX;
	}

	/**
	 * Integer midpoint of the x range: 2 and 7 give 4.
	 */
	public int calcCenterX() {
		int minX = 99999;
		int maxX = -9999;
		for (HexagonCoord hexagonCoord : getScenario().getMap().keySet()) {
			if(hexagonCoord.getX() < minX) {
				minX = hexagonCoord.getX();
			}
			if(hexagonCoord.getX() > maxX) {
				maxX = hexagonCoord.getX();
			}
		}
		return (maxX + minX) / 2;
	}

	/**
	 * Integer midpoint of the y range, the same way as the x centre.
	 */
	public int calcCenterY() {
		int minY = 99999;
		int maxY = -9999;
		for (HexagonCoord hexagonCoord : getScenario().getMap().keySet()) {
			if(hexagonCoord.getY() < minY) {
				minY = hexagonCoord.getY();
			}
			if(hexagonCoord.getY() > maxY) {
				maxY = hexagonCoord.getY();
			}
		}
		return (maxY + minY) / 2;
	}

	/**
	 * Height counts rows inclusively, the same way as the width.
	 */
	public int calcMaxHexHeight() {
		int minY = 99999;
		int maxY = -9999;
		for (HexagonCoord hexagonCoord : getScenario().getMap().keySet()) {
			if(hexagonCoord.getY() < minY) {
				minY = hexagonCoord.getY();
			}
			if(hexagonCoord.getY() > maxY) {
				maxY = hexagonCoord.getY();
			}
		}
		maxY = maxY + 1;
		return maxY - minY;
	}

	public double calcScenarioProgress() {
		return gameData.getScenario().getObjective().progress(this);
	}

	/**
	 * Scenarios without a soundtrack play "theme".
	 */
	public String getDefaultSoundtrack() {
		String soundtrack = getScenario().getSoundtrack();
		if(TextUtils.isEmpty(soundtrack)) {
			soundtrack = "theme";
		}
		return soundtrack;
	}

	/**
	 * Every visible sector, in HashSet order; callers that pick at random draw from this set.
	 */
	public Collection<Sector> getAccessibleSectors() {
		Collection<Sector> sectors = new HashSet<>();
		for (HexagonCoord hexagonCoord : getScenario().getMap().keySet()) {
			if(isSectorVisible(hexagonCoord) || sectorVisited(hexagonCoord)) {
				sectors.add(getScenario().getMap().get(hexagonCoord));
			}
		}
		return sectors;
	}

	/**
	 * One subtype per artifact entry, in inventory order.
	 */
	public String[] gatherFoundArtifacts() {
		List<String> foundArtifacts = new ArrayList<>();
		getPlayer().getInventory().sublist("artifact", null).stream().forEach(artifact -> {
			foundArtifacts.add(artifact.getItem().getSubtype());
		});
		Log.i(getClass().getSimpleName(), "found artifacts: "+foundArtifacts);
		return foundArtifacts.toArray(new String[0]);
	}

	public GameData getGameData() {
		return gameData;
	}

	/**
	 * Probes and scientific data can always be used; blueprints and other data carriers need the
	 * 3D printer checks; starmap and mechanistici carriers are always usable; construction kits
	 * depend on the current location; any other type cannot be activated.
	 */
	public boolean canActivate(Item item) {
		switch (item.getType()) {
			case "probe":
				return true;
			case "blueprint":
				return canActivateBlueprint(item, gameData.getPlayer().getLocation(), gameData.getPlayer().getInventory());
			case "scientific_data":
				return true;
			case "data_carrier":
				if("starmap".equalsIgnoreCase(item.getSubtype())
					|| "mechanistici".equalsIgnoreCase(item.getSubtype())) {
					return true;
				}
				return canActivateBlueprint(item, gameData.getPlayer().getLocation(), gameData.getPlayer().getInventory());
			case "construction_kit":
				return canActivateConstructionKitAt(item, gameData.getPlayer().getLocation());

		}
		return false;
	}

	/**
	 * Needs a 3D printer in the inventory, the blueprint's requirements met, and a location the
	 * printer manager accepts for that blueprint.
	 */
	private boolean canActivateBlueprint(Item item, HexagonCoord location, Inventory inventory) {
		if(inventory.getItemAmount("threedprinter", null) == 0) {
			return false;
		}
		Requirement[] requirements = threeDPrinterManager.getRequirementsForBlueprint(item.getSubtype());
		if(!checkRequirements(requirements)) {
			return false;
		}
		return threeDPrinterManager.isLocationSuitable(item.getSubtype(), location);
	}

	/**
	 * Only the mining_plant kit is known; any other subtype cannot be used.
	 */
	private boolean canActivateConstructionKitAt(Item item, HexagonCoord location) {
		switch (item.getSubtype()) {
			case "mining_plant":
				return canBuildMiningPlant(location);
		}
		return false;
	}

	/**
	 * Needs a mining card whose resource can be worked out and no mining_plant card in the sector
	 * yet.
	 */
	public boolean canBuildMiningPlant(HexagonCoord location) {
		Sector sectorAt = getSectorAt(location);
		Card miningCard = getMiningCard(sectorAt);
		if(sectorAt != null && miningCard != null) {
			Item resourceForMining = getResourceForMiningIfPossible(miningCard);
			if(resourceForMining != null && resourceForMining.getType() != null && findCardInSector(sectorAt, "mining_plant") == null) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Checks again before acting, so a call for an item that cannot be used does nothing.
	 */
	public void activateItem(Item item) {
		if(!canActivate(item)) {
			return;
		}
		switch (item.getType()) {
			case "probe":
				activateProbe(item.getSubtype());
				break;
			case "blueprint":
				activateBlueprint(item.getSubtype());
				break;
			case "scientific_data":
				activateScientificData(item);
				break;
			case "data_carrier":
				activateDataCarrier(item);
				break;
			case "construction_kit":
				activateConstructionKit(item.getSubtype());
				break;
		}
	}

	/**
	 * The item's subtype holds a sector id, as collectScientificDataAround gives it. The
	 * placeholder from getResourceForMiningIfPossible has a null id and is rejected, and a cap of
	 * 1 keeps repeated use from stacking markers.
	 */
	private void activateScientificData(Item item) {
		Sector sector = getSectorById(item.getSubtype());
		if(sector != null) {
			Card miningCard = getMiningCard(sector);
			if(miningCard != null) {
				Item resource = getResourceForMiningIfPossible(miningCard);
				if (resource != null && resource.getId() != null) {
					gameData.addMapMarkerWithMax(sector, "item_" + resource.getType() + "_" + resource.getSubtype(), 1, 1);
				}
			}
		}
	}

	/**
	 * A starmap is used up and charts every scenario sector. A mechanistici carrier is turned to
	 * "destroyed" and hands the player ship a behaviour that, after an interval of 5, fires the
	 * discovery event, 100 EP and a secret probe marker in a random empty sector; without an empty
	 * sector nothing changes.
	 */
	private void activateDataCarrier(Item item) {
		switch (item.getSubtype()) {
			case "starmap":
				doInventoryChange(new InventoryChange("data_carrier", "starmap", -1));
				revealHiddenSectors();
				EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.SHOW_GALAXY_MAP, null));
				EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.SOUND_SCAN, "data_carrier_starmap"));
				break;
			case "mechanistici":
				// give the player ship a behaviour whose actions trigger the message and unlock the probe

				ShipBehaviour behaviour = new ShipBehaviour();
				String sectorId = randomEmptySectorId();
				if(sectorId == null) break;
				item.setSubtype("destroyed");
				Collection<Action> actions = new ArrayList<>();
				actions.add(Action.newTriggerEventAction("mechanistici_probe_found"));
				actions.add(Action.newEpAction(100));
				actions.add(Action.newMarkerAddAction("secret", sectorId, "probe", "mechanistici", 1));
				behaviour.setActions(actions);
				behaviour.setActionInterval(5f);
				behaviour.setActionsTodo(1);
				getPlayerShip().setBehaviour(behaviour);

				// An empty change is posted only so inventory views refresh after the subtype
				// switch.
				EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.INVENTORY_CHANGE, new InventoryChange()));
				break;
		}

	}

	/**
	 * Pays the blueprint's inventory requirements first, then produces its result; the blueprint
	 * item stays in the inventory.
	 */
	private void activateBlueprint(String id) {
		Log.i(getClass().getSimpleName(), "activating blueprint " + id);

		Requirement[] requirements = threeDPrinterManager.getRequirementsForBlueprint(id);
		for (Requirement requirement : requirements) {
			if(requirement instanceof InventoryRequirement) {
				doInventoryChange(InventoryChange.ofInventoryRequirement((InventoryRequirement) requirement));
			}
		}

		switch (id) {
			case "mining_equipment":
				doInventoryChange(new InventoryChange("equipment", "mining", 1));
				break;
			case "container_default":
				doInventoryChange(new InventoryChange("container", "default", 1));
				break;
			case "container_ore":
				doInventoryChange(new InventoryChange("container", "ore", 1));
				break;
			case "long_range_scanner":
				doInventoryChange(new InventoryChange("equipment", "long_range_scanner", 1));
				break;
			case "mining_plant":
				constructMiningPlantAtLocation(gameData.getPlayer().getLocation());
				break;
			case "scientific_probe":
				doInventoryChange(new InventoryChange("probe", "scientific", 1));
				break;
			case "impulse3":
				doInventoryChange(new InventoryChange("drive", "impulse3", 1));
				break;
			case "base_station":
				constructBaseStationAtLocation(gameData.getPlayer().getLocation(), "base_incomplete");
				break;
			case "repairbot":
				doInventoryChange(new InventoryChange("equipment", "repairbot", 1));
				break;
			case "miniblast1":
				doInventoryChange(new InventoryChange("equipment", "miniblast1", 1));
				break;
		}
	}

	/**
	 * Turns an empty sector into an incomplete base station in place and opens it on the base
	 * card; other sector types are left unchanged. The sector's id becomes "base", so data stored
	 * under the old id no longer matches it.
	 */
	private void constructBaseStationAtLocation(HexagonCoord location, String subtype) {
		Log.i(getClass().getSimpleName(), "constructing base station at "+location);
		Sector sectorAt = getSectorAt(location);

		if(sectorAt.getType() != Sector.Type.EMPTY) {
			return;
		}

		sectorAt.setType(Sector.Type.STATION);
		sectorAt.setSectorImage("station_"+subtype);
		sectorAt.setId("base");
		sectorAt.setBackgroundImage("view_base_station_incomplete");
		sectorAt.setDrawScale(0.8f);
		sectorAt.setDrawRotation(0.2f);
		Map<String, String> localized = new HashMap<>();
		localized.put("de", "Basisstation - im Bau");
		localized.put("en", "Base station - construction site");
		sectorAt.setLocalizedDescription(localized);

		insertNewCardAtBeginning(sectorAt, "base_station_incomplete");
	}

	/**
	 * Charts each coordinate listed in the scenario's sector descriptors.
	 */
	private void revealHiddenSectors() {
		Log.i(getClass().getSimpleName(), "marking all sectors charted");
		Arrays.stream(gameData.getScenario().getSectors()).forEach(sectorDescriptor ->
			gameData.notifyCharted(new HexagonCoord(sectorDescriptor.getX(), sectorDescriptor.getY())));
	}

	/**
	 * The kit is used up before the switch; canActivate admits only the mining_plant kit.
	 */
	private void activateConstructionKit(String id) {
		Log.i(getClass().getSimpleName(), "activating construction_kit " + id);

		doInventoryChange(new InventoryChange("construction_kit", id, -1));

		switch (id) {
			case "mining_plant":
				constructMiningPlantAtLocation(gameData.getPlayer().getLocation());
				break;
		}
	}

	/**
	 * Needs a mining card with a resolvable resource. Adds a building named after the sector and
	 * resource, a capped mining marker and a plant card placed first and stored as the last card,
	 * so the next landing opens on it.
	 */
	private void constructMiningPlantAtLocation(HexagonCoord location) {
		Log.i(getClass().getSimpleName(), "creating mining plant at "+location);
		Sector sectorAt = getSectorAt(location);
		Card miningCard = getMiningCard(sectorAt);
		if(miningCard == null) {
			return;
		}
		Item resourceForMining = getResourceForMiningIfPossible(miningCard);

		if(resourceForMining != null && resourceForMining.getId() != null) {
			sectorAt.addBuilding(new Item("mining_plant_"+sectorAt.getId(), "mining_plant",  resourceForMining.getType() + "/" + resourceForMining.getSubtype()));
			gameData.addMapMarkerWithMax(sectorAt, "ic_mining", 1, 1);
			Card card = new MiningPlantFactory(assetManager, resourceForMining).createCard();
			sectorAt.getCards().add(0, card);
			gameData.setLastCardInSector(sectorAt.getId(), null, card.getId());
			EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.SHOW_GALAXY_MAP, sectorAt));
		} else {
			Log.d(getClass().getSimpleName(), "cannot build a mining plant here");
		}
	}

	/**
	 * Looks only at the first action that has inventory changes. When its requirements fail or
	 * none of its changes yields ore or mineral, an Item with all fields null is returned; null
	 * comes back only when no action has changes, so callers test the item's fields.
	 */
	public Item getResourceForMiningIfPossible(Card card) {

		return Arrays.stream(card.getActions()).filter(a -> a.getInventoryChanges().length > 0)
				.map(a -> {
					boolean miningOK = checkRequirements(a.getRequirements());
					if(miningOK) {
						for (InventoryChange inventoryChange : a.getInventoryChanges()) {
							if (inventoryChange.getAdd_from() > 0 && StringUtils.equalsAny(inventoryChange.getType(), "ore", "mineral")) {
								return new Item("resource", inventoryChange.getType(), inventoryChange.getSubtype());
							}
						}
					}
					return new Item(null, null, null);
				})
				.findFirst().orElse(null);
	}

	/**
	 * First card that has a mining action; null, with a log line, when the sector has none.
	 */
	public Card getMiningCard(Sector sector) {
		Card miningCard = sector.getCards().stream().filter(card -> findMiningAction(card) != null).findFirst().orElse(null);
		if(miningCard == null) {
			Log.d(getClass().getSimpleName(), "no mining card found for creating mining plant");
			return null;
		}
		return miningCard;
	}

	/**
	 * A mining action both yields ore or mineral (a positive lower bound) and wears down mining
	 * equipment through abrasion; one without the other does not count.
	 */
	private Action findMiningAction(Card card) {
		for (Action action : card.getActions()) {
			if(action.getInventoryChanges() != null) {
				boolean containsOre = false;
				boolean containsMiningEquipment = false;
				for (InventoryChange inventoryChange : action.getInventoryChanges()) {
					if(inventoryChange.getAdd_from() > 0 && StringUtils.equalsAny(inventoryChange.getType(), "ore", "mineral")) {
						containsOre = true;
					}
					if(inventoryChange.getType().equals("equipment")
							&& inventoryChange.getSubtype().equals("mining")
							&&  inventoryChange.getAbrasion() > 0) {
						containsMiningEquipment = true;
					}
				}
				if(containsOre && containsMiningEquipment) {
					return action;
				}
			}
		}
		return null;
	}

	/**
	 * Uses up one probe and launches it as a ship on the player's hex. Scientific, hackbot and
	 * mechanistici probes run one action set after their interval and then remove themselves; a
	 * springgun probe instead fights enemies at its hex in each fight round. Other subtypes get
	 * only the rotating behaviour.
	 */
	private void activateProbe(String type) {
		Log.i(getClass().getSimpleName(), "activating probe " + type);
		doInventoryChange(new InventoryChange("probe", type, -1));
		Ship probeShip = new Ship(Ship.Type.PROBE, type);
		probeShip.setId(UUID.randomUUID().toString());
		probeShip.getLocation().setXY(getPlayerLocation().getX(), getPlayerLocation().getY());
		probeShip.setHitpoints(shipManager.initialHitpoints(probeShip));
		ShipBehaviour behaviour = new ShipBehaviour();
		behaviour.setRotationSpeed(2);

		switch (type) {
			case "scientific":
				behaviour.setActions(collectScientificDataAround(gameData.getPlayer().getLocation()));
				behaviour.setActionInterval(5f);
				behaviour.setActionsTodo(1);
				behaviour.setRemoveAfterCompletion(true);
				break;
			case "hackbot":
				behaviour.setActions(destroyNearbyEnemyActions(gameData.getPlayer().getLocation()));
				behaviour.setActionInterval(10f);
				behaviour.setActionsTodo(1);
				behaviour.setRemoveAfterCompletion(true);
				break;
			case "mechanistici":
				behaviour.setActions(newUnveilItemOnRandomMoonActions(Sector.Type.MOON, "artifact", "resoconnector"));
				behaviour.setActionInterval(10f);
				behaviour.setActionsTodo(1);
				behaviour.setRemoveAfterCompletion(true);
				break;
			case "springgun":
				behaviour.setFightsEnemies(true);
				break;
		}
		probeShip.setBehaviour(behaviour);
		gameData.getShips().add(probeShip);

		EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.ADD_SHIP_ROTATION, probeShip));
	}

	/**
	 * Always the same three actions: the comet dust event, 100 EP and one moon dust item.
	 */
	private Collection<Action> newUnveilItemOnRandomMoonActions(Sector.Type type, String inventoryType, String inventorySubtype) {
		Collection<Action> actions = new ArrayList<>();
		actions.add(Action.newTriggerEventAction("mechanistici_comet_dust"));
		actions.add(Action.newEpAction(100));
		actions.add(Action.newAddAction("mechanistici_data", "moon_dust", 1));
		return actions;
	}

	/**
	 * Builds the actions when the probe is launched, so enemies are judged by the map at launch,
	 * not when the actions run. Each non-empty enemy sector on or next to the hex gets a destroy
	 * action with a reward that falls with game time, plus its artifact drop when it has one.
	 */
	private Collection<Action> destroyNearbyEnemyActions(HexagonCoord location) {
		Log.i(getClass().getSimpleName(), "destroying enemy around "+location);

		Set<Sector> nearbySectors = new HashSet<>();
		if(getSectorAt(location) != null) {
			nearbySectors.add(getSectorAt(location));
		}
		for (HexagonCoord neighbourCoord : HexagonMapUtil.getNeighbours(location)) {
			if(getSectorAt(neighbourCoord) != null) {
				nearbySectors.add(getSectorAt(neighbourCoord));
			}
		}
		Collection<Action> actions = new HashSet<>();
		for (Sector sector : nearbySectors) {
			if(sector.getType() != Sector.Type.EMPTY && sector.isEnemy()) {
				Log.i(getClass().getSimpleName(), "found enemy sector to destroy: "+sector.getId());
				int reward = sector.getScoreWhenDestroyed();
				if(sector.getScoreTimeModificator() > 0) {
					// The cast applies to the elapsed time before the division. Score 500 with
					// modifier 2 after 100000 ms loses 100 * 2, leaving 300; the reward never goes
					// below 0.
					reward -= (int)getElapsedTime() / 1000 * sector.getScoreTimeModificator();
					if(reward < 0) {
						reward = 0;
					}
				}
				actions.add(Action.newSectorAction("destroy", sector.getId(), reward));
				if(sector.getDropsArtifactSubtypeWhenDestroyed() != null) {
					actions.add(Action.newAddAction("artifact", sector.getDropsArtifactSubtypeWhenDestroyed(), 1));
				}
			}
		}
		return actions;
	}

	/**
	 * Marks the hex and its neighbours visited at once, at launch. Each non-empty one yields a
	 * scientific data item named by sector id, with EP from the sector type's discovery bonus.
	 */
	private Collection<Action> collectScientificDataAround(HexagonCoord location) {
		Log.i(getClass().getSimpleName(), "collecting scientific data around "+location);

		Set<Sector> nearbySectors = new HashSet<>();
		if(getSectorAt(location) != null) {
			nearbySectors.add(getSectorAt(location));
		}
		for (HexagonCoord neighbourCoord : HexagonMapUtil.getNeighbours(location)) {
			if(getSectorAt(neighbourCoord) != null) {
				nearbySectors.add(getSectorAt(neighbourCoord));
			}
		}

		Collection<Action> actions = new HashSet<>();
		for (Sector sector : nearbySectors) {
			notifySectorVisited(getCoords(sector));
			if(sector.getType() != Sector.Type.EMPTY) {
				Log.i(getClass().getSimpleName(), " creating scientific data for "+sector.getId());
				Action action = Action.newAddAction("scientific_data", sector.getId(), 1);
				int ep = getDiscoveryBonus(sector.getType());
				action.setEp(ep);
				actions.add(action);
			}
		}
		return actions;
	}

	/**
	 * Looks up an integer resource named after the sector type constant; types without one give 0.
	 */
	public int getDiscoveryBonus(Sector.Type  sectorType) {
		int identifier = resources.getIdentifier(sectorType.name(), "integer", "de.elvevio.android.secretgalaxy");
		if(identifier == 0) {
			return 0;
		} else {
			return resources.getInteger(identifier);
		}
	}

	/**
	 * A negative ticket price is paid up front as negative credits through doAction; any price is
	 * also passed as the transport value that unloadForDestination pays above 0. Any celebrity
	 * marker at the current sector is removed on boarding.
	 */
	public void embarkWaitingPassenger(WaitingPassenger waitingPassenger) {
		Action addAction = Action.newAddActionForDestination("passenger", waitingPassenger.getSubtype(), waitingPassenger.getCount(), waitingPassenger.getDestination(), waitingPassenger.getTicketPrice());
		if(waitingPassenger.getTicketPrice() < 0) {
			addAction.setCredits(waitingPassenger.getTicketPrice());
		}
		doAction(addAction);
		removeMapMarker(getSectorAt(getPlayerLocation()).getId(), "mapmarker_celebrity");
	}

	/**
	 * Case-insensitive on both fields; a null drawable removes every marker of the sector.
	 */
	private void removeMapMarker(String sectorId, String drawable) {
		gameData.getMapMarkers().removeIf(m -> sectorId.equalsIgnoreCase(m.getSectorId())
				&& (drawable == null || drawable.equalsIgnoreCase(m.getDrawable())));
	}

	/**
	 * Candidates are sectors suited to the subtype plus other stations that take it, both from the
	 * accessible sectors; a sector in both lists appears twice and is twice as likely after the
	 * shuffle. Null when there are no candidates.
	 */
	public String getRandomPassengerDestination(PassengerStation passengerStation, String waitingPassengerSubtype) {
		List<Sector> sectors = new ArrayList<>();
		// sectors suited to this passenger subtype
		getAccessibleSectors().stream()
				.filter(sector -> isSuitableDestinationForSubtype(sector, passengerStation, waitingPassengerSubtype))
				.forEach(sector -> sectors.add(sector));
		// fill up with normal passenger stations
		getAccessibleSectors().stream()
				.filter(sector -> hasPassengerStationExceptStationForSubtype(sector, passengerStation, waitingPassengerSubtype))
				.forEach(sector -> sectors.add(sector));

		Collections.shuffle(sectors);
		if(sectors.isEmpty()) {
			return null;
		}
		return sectors.get(0).getId();
	}

	/**
	 * Workers and inspectors suit asteroids with a mining plant; other subtypes suit nothing here
	 * and rely on regular stations.
	 */
	private boolean isSuitableDestinationForSubtype(Sector sector, PassengerStation destinationPassengerStation, String waitingPassengerSubtype) {
		if("inspector".equalsIgnoreCase(waitingPassengerSubtype)) {
			if(sector.getType().equals(Sector.Type.ASTEROID) && sectorHasMiningPlant(sector)) {
				return true;
			}
		}
		if("worker".equalsIgnoreCase(waitingPassengerSubtype)) {
			if(sector.getType().equals(Sector.Type.ASTEROID) && sectorHasMiningPlant(sector)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A mining plant is any building whose type starts with "mining_plant".
	 */
	private boolean sectorHasMiningPlant(Sector sector) {
		return sector.getBuildings().stream().filter(item -> item.getType().startsWith("mining_plant")).count() > 0;
	}

	private boolean hasPassengerStationExceptStationForSubtype(Sector sector, PassengerStation otherStation, String subtype) {
		return sector.getCards().stream().anyMatch(card -> hasPassengerStationActionExceptStationForSubtype(card, otherStation, subtype));
	}

	/**
	 * The other station is compared by identity. A null or empty subtype restriction accepts every
	 * subtype; otherwise the subtype must be listed, so a null subtype fails against a non-empty
	 * restriction.
	 */
	private boolean hasPassengerStationActionExceptStationForSubtype(Card card, PassengerStation otherStation, String subtype) {
		return Arrays.stream(card.getActions()).anyMatch(action -> action.getPassengerStation() != null
				&& action.getPassengerStation() != otherStation
				&& (action.getPassengerStation().getSubtypeRestriction() == null
					|| action.getPassengerStation().getSubtypeRestriction().length == 0
					|| Arrays.asList(action.getPassengerStation().getSubtypeRestriction()).contains(subtype)));
	}

	/**
	 * First marker of the sector; null when it has none.
	 */
	public MapMarker getMapMarkerForSector(String sectorId) {
		return gameData.getMapMarkers().stream().filter(m -> sectorId.equals(m.getSectorId())).findFirst().orElse(null);
	}

	/**
	 * Markers without an action are left alone; otherwise the find is shown, the action runs and
	 * the marker is removed.
	 */
	public void searchAtMarker(MapMarker mapMarker) {
		if(mapMarker.getAction() != null) {
			gameData.addOrUpdateDisplayedEvent(new DisplayedEvent("search_successful", mapMarker.getDrawable(),
					mapMarker.getSectorId(), resources.getString(R.string.search_successful)));
			doAction(mapMarker.getAction());
			gameData.getMapMarkers().remove(mapMarker);
		}
	}

	/**
	 * First ship on the hex of any type, the player ship included.
	 */
	public Ship getShipAt(HexagonCoord location) {
		return gameData.getShips().stream().filter(s -> s.isAt(location)).findFirst().orElse(null);
	}

	public Ship getNonPlayerShipAt(HexagonCoord location) {
		return gameData.getShips().stream().filter(s -> s.isAt(location)).filter(s -> s.getType() != Ship.Type.PLAYER).findFirst().orElse(null);
	}

	/**
	 * First ship on the hex whose type the ship manager counts as an enemy.
	 */
	public Ship getEnemyShipAt(HexagonCoord location) {
		return gameData.getShips().stream().filter(s -> s.isAt(location)).filter(s -> ShipManager.isEnemy(s.getType())).findFirst().orElse(null);
	}

	public BattleManager getBattleManager() {
		return battleManager;
	}

	public boolean willFightAgainst(Ship enemyShip) {
		return ShipManager.isEnemy(enemyShip.getType());
	}

	/**
	 * The event is posted before removal so listeners still see the ship in the list; callers
	 * iterating ships must work on a copy.
	 */
	public void destroyShip(Ship ship) {
		EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.ENEMY_DESTROYED, ship, ship.getLocation()));
		Log.d(getClass().getSimpleName(), "destroying ship: "+ship);
		gameData.getShips().remove(ship);
	}

	/**
	 * Shows "used/total": seats for passenger-focused scenarios, cargo capacity otherwise.
	 */
	public String createAddInfoDisplay() {
		switch (getScenario().getFocus()) {
			case PASSENGERS:
				return getShipManager().usedSeatCapacity() + "/" + getShipManager().passengerSeats(getPlayerShip());
			default:
				return getShipManager().usedResourceCapacity() + "/" + getShipManager().maxResourceCapacity();

		}
	}

	/**
	 * Critical only when usage exactly equals the limit.
	 */
	public boolean isAddInfoCritical() {
		switch (getScenario().getFocus()) {
			case PASSENGERS:
				return getShipManager().usedSeatCapacity() == getShipManager().passengerSeats(getPlayerShip());
			default:
				return getShipManager().usedResourceCapacity() == getShipManager().maxResourceCapacity();

		}
	}

	public int getPlayerShipCondition() {
		return getPlayer().getInventory().find("ship", getPlayerShip().getSubtype()).getCondition();
	}

	/**
	 * A negative ticket price must be covered by the credits, and the group must fit into the free
	 * seats.
	 */
	public boolean canEmbarkPassenger(WaitingPassenger passenger) {
 		if(passenger.getTicketPrice() < 0 && (-passenger.getTicketPrice()) > getPlayer().getCredits()) {
			return false;
		}
		return getShipManager().availableSeats(getPlayerShip()) >= passenger.getCount();
	}

	/**
	 * Marks REACHED_CARD only when a triggered objective waits for exactly this card id.
	 */
	public void triggerReachedCard(String cardId) {
		Objective objective = gameData.getScenario().getObjective();
		if(objective instanceof TriggeredObjective) {
			TriggeredObjective triggeredObjective = (TriggeredObjective) objective;
			if(triggeredObjective.getTrigger().getType() == Trigger.Type.REACHED_CARD
				&& triggeredObjective.getTrigger().getValue().equals(cardId)) {
				Log.i(getClass().getSimpleName(), "triggering REACHED_CARD "+cardId);
				gameData.notifyTriggered(Trigger.Type.REACHED_CARD);
			}
		}
	}

	/**
	 * Fires the card trigger, then, when several action ids are listed, swaps payloads between
	 * random pairs of those actions 100 times. Ids and requirements stay in place while credits,
	 * score, advantages, sound, goods, trader, next card and return flag move. The card is changed
	 * in place, so the new layout lasts.
	 */
	public void onReachedCard(Card card) {
		triggerReachedCard(card.getId());

		if(card.getShuffleActions() != null && card.getShuffleActions().length > 1) {
			// find actions that shall be shuffled
			List<Action> shuffledActions = Arrays.stream(card.getActions()).filter(a -> ArrayUtils.contains(card.getShuffleActions(), a.getId())).collect(Collectors.toList());
			for (int i = 0; i < 100; i++) {
				int index1 = rnd.nextInt(shuffledActions.size());
				int index2 = rnd.nextInt(shuffledActions.size());
				if(index1 != index2) {
					Action action1 = shuffledActions.get(index1);
					Action action2 = shuffledActions.get(index2);
					{
						AdvantageManager.Advantage temp = action1.getAddAdvantage();
						action1.setAddAdvantage(action2.getAddAdvantage());
						action2.setAddAdvantage(temp);
					}
					{
						AdvantageManager.Advantage temp = action1.getRemoveAdvantage();
						action1.setRemoveAdvantage(action2.getRemoveAdvantage());
						action2.setRemoveAdvantage(temp);
					}
					{
						int temp = action1.getCredits();
						action1.setCredits(action2.getCredits());
						action2.setCredits(temp);
					}
					{
						int temp = action1.getScore();
						action1.setScore(action2.getScore());
						action2.setScore(temp);
					}
					{
						String temp = action1.getSound();
						action1.setSound(action2.getSound());
						action2.setSound(temp);
					}
					{
						InventoryChange[] temp = action1.getInventoryChanges();
						action1.setInventoryChanges(action2.getInventoryChanges());
						action2.setInventoryChanges(temp);
					}
					{
						Trader temp = action1.getTrader();
						action1.setTrader(action2.getTrader());
						action2.setTrader(temp);
					}
					{
						String temp = action1.getNextCardId();
						action1.setNextCardId(action2.getNextCardId());
						action2.setNextCardId(temp);
					}
					{
						boolean temp = action1.isReturnToShip();
						action1.setReturnToShip(action2.isReturnToShip());
						action2.setReturnToShip(temp);
					}
				}
			}
		}
	}

	/**
	 * Only the player ship's progress counts; it is landed at the location it already holds.
	 */
	@Override
	public void progress(Ship ship, HexagonCoord location) {
		if(ship.equals(getPlayerShip())) {
			travelTo(ship.getLocation());
		}
	}

	/**
	 * Sector types canLandOn accepts; stars, nebulae and empty sectors are not among them.
	 */
	private static final Collection<Sector.Type> SECTOR_TYPES_TO_LAND_ON = Arrays.asList(Sector.Type.ASTEROID, Sector.Type.PLANET, Sector.Type.STATION, Sector.Type.MOON, Sector.Type.WRECK);
	/**
	 * Maps invaders and pirates to the same sector tests the target rules use for them.
	 */
	private static final Map<Ship.Type, Predicate<Sector>> ENEMY_TARGET_PREDICATES = new HashMap<>();
	static {
		ENEMY_TARGET_PREDICATES.put(Ship.Type.INVADER, Sector::isEnemiesMayEnter);
		ENEMY_TARGET_PREDICATES.put(Ship.Type.PIRATE, Sector::isPirateRobbingTarget);
	}

	// Members the Predicate, Consumer and Function classes of this package call; each does what a
	// lambda above does.
	void actEnemyShipPerDayAction(Sector target, Action action) { Arrays.stream(action.getInventoryChanges()).forEach(ic -> actEnemyShipPerDayInventory(target, ic)); }
	void actEnemyShipPerDayInventory(Sector target, InventoryChange ic) { ic.setAmount(0); removeMapMarker(target.getId(), Inventory.resourceName(ic.asItem())); Log.d(getClass().getSimpleName(), "removed resources from mining_plant at "+target); }
	void actSectorPerDayPointOfInterestAt(long gameTimeDays, Sector sector, PointOfInterest poi) { actPOIPerDay(gameTimeDays, sector, poi); }
	void resetLastCard(Sector sector, PointOfInterest poi) { gameData.setLastCardInSector(sector.getId(), poi.getId(), null); }
	/**
	 * A ship with any behaviour counts here; the daily pass lets exactly these act.
	 */
	static boolean isActiveShip(Ship ship) { return ship.getBehaviour() != null; }
	void applyAdvantage(AdvantageManager.Advantage advantage) { doAction(AdvantageManager.forType(advantage).processNextDay()); }
	/**
	 * Sectors are compared with equals, as in getCoords.
	 */
	static boolean isEntryOfSector(Sector sector, Map.Entry<HexagonCoord, Sector> e) { return sector.equals(e.getValue()); }
	boolean hasSectorAt(HexagonCoord hc) { return getSectorAt(hc) != null; }
	void discardCardAtPlayerLocation(Card c) { getSectorAt(getPlayerLocation()).getCards().remove(c); }
	static boolean isCardToDiscard(Action action, Card c) { return c.getId().equalsIgnoreCase(action.getDiscardCard()); }
	void resetLastCard(Action action, PointOfInterest poi) { gameData.setLastCardInSector(action.getResetCardsInSector(), poi.getId(), null); }
	static boolean isTriggeredEvent(Action action, Event e) { return action.getTriggerEvent().equals(e.getId()); }
	static boolean isGatherResourcesAction(Action a) { return a.getId().equalsIgnoreCase("gather_resources"); }
	static boolean isMiningPlantCard(Card c) { return c.getId().equalsIgnoreCase("mining_plant"); }
	static boolean isEnemyShip(Ship s) { return ShipManager.isEnemy(s.getType()); }
	static void processEvent(TheGame game, Event event) { game.handleEvent(event); }
	static boolean isEventDue(long gameTimeDays, Event event) { return event.getTrigger().getType() == Trigger.Type.DAYS_PASSED && event.getTrigger().valueAsListContains(""+gameTimeDays); }
	static boolean hasCardId(String id, Card card) { return TextUtils.equals(id, card.getId()); }
	static void gatherFoundArtifact(List<String> foundArtifacts, InventoryEntry artifact) { foundArtifacts.add(artifact.getItem().getSubtype()); }
	static boolean isMarkerOfSector(String sectorId, MapMarker m) { return sectorId.equals(m.getSectorId()); }
	boolean isSuitableDestination(PassengerStation passengerStation, String waitingPassengerSubtype, Sector sector) { return isSuitableDestinationForSubtype(sector, passengerStation, waitingPassengerSubtype); }
	boolean hasOtherPassengerStation(PassengerStation passengerStation, String waitingPassengerSubtype, Sector sector) { return hasPassengerStationExceptStationForSubtype(sector, passengerStation, waitingPassengerSubtype); }
	boolean hasPassengerStation(Sector sector) { return hasPassengerStationExceptStationForSubtype(sector, null, null); }
	boolean isStarSector(HexagonCoord hc) { return getSectorAt(hc).getType().equals(Sector.Type.STAR); }
	/**
	 * Same rule as increaseEquipmentCondition for a single entry: raise by the amount, capped at
	 * 100, only when below 100.
	 */
	static void increaseEquipmentConditionEntry(int amount, InventoryEntry ie) { if (ie.getItem().getCondition() < 100) { ie.getItem().setCondition(Math.min(100, ie.getItem().getCondition() + amount)); } }
	void applyInventoryChange(Action action, Sector sector, InventoryChange ic) { ic.addAmountWithMax(action.getIncreaseInventoryChangeAmountStep(), action.getMaxInventoryChangeAmount()); gameData.addMapMarkerWithMax(sector, Inventory.resourceName(ic.asItem()), action.getIncreaseInventoryChangeAmountStep(), Integer.MAX_VALUE); }
	/**
	 * Identity test: only the exact point-of-interest instance gets the visit day.
	 */
	void notifyLastSeenCardForPoi(PointOfInterest poi, PointOfInterest p) { if(p == poi) { poi.setLastVisit((int) calcTotalDaysPassed()); } }
	static boolean isMatchingMarker(String sectorId, String drawable, MapMarker m) { return sectorId.equalsIgnoreCase(m.getSectorId()) && (drawable == null || drawable.equalsIgnoreCase(m.getDrawable())); }
	static boolean canMineAction(Action a) { return a.getInventoryChanges().length > 0; }
	boolean hasMiningAction(Card card) { return findMiningAction(card) != null; }
	static boolean isMiningPlant(Item item) { return item.getType().startsWith("mining_plant"); }
	static boolean isNonPlayerShip(Ship s) { return s.getType() != Ship.Type.PLAYER; }
	static boolean isShuffledAction(Card card, Action a) { return ArrayUtils.contains(card.getShuffleActions(), a.getId()); }
	static boolean hasPassengerStationActionExcept(PassengerStation otherStation, String subtype, Action action) { return action.getPassengerStation() != null && action.getPassengerStation() != otherStation && (action.getPassengerStation().getSubtypeRestriction() == null || action.getPassengerStation().getSubtypeRestriction().length == 0 || Arrays.asList(action.getPassengerStation().getSubtypeRestriction()).contains(subtype)); }
	boolean isOtherPassengerStationForSubtype(PassengerStation otherStation, String subtype, Card card) { return hasPassengerStationActionExceptStationForSubtype(card, otherStation, subtype); }
	boolean hasPassengerStationInSector(Card card) { return hasPassengerStationActionExceptStationForSubtype(card, null, null); }
	static void processSpawnPoint(TheGame game, SpawnPoint point) { game.spawnShip(point); }
	/**
	 * Same spawn rule as processSpawnPoints: interval 4 with startSpawn 8 is due on days 8, 12,
	 * 16.
	 */
	boolean isSpawnDue(boolean initialSpawn, long daysPassed, SpawnPoint point) { return (initialSpawn && point.getInitialSpawn() > 0) || (point.getSpawnInterval() != 0 && daysPassed % point.getSpawnInterval() == 0 && daysPassed >= point.getStartSpawn() && checkRequirements(point.getRequirements())); }
	void progressShip(Ship ship) { Ship anEnemyShip = getEnemyShipAt(ship.getLocation()); if (anEnemyShip != null && willFightAgainst(anEnemyShip)) { doFight(ship, anEnemyShip); } }
	static boolean isProgressingShip(Ship ship) { return ship.getBehaviour() != null && ship.getBehaviour().isFightsEnemies(); }
	/**
	 * Same rule as getResourceForMiningIfPossible for a single action, with the same all-null
	 * placeholder when no ore or mineral is found.
	 */
	Item resourceForMining(Action a) { if(checkRequirements(a.getRequirements())) { for (InventoryChange inventoryChange : a.getInventoryChanges()) { if (inventoryChange.getAdd_from() > 0 && StringUtils.equalsAny(inventoryChange.getType(), "ore", "mineral")) { return new Item("resource", inventoryChange.getType(), inventoryChange.getSubtype()); } } } return new Item(null, null, null); }
	void chartSector(SectorDescriptor sectorDescriptor) { gameData.notifyCharted(new HexagonCoord(sectorDescriptor.getX(), sectorDescriptor.getY())); }
	static boolean hasSectorId(String id, Sector sector) { return TextUtils.equals(id, sector.getId()); }
	static boolean isSectorOfType(Sector.Type type, Sector sector) { return sector.getType().equals(type); }
	static boolean isShipAtCoord(HexagonCoord location, Ship s) { return s.isAt(location); }
	void actOnShipPerDay(Ship ship) { ship.getBehaviour().act(ship, this, 1.0f); }
	void invaderDayTick(long gameTimeDays, Ship ship) { actEnemyShipPerDay(gameTimeDays, ship); }
	void pirateDayTick(long gameTimeDays, Ship ship) { actEnemyShipPerDay(gameTimeDays, ship); }
	void agentDayTick(long gameTimeDays, Ship ship) { actAgentPerDay(gameTimeDays, ship); }
	void racerDayTick(long gameTimeDays, Ship ship) { actRacerPerDay(gameTimeDays, ship); }
	void anomalyDayTick(long gameTimeDays, Ship ship) { actAnomalyPerDay(gameTimeDays, ship); }
	static boolean matchesShipDestination(HexagonCoord shipDestination, Ship.Type type, Ship s) { return shipDestination.equals(s.getCurrentDestination()) && s.getType().equals(type); }
	static void anomalySecondTick(TheGame game, Ship ship) { game.actAnomalyPerSecond(ship); }
	static boolean isShipOfType(Ship.Type type, Ship ship) { return type == null || type.equals(ship.getType()); }
	static void racerSecondTick(TheGame game, Ship ship) { game.actRacerPerSecond(ship); }
	boolean isSectorTypeAt(Sector.Type typeToSpawnAt, HexagonCoord hc) { return getScenario().getMap().get(hc).getType().equals(typeToSpawnAt); }
	/**
	 * Same hex filter as startMovingNpcShipTowardsTarget: open to enemies or not stay-away, no
	 * teleport, no damage.
	 */
	boolean isOpenToNpcShips(HexagonCoord hx) { Sector sectorAt = getSectorAt(hx); return (!sectorAt.isStayAway() || sectorAt.isEnemiesMayEnter()) && StringUtils.isEmpty(sectorAt.getTeleportTo()) && sectorAt.getDamagePerRound() == 0; }
	boolean hasNoInvaderAt(HexagonCoord hc) { return !(getShipAt(hc) != null && getShipAt(hc).getType() == Ship.Type.INVADER); }
	boolean isNoInvaderDestination(HexagonCoord hc) { return findShipWithDestination(hc, Ship.Type.INVADER) == null; }
	/**
	 * Same filter canTravelTo and calcDistance use for their wayfinder.
	 */
	boolean isTravelableCoord(HexagonCoord hx) { return mayEnterSector(hx) && isSectorVisible(hx); }
	/**
	 * Same rule as travelTo: reveals a hidden neighbour when it is large or the scanner is
	 * carried.
	 */
	void revealNeighbourSector(boolean longRangeScanner, HexagonCoord neighbour) { Sector neighbourSector = getSectorAt(neighbour); if (neighbourSector != null && (neighbourSector.isLarge() || longRangeScanner) && !isSectorVisible(neighbour)) { notifySectorVisited(neighbour); } }
	void applySectorDiscovery(AdvantageManager.Advantage advantage) { Log.i(getClass().getSimpleName(), "processing sector discovery"); doAction(AdvantageManager.forType(advantage).processSectorDiscovery()); }


}

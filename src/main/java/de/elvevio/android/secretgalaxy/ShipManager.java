/*
 * Loads ship templates from JSON assets and answers questions about ships from those templates and
 * the player's inventory in GameData. The constructor fills the template map, keyed by subtype,
 * from every file in the "ships" asset folder. Capacity and slot queries combine template limits
 * with what the inventory currently holds. Travel speed combines the drive in use with every
 * active advantage. The remaining methods map ship type and subtype to drawing, animation, AI and
 * battle values, and createFromTemplate clones ships with fresh ids.
 */
package de.elvevio.android.secretgalaxy;

import android.content.res.AssetManager;
import android.util.Log;

import com.google.gson.Gson;

import de.elvevio.android.secretgalaxy.model.GameData;
import de.elvevio.android.secretgalaxy.model.Inventory;
import de.elvevio.android.secretgalaxy.model.InventoryEntry;
import de.elvevio.android.secretgalaxy.model.Item;
import de.elvevio.android.secretgalaxy.model.Ship;
import de.elvevio.android.secretgalaxy.model.ShipBehaviour;
import de.elvevio.android.secretgalaxy.model.ShipTemplate;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ShipManager {
	/**
	 * Keyed by template subtype; a later file with the same subtype replaces an earlier one.
	 * Lookups for unknown subtypes fall back to 0 or a default.
	 */
	private final Map<String, ShipTemplate> shipTemplates = new HashMap<String, ShipTemplate>();
	private final GameData gameData;
	private static final Collection<Ship.Type> ENEMY_SHIP_TYPES = Arrays.asList(
			new Ship.Type[] {Ship.Type.PIRATE, Ship.Type.INVADER, Ship.Type.ANOMALY});

	public ShipManager(GameData gameData, AssetManager assetManager) {
		this.gameData = gameData;
		init(assetManager);
	}

	public static boolean isEnemy(Ship.Type pType) {
		return ENEMY_SHIP_TYPES.contains(pType);
	}

	public String bitmapNameForShip(Ship pShip, int animStep) {
		int animStepsCount = getAnimStepsCountForShip(pShip);
		// Frames are numbered from 1. For a krorp_predator (5 steps), animStep 7 gives 7 % 5 + 1 =
		// 3, so the name is "ship_krorp_predator_a3". Single-frame ships and animStep 0 or below
		// get the plain "ship_<subtype>" name.
		return animStepsCount<=1 || animStep<=0 ? "ship_"+pShip.getSubtype() : "ship_"+pShip.getSubtype()+"_a"+ (animStep % animStepsCount+1);
	}
	
	private String getPlayerDriveSubtype() {
		return gameData.getPlayer().getInventory().find("drive", null).getSubtype();
	}

	/** Relative travel speed factor depending on active drive system. */
	public float travelSpeed(Ship pShip) {
		
		// Only the player's speed depends on the installed drive; every other ship uses its
		// template's default drive.
		String driveSubtype = Ship.Type.PLAYER==pShip.getType() ? getPlayerDriveSubtype() : defaultDrive(pShip);
		
		float factor;
		switch (driveSubtype) {
			case "impulse1": factor = 0.7f; break;
			case "impulse2": factor = 1f; break;
			case "impulse3": factor = 1.5f; break;
			default: factor = 1f;
		}
		// Active advantages multiply together: impulse3 (1.5) with one advantage factor of 1.2
		// gives 1.8.
		for (AdvantageManager.Advantage advantage: gameData.getActiveAdvantages()) {
			factor = factor * AdvantageManager.forType(advantage).calcSpeedFactor();
		}
		return factor;
	}

	public float drawScaleForShip(Ship pShip) {
		float factor;
		switch (pShip.getType()) {
			case INVADER:
				if ("krorp_predator".equalsIgnoreCase(pShip.getSubtype())) {
					factor=0.65f;
				} else if ("krorp_harvester".equalsIgnoreCase(pShip.getSubtype())) {
					factor=0.5f;
				} else {
					factor = 0.5f;
				}
				break;
			case RACER:
				factor = 0.75f;
				break;
			default:
				factor = 0.5f;
		}
		return factor;
	}
	public int getAnimStepsCountForShip(Ship pShip) {
		int steps = 1;
		switch (pShip.getType()) {
			case INVADER:
				if ("krorp_predator".equalsIgnoreCase(pShip.getSubtype())) {
					steps = 5;
				}
				break;
			case ANOMALY:
				if ("hyperstorm".equalsIgnoreCase(pShip.getSubtype())) {
					steps = 3;
				}
				break;
		}
		return steps;
	}

	public List<InventoryEntry> getPlayerEquipment() {
		return gameData.getPlayer().getInventory().sublist("equipment", null);
	}

	/** Resource capacity in number of resource units. */
	public int maxResourceCapacity() {
		int size = 0;
		// Each container entry holds its subtype's capacity times its amount, e.g. two ore
		// containers plus one default give 2×20 + 10 = 50.
		for (InventoryEntry entry : gameData.getPlayer().getInventory().sublist("container", null)) {
			size += containerCapacity(entry.getItem().getSubtype()) * entry.getAmount();
		}
		return size;
	}

	/** Resource capacity in number of resource units. */
	public int maxResourceCapacity(String resourceSubtype) {
		// container resource capacity depends also on the specific item subtype
		int size = 0;
		// Counts containers from the deflated list rather than summing amounts. Only default
		// containers and containers of the requested subtype add space: 2 default plus 1 ore gives
		// 2×10 + 1×20 = 40 for "ore".
		size += Inventory.deflate(gameData.getPlayer().getInventory().sublist("container", "default")).size() * containerCapacity("default");
		size += Inventory.deflate(gameData.getPlayer().getInventory().sublist("container", resourceSubtype)).size() * containerCapacity(resourceSubtype);

		return size;
	}

	/**
	 * Any subtype not listed, including "default", holds 10 units.
	 */
	private int containerCapacity(String subtype) {
		switch (subtype) {
			case "ore":
				return 20;
			case "food":
				return 30;
			case "garbage":
				return 15;
			default:
				return 10;
		}
	}

	/** Allowed number of container slots. */
	public int containerSlots(Ship pShip) {
		ShipTemplate template = shipTemplates.get(pShip.getSubtype());
		return template==null ? 0 : template.getContainerSlots();
	}

	/** Number of occuppied container slots. */
	public int installedContainers() {
		return gameData.getPlayer().getInventory().getItemAmount("container", null);
	}

	/** Number of free container slots. */
	public int availableContainerSlots() {
	        // Becomes negative if more containers are installed than the template allows, and
	        // equals minus the installed count when the ship's subtype has no template.
	        return containerSlots(gameData.getPlayerShip())-installedContainers();
	}

	/** Allowed number of equipment slots (e.g. guns). */
	public int equpimentSlots(Ship pShip) {
		ShipTemplate template = shipTemplates.get(pShip.getSubtype());
		if (template==null) {
			return 0;
		} else {
			int count = template.getEquipmentSlots();
			// The ADD_EQUIP_SLOT advantage adds exactly one slot on top of the template value.
			if (gameData.hasActiveAdvantage(AdvantageManager.Advantage.ADD_EQUIP_SLOT)) {
				count++;
			}
			return count;
		}
	}

	/** Number of occuppied equipment slots. */
	public int installedEquipments() {
		return gameData.getPlayer().getInventory().getItemAmount("equipment", null);
	}

	/** Number of free equipment slots. */
	public int availableEquipmentSlots() {
		return equpimentSlots(gameData.getPlayerShip())-installedEquipments();
	}
	
	/** Number of used passenger/livestock capacity. */
	public int usedSeatCapacity() {
		int count = 0;
		// A new category manager is built for the current scenario on each call, so the result
		// reflects the scenario in GameData at call time.
		InventoryCategoryManager categoryManager = new InventoryCategoryManager(gameData.getScenario());
		for (InventoryEntry entry : gameData.getPlayer().getInventory().getAll()) {
			// Amounts are summed, so five passengers in one entry use five seats.
			if (categoryManager.countsTowardShipSeats(entry.getItem().getType())) {
				count+=entry.getAmount();
			}
		}
		return count;
	}

	/** Number of used resource capacity. */
	public int usedResourceCapacity() {
		int count = 0;
		InventoryCategoryManager categoryManager = new InventoryCategoryManager(gameData.getScenario());
		for (InventoryEntry entry : gameData.getPlayer().getInventory().getAll()) {
			if (categoryManager.countsTowardShipCapacity(entry.getItem())) {
				count+=entry.getAmount();
			}
		}
		return count;
	}

	/** Number of used resource capacity. */
	public int usedResourceCapacity(String resourceSubtype) {
		return usedResourceCapacity();
	}

	/**
	 * Available passenger/livestock capacity.
	 * @return number of available seats
	 */
	public int availableSeats(Ship pShip) {
		// Negative when more seats are used than the template provides.
		return passengerSeats(pShip) - usedSeatCapacity();
	}

	/** Allowed number of built-in passengers / livestock. */
	public int passengerSeats(Ship pShip) {
		ShipTemplate template = shipTemplates.get(pShip.getSubtype());
		return template==null ? 0 : template.getPassengerSeats();
	}

	/** Initial number of ship hitpoints. */
	public int initialHitpoints(Ship pShip) {
		ShipTemplate template = shipTemplates.get(pShip.getSubtype());
		return template==null ? 0 : template.getHitPoints();
	}

	public String defaultDrive(Ship pShip) {
		ShipTemplate template = shipTemplates.get(pShip.getSubtype());
		// Ships without a template use impulse1, which travelSpeed turns into a factor of 0.7.
		return template==null ? "impulse1" : template.getDefaultDrive();
	}

	private boolean init(AssetManager pAssetManager) {
		// Emptying the map first makes the loaded set match the asset folder.
		shipTemplates.clear();
		Gson gson = new Gson();
		try {
			for (String shipFile : pAssetManager.list("ships")) {
				Log.d(getClass().getSimpleName(), "loading ship file "+shipFile+"...");
				InputStream is = pAssetManager.open("ships/" + shipFile);
				ShipTemplate shipTemplate =gson.fromJson(new InputStreamReader(is), ShipTemplate.class);
				is.close();
				Log.d(getClass().getSimpleName(), "loaded shipTemplate with subtype "+shipTemplate.getSubtype()+" successfully");
				shipTemplates.put(shipTemplate.getSubtype(), shipTemplate);
			}
		} catch (IOException e) {
			// If listing or reading fails, templates read before the failure stay in the map. The
			// constructor does not check the result.
			Log.e(getClass().getSimpleName(), "could not init ShipManager", e);
			return false;
		}
		return true;
	}

	/**
	 * Creates a new ship with the same properties as the template.
	 * Generates a new unique ID.
	 *
	 * @param template the ship to clone
	 * @param battlePhase multiplier for the template's hitpoints bonus
	 * @return a new ship based on template
	 */
	public Ship createFromTemplate(Ship template, int battlePhase) {
		Ship ship = new Ship(template.getType(), template.getSubtype());
		// The template's id plus a random UUID keeps each clone distinct while showing which
		// template it came from.
		ship.setId(generateShipId(template.getId()));
		if (template.getBehaviour()!=null) {
			// The behaviour flags are copied into a new object, so later changes to the clone's
			// behaviour leave the template untouched.
			ShipBehaviour behaviour = new ShipBehaviour();
			behaviour.setRobAsteroid(template.getBehaviour().isRobAsteroid());
			behaviour.setFightsEnemies(template.getBehaviour().isFightsEnemies());
			behaviour.setFightsPlayer(template.getBehaviour().isFightsPlayer());
			ship.setBehaviour(behaviour);
		}
		ship.setAngleOnMap(template.getAngleOnMap());
		// Example: 100 base hitpoints, bonus 25 and battle phase 2 give 100 + 2×25 = 150.
		ship.setHitpoints(template.getHitpoints()+battlePhase*template.getHitpointsBonus());
		ship.setDestroyScore(template.getDestroyScore());
		ship.setBounty(template.getBounty());
		ship.setDropPropability(template.getDropPropability());
		ship.setDestroyEp(template.getDestroyEp());
		if (template.getDrops()!=null) {
			// Each clone gets its own drop item with a fresh "dropitem-" id but the template's
			// drop type and subtype.
			ship.setDrops(new Item("dropitem-"+UUID.randomUUID().toString(), template.getDrops().getType(),
					template.getDrops().getSubtype()));
		}
		return ship;
	}

	private String generateShipId(String pBasisId) {
		return pBasisId+"-"+ UUID.randomUUID().toString();
	}

	/**
	 * Percent chance from 0 to 100: krorp_predator 60, other invaders, pirates, racers and
	 * anomalies 100, armadas and agents 30, and 0 for every other type.
	 */
	public int getMovementPropabilityPerDay(Ship pShip) {
		// 0-100
		int MOVEMENT_PROPABILITY = 0;
		switch (pShip.getType()) {
			case INVADER :
				if ("krorp_predator".equalsIgnoreCase(pShip.getSubtype())) {
					MOVEMENT_PROPABILITY = 60;
				} else {
					MOVEMENT_PROPABILITY = 100;
				}
				break;
			case PIRATE:
			case RACER:
			case ANOMALY:
				MOVEMENT_PROPABILITY = 100;
				break;
			case ARMADA:
			case AGENT:
				MOVEMENT_PROPABILITY = 30;
				break;
			default:
		}
		return MOVEMENT_PROPABILITY;
	}

	/**
	 * Defines what type of battle he likes to start when fighting a player ship.
	 * @param pShip the enemy/attacking ship
	 * @return type of battle
	 */
	public int getAttackType(Ship pShip) {
		switch (pShip.getType()) {
			case INVADER:
				if ("krorp_predator".equalsIgnoreCase(pShip.getSubtype())) {
					return 2;
				} else if ("krorp_harvester".equalsIgnoreCase(pShip.getSubtype())) {
					return 1;
				}
			case PLAYER:
				// depends on installed equipment
				if (gameData.getPlayer().getInventory().getItemAmount("equipment", "miniblast2")>0) {
					return 4;
				} else {
					return 3;
				}
			case PROBE:
				// Only the springgun probe attacks with type 1; other probes get 0.
				if ("springgun".equals(pShip.getSubtype())) {
					return 1;
				} else {
					return 0;
				}
			case ANOMALY:
				return 5;
			case ARMADA:
			case AGENT:
				return 2;
			default:
				return 1;
		}
	}

}

package de.elvevio.android.secretgalaxy;

import android.content.res.Resources;

import de.elvevio.android.secretgalaxy.model.Action;
import de.elvevio.android.secretgalaxy.model.ServiceType;

import java.util.Collection;
import java.util.Random;

/**
 * 
 * This class contains the business logic for applying advantages to a game.
 * There are some advantages that don't need special logic but just need to be recognized
 * in the correct spot. To make the code easier to read, it is encapsulated in this manager.
 * 
 */
public class AdvantageManager {
	/**
	 * Random source for daily chance effects such as TAXI_ADS.
	 */
	private final Random rnd = new Random();
	private final Advantage advantage;

	private AdvantageManager(Advantage advantage) {
		this.advantage = advantage;
	}

	public static AdvantageManager forType(Advantage advantage) {
		return new AdvantageManager(advantage);
	}

	/**
	 * Looks up an integer resource named exactly like the enum constant; advantages without such a
	 * resource cost 0.
	 */
	public int activationCost(Resources resources) {
		int identfier = resources.getIdentifier(advantage.name(), "integer", "de.elvevio.android.secretgalaxy");
		if (identfier == 0) {
			return 0;
		} else {
			return resources.getInteger(identfier);
		}
	}

	/**
	 * Constant names double as resource names for cost, description and image, so renaming one
	 * breaks those lookups.
	 */
	public enum Advantage {
		NONE, INFORMED, ADDCREDITS, ADDSPEED, ADDSPEED2, SLOWDOWN, CREDITSPERDISCOVERY, TAXI_ADS, GOLDCARD_SHIPWASH, WARRIOR,
		TRADELICENSE_PICKLEDTENTACLES, TRADELICENSE_MAMMOTHHAM, TRADEDISCOUNT_ORE, TRADELICENSE_EXOTIC_GOODS, DIFFICULTY_HIGH, DIFFICULTY_EXTREME, MINING_EXOTIC, PIRATE_TARGET, IMPROVED_ARMOR, ADD_BLUEPRINTS, ADD_EQUIP_SLOT
	}

	public Action processSectorDiscovery() {
		switch (advantage) {
			case CREDITSPERDISCOVERY:
				// Each discovered sector grants 50 credits with this advantage.
				return Action.newCreditsAction(50);
		}
		// An empty Action stands for "no effect" so callers need no null check.
		return new Action();
	}

	public Action processNextDay() {
		switch (advantage) {
			case TAXI_ADS:
				// 10% chance per day; a hit adds one or two waiting passengers.
				if (rnd.nextInt(100) < 10) {
					return Action.newWaitingPassengersAction(rnd.nextInt(2) + 1);
				}
				break;
			case ADDCREDITS:
				// One credit per day.
				return Action.newCreditsAction(1);
		}
		return new Action();
	}

	/**
	 * Sum of the activation costs; an empty collection costs 0.
	 */
	public static int totalActivationCost(Resources resources, Collection<Advantage> advantages) {
		int coins = 0;
		for (Advantage adv : advantages) {
			coins += forType(adv).activationCost(resources);
		}
		return coins;
	}

	/**
	 * Multiplier on speed, e.g. 1.2 with ADDSPEED makes a 10-unit speed 12; only one advantage per
	 * manager, so factors are not combined here.
	 */
	public float calcSpeedFactor() {
		switch (advantage) {
			case ADDSPEED:
				return 1.2f;
			case ADDSPEED2:
				return 1.3f;
			case SLOWDOWN:
				return .75f;
			default:
				return 1f;
		}
	}

	public float calcServicePriceFactor(ServiceType type) {
		if (advantage == Advantage.GOLDCARD_SHIPWASH && type == ServiceType.SHIPWASH) {
			// Ship washing is free with the gold card; every other service keeps its full price.
			return 0;
		}
		// The Informed advantage is handled elsewhere. The AllPricesKnown condition takes care of this.
		return 1;
	}

	/**
	 * Naturally, not all prices of all ports are known. Only the prices in the currently selected sector.
	 * However, with the informed advantage, prices are also known outside the selected sector.
	 *
	 * @return true, if informed advantage is selected.
	 */
	public boolean allPricesKnown() {
		switch (advantage) {

			case INFORMED:
				return true;
		}
		return false;
	}
}

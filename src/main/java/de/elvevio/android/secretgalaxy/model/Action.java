/*
 * Holds one serializable, data-driven choice the player can make, bundling every effect it may
 * have: inventory changes, credits, score, EP, map markers, advantages, sector destruction, card
 * navigation and more. An action is a plain field bag; the static factories build common
 * single-effect actions on a fresh random id and leave every other field at its default.
 * getRequirements and getInventoryChanges return an empty array instead of null, so callers can
 * loop over them without checks. Java serialization of an Action also writes every non-transient
 * field, so objects stored in these fields are serialized with it.
 */
package de.elvevio.android.secretgalaxy.model;

import de.elvevio.android.secretgalaxy.AdvantageManager;

import java.io.Serializable;
import java.util.Map;
import java.util.UUID;

public class Action implements Serializable {


	/**
	 * Defaults to a random UUID string in the no-argument constructor, so factory-built actions
	 * get distinct ids; Action(String) takes the caller's id as given, including null.
	 */
	private String id;

	private Map<String, String> localizedDescription;
	private Requirement[] requirements;

	private String buttonImage;

	// if set, send the user back to the ship view of the current sector
	private boolean returnToShip;

	// card id to go to after this action
	private String nextCardId;

	// inventory that is added or removed by this action (can be negative
	// amounts)
	private InventoryChange[] inventoryChanges;

	// which IDs of map markers should this action support to find
	private String mapMarkerSubtype;

	// which sector should the marker be located in?
	private String mapMarkerSectorId;

	// what item should the marker be linked to
	private InventoryChange[] mapMarkerItem;

	// optional
	private boolean alwaysVisible = true;

	// if set, score gain/loss of this action
	private int score;

	// if set, EP gain/loss of this action
	private int ep;

	// add some sounds
	private String sound;

	private int credits;

	private Trader trader;

	private int shipConditionChange;

	private String resetCardsInSector;

	private PassengerStation passengerStation;

	private String destroyEnemySector;

	/**
	 * These two settings and maxInventoryChangeAmount are stored here only; they start at 0 and
	 * this class applies no rule to them.
	 */
	private int increaseInventoryChangeAmountInterval;
	private int increaseInventoryChangeAmountStep;
	private int maxInventoryChangeAmount = 0;

	private String discardCard = "";

	// if set, this advantage is added to the list of currently active
	// advantages
	private AdvantageManager.Advantage addAdvantage;
	private AdvantageManager.Advantage removeAdvantage;

	private Ship spawnShip;

	private boolean selfRemove = false;

	private String scenarioFailure;

	private String randomCardId;
	/**
	 * Starts at 0 until a setter changes it.
	 */
	private int randomCardProp = 0;
	private String triggerEvent;
	private String generatorRule;

	/**
	 * Every static factory below goes through this constructor, so each built action gets its own
	 * UUID.
	 */
	public Action() {
		this.id = UUID.randomUUID().toString();
	}

	public Action(String id) {
		this.id = id;
	}

	/**
	 * Negates the amount, so amount 3 becomes an InventoryChange of -3; a negative amount turns
	 * into a positive change, and Integer.MIN_VALUE stays Integer.MIN_VALUE because its negation
	 * overflows.
	 */
	public static Action newRemoveAction(String category, String id, int amount) {
		Action action = new Action();
		action.inventoryChanges = new InventoryChange[]{new InventoryChange(category, id, -amount)};
		return action;
	}

	public static Action newAddAction(String category, String id, int amount) {
		Action action = new Action();
		action.inventoryChanges = new InventoryChange[]{new InventoryChange(category, id, amount)};
		return action;
	}

	/**
	 * Same negation as newRemoveAction, with the destination also passed to InventoryChange.
	 */
	public static Action newRemoveActionForDestination(String category, String id, int amount, String destination) {
		Action action = new Action();
		action.inventoryChanges = new InventoryChange[]{new InventoryChange(category, id, -amount, destination)};
		return action;
	}

	public static Action newAddActionForDestination(String category, String id, int amount, String destination) {
		Action action = new Action();
		action.inventoryChanges = new InventoryChange[]{new InventoryChange(category, id, amount, destination)};
		return action;
	}

	/**
	 * Stores the caller's array reference as is, so later changes to that array are visible
	 * through this action.
	 */
	public static Action newAddAction(InventoryChange[] inventoryChanges) {
		Action action = new Action();
		action.inventoryChanges = inventoryChanges;
		return action;
	}

	/**
	 * Like the four-argument version but also passes the interval to the five-argument
	 * InventoryChange constructor; the amount is not negated.
	 */
	public static Action newAddActionForDestination(String category, String id, int amount, String destination, int interval) {
		Action action = new Action();
		action.inventoryChanges = new InventoryChange[]{new InventoryChange(category, id, amount, destination, interval)};
		return action;
	}

	/**
	 * Fills only the map marker fields and leaves inventoryChanges null, so getInventoryChanges on
	 * the result returns an empty array; the single marker item uses amount unchanged.
	 */
	public static Action newMarkerAddAction(String subtype, String sectorId, String category, String id, int amount) {
		Action action = new Action();
		action.mapMarkerSubtype = subtype;
		action.mapMarkerSectorId = sectorId;

		action.mapMarkerItem = new InventoryChange[]{new InventoryChange(category, id, amount)};
		return action;
	}

	public static Action newCreditsAction(int amount) {
		Action action = new Action();
		action.setCredits(amount);
		return action;
	}

	public static Action newEpAction(int amount) {
		Action action = new Action();
		action.setEp(amount);
		return action;
	}

	public static Action newScoreAction(int amount) {
		Action action = new Action();
		action.setScore(amount);
		return action;
	}

	public static Action newTriggerEventAction(String eventId) {
		Action action = new Action();
		action.setTriggerEvent(eventId);
		return action;
	}

	/**
	 * Creates a new PassengerStation for the action and sets only its maxWaiting.
	 */
	public static Action newWaitingPassengersAction(int maxWaiting) {
		Action action = new Action();
		PassengerStation passengerStation = new PassengerStation();
		passengerStation.setMaxWaiting(maxWaiting);
		action.passengerStation = passengerStation;
		return action;
	}

	/**
	 * Only type "destroy" sets anything: it stores the sector id and score, so ("destroy", "s1",
	 * 50) gives destroyEnemySector "s1" and score 50. Any other type returns an action with just a
	 * fresh id, and a null type throws NullPointerException from the String switch.
	 */
	public static Action newSectorAction(String type, String sectorId, int score) {
		Action action = new Action();

		switch (type) {
			case "destroy":
				action.setDestroyEnemySector(sectorId);
				action.setScore(score);
				break;
		}
		return action;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Map<String, String> getLocalizedDescription() {
		return localizedDescription;
	}

	public void setLocalizedDescription(Map<String, String> localizedDescription) {
		this.localizedDescription = localizedDescription;
	}

	/**
	 * Returns a new empty array when none is set, so callers never get null; a stored array is
	 * returned directly, not copied.
	 */
	public Requirement[] getRequirements() {
		if (requirements == null) {
			return new Requirement[0];
		}

		return requirements;
	}

	public void setRequirements(Requirement[] requirements) {
		this.requirements = requirements;
	}

	public String getButtonImage() {
		return buttonImage;
	}

	public void setButtonImage(String buttonImage) {
		this.buttonImage = buttonImage;
	}

	public String getNextCardId() {
		return nextCardId;
	}

	public void setNextCardId(String nextCardId) {
		this.nextCardId = nextCardId;
	}

	/**
	 * Same null-to-empty rule as getRequirements; the stored array itself is returned when
	 * present.
	 */
	public InventoryChange[] getInventoryChanges() {
		if (inventoryChanges == null) {
			return new InventoryChange[0];
		}

		return inventoryChanges;
	}

	public void setInventoryChanges(InventoryChange[] inventoryChanges) {
		this.inventoryChanges = inventoryChanges;
	}

	public boolean isAlwaysVisible() {
		return alwaysVisible;
	}

	public void setAlwaysVisible(boolean alwaysVisible) {
		this.alwaysVisible = alwaysVisible;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getCredits() {
		return credits;
	}

	public int getShipConditionChange() {
		return shipConditionChange;
	}

	public void setCredits(int credits) {
		this.credits = credits;
	}

	public Trader getTrader() {
		return trader;
	}

	public void setTrader(Trader trader) {
		this.trader = trader;
	}

	public String getSound() {
		return sound;
	}

	public void setSound(String sound) {
		this.sound = sound;
	}

	public PassengerStation getPassengerStation() {
		return passengerStation;
	}

	public void setPassengerStation(PassengerStation passengerStation) {
		this.passengerStation = passengerStation;
	}

	public boolean isReturnToShip() {
		return returnToShip;
	}

	public void setReturnToShip(boolean returnToShip) {
		this.returnToShip = returnToShip;
	}

	public String getMapMarkerSubtype() {
		return mapMarkerSubtype;
	}

	public void setMapMarkerSubtype(String mapMarkerSubtype) {
		this.mapMarkerSubtype = mapMarkerSubtype;
	}

	/**
	 * Unlike getInventoryChanges, this returns null as is when no marker item was set.
	 */
	public InventoryChange[] getMapMarkerItem() {
		return mapMarkerItem;
	}

	public void setMapMarkerItem(InventoryChange[] mapMarkerItem) {
		this.mapMarkerItem = mapMarkerItem;
	}

	public String getMapMarkerSectorId() {
		return mapMarkerSectorId;
	}

	public void setMapMarkerSectorId(String mapMarkerSectorId) {
		this.mapMarkerSectorId = mapMarkerSectorId;
	}

	/**
	 * Includes only the id, so two actions with the same id print the same whatever their effects.
	 */
	@Override
	public String toString() {
		return "Action{" +
				"id='" + id + '\'' +
				'}';
	}

	public String getResetCardsInSector() {
		return resetCardsInSector;
	}

	public void setResetCardsInSector(String resetCardsInSector) {
		this.resetCardsInSector = resetCardsInSector;
	}

	public void setDestroyEnemySector(String destroyEnemySector) {
		this.destroyEnemySector = destroyEnemySector;
	}

	public String getDestroyEnemySector() {
		return destroyEnemySector;
	}

	public int getIncreaseInventoryChangeAmountInterval() {
		return increaseInventoryChangeAmountInterval;
	}

	public void setIncreaseInventoryChangeAmountInterval(int increaseInventoryChangeAmountInterval) {
		this.increaseInventoryChangeAmountInterval = increaseInventoryChangeAmountInterval;
	}

	public int getIncreaseInventoryChangeAmountStep() {
		return increaseInventoryChangeAmountStep;
	}

	public void setIncreaseInventoryChangeAmountStep(int increaseInventoryChangeAmountStep) {
		this.increaseInventoryChangeAmountStep = increaseInventoryChangeAmountStep;
	}

	public int getMaxInventoryChangeAmount() {
		return maxInventoryChangeAmount;
	}

	public void setMaxInventoryChangeAmount(int maxInventoryChangeAmount) {
		this.maxInventoryChangeAmount = maxInventoryChangeAmount;
	}

	public String getDiscardCard() {
		return discardCard;
	}

	public void setDiscardCard(String discardCard) {
		this.discardCard = discardCard;
	}

	public AdvantageManager.Advantage getAddAdvantage() {
		return addAdvantage;
	}

	public void setAddAdvantage(AdvantageManager.Advantage addAdvantage) {
		this.addAdvantage = addAdvantage;
	}

	public AdvantageManager.Advantage getRemoveAdvantage() {
		return removeAdvantage;
	}

	public void setRemoveAdvantage(AdvantageManager.Advantage removeAdvantage) {
		this.removeAdvantage = removeAdvantage;
	}

	public Ship getSpawnShip() {
		return spawnShip;
	}

	public void setSpawnShip(Ship spawnShip) {
		this.spawnShip = spawnShip;
	}

	public boolean isSelfRemove() {
		return selfRemove;
	}

	public void setSelfRemove(boolean selfRemove) {
		this.selfRemove = selfRemove;
	}

	public String getScenarioFailure() {
		return scenarioFailure;
	}

	public void setScenarioFailure(String scenarioFailure) {
		this.scenarioFailure = scenarioFailure;
	}

	public int getEp() {
		return ep;
	}

	public void setEp(int ep) {
		this.ep = ep;
	}

	public String getRandomCardId() {
		return randomCardId;
	}

	public void setRandomCardId(String randomCardId) {
		this.randomCardId = randomCardId;
	}

	public int getRandomCardProp() {
		return randomCardProp;
	}

	public void setRandomCardProp(int randomCardProp) {
		this.randomCardProp = randomCardProp;
	}

	public String getTriggerEvent() {
		return triggerEvent;
	}

	public void setTriggerEvent(String triggerEvent) {
		this.triggerEvent = triggerEvent;
	}

	public String getGeneratorRule() {
		return generatorRule;
	}

	public void setGeneratorRule(String generatorRule) {
		this.generatorRule = generatorRule;
	}
}

/*
 * Requirement that holds when a given advantage is among the game's active advantages; the
 * advantage can be replaced through its setter after construction.
 */
package de.elvevio.android.secretgalaxy.model;

import de.elvevio.android.secretgalaxy.AdvantageManager;
import de.elvevio.android.secretgalaxy.ShipManager;

public class AdvantageRequirement extends Requirement {

	/**
	 * Ignores the ship manager and relies on contains, so the result depends only on equality
	 * against gameData's active advantage collection; a null advantage is checked like any other
	 * value.
	 */
	@Override
	public boolean isMet(GameData gameData, ShipManager shipManager) {
		return gameData.getActiveAdvantages().contains(advantage);
	}

	public AdvantageRequirement(AdvantageManager.Advantage advantage) {
		this.advantage = advantage;
	}

	private AdvantageManager.Advantage advantage;

	public AdvantageManager.Advantage getAdvantage() {
		return advantage;
	}

	public void setAdvantage(AdvantageManager.Advantage advantage) {
		this.advantage = advantage;
	}
}

/*
 * A requirement that is met only while a given advantage is absent from the game's active
 * advantages; the ship manager argument is not consulted.
 */
package de.elvevio.android.secretgalaxy.model;

import de.elvevio.android.secretgalaxy.AdvantageManager;
import de.elvevio.android.secretgalaxy.ShipManager;

public class MissingAdvantageRequirement extends Requirement {
    private AdvantageManager.Advantage advantage;

    public MissingAdvantageRequirement(AdvantageManager.Advantage advantage) {
        this.advantage = advantage;
    }

    @Override
    public boolean isMet(GameData gameData, ShipManager shipManager) {
        // If setAdvantage swaps the advantage later, the next isMet call tests the new one.
        return !gameData.getActiveAdvantages().contains(advantage);
    }

    public AdvantageManager.Advantage getAdvantage() {
        return advantage;
    }

    public void setAdvantage(AdvantageManager.Advantage advantage) {
        this.advantage = advantage;
    }
}

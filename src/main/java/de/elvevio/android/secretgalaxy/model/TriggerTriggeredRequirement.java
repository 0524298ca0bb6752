package de.elvevio.android.secretgalaxy.model;

import de.elvevio.android.secretgalaxy.ShipManager;

/**
 * Met once a trigger of the given type has been noted in the game data.
 */
public class TriggerTriggeredRequirement extends Requirement {
    private Trigger.Type trigger;

    @Override
    public boolean isMet(GameData gameData, ShipManager shipManager) {
        // Only the type counts, so any trigger of that type meets this.
        return gameData.hasTriggered(trigger);
    }
}

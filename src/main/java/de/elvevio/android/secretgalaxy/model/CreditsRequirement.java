package de.elvevio.android.secretgalaxy.model;

import de.elvevio.android.secretgalaxy.ShipManager;

/**
 * Met while the player has at least the given credits.
 */
public class CreditsRequirement extends Requirement {
    private int credits;

    @Override
    public boolean isMet(GameData gameData, ShipManager shipManager) {
        // Inclusive: a player with 100 credits meets a requirement of 100. shipManager is not
        // used.
        return gameData.getPlayer().getCredits() >= credits;
    }
}

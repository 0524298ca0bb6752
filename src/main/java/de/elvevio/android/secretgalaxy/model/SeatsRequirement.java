package de.elvevio.android.secretgalaxy.model;

import de.elvevio.android.secretgalaxy.ShipManager;

/**
 * Met while the player ship has at least the given number of free passenger seats.
 */
public class SeatsRequirement extends Requirement {
    private int seats;

    @Override
    public boolean isMet(GameData gameData, ShipManager shipManager) {
        // Checked anew on every call, so it turns false again once enough seats are taken.
        return shipManager.availableSeats(gameData.getPlayerShip()) >= seats;
    }
}

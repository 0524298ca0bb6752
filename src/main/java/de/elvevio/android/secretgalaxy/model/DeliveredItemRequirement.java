package de.elvevio.android.secretgalaxy.model;

import de.elvevio.android.secretgalaxy.ShipManager;

/**
 * Met once the player has delivered the given amount of a type, or of a type and subtype when a
 * subtype is set.
 */
public class DeliveredItemRequirement extends Requirement {
    private String type;
    private String subtype;
    private int amount;

    @Override
    public boolean isMet(GameData gameData, ShipManager shipManager) {
        Player player = gameData.getPlayer();
        // A null subtype counts every subtype of the type. The amount is inclusive, so 3
        // deliveries meet an amount of 3.
        return (subtype == null ? player.getDeliveredItemsCountByType(type)
                : player.getDeliveredItemsCountByTypeAndSubtype(type, subtype)) >= amount;
    }
}

/*
 * Tests the condition of the player's current ship, found in the inventory by its subtype, against
 * a lower or an upper bound.
 */
package de.elvevio.android.secretgalaxy.model;

import de.elvevio.android.secretgalaxy.ShipManager;

public class ShipConditionRequirement extends Requirement {
    private int minCondition;
    private int maxCondition = 100;

    public ShipConditionRequirement(int minCondition) {
        this.minCondition = minCondition;
    }

    @Override
    public boolean isMet(GameData data, ShipManager shipManager) {
        int condition = data.getPlayer().getInventory().find("ship", data.getPlayerShip().getSubtype()).getCondition();
        // A bound counts only when changed from its default: min 30 passes at 30 or more, max 80
        // passes at 80 or less; with min 0 and max 100 nothing passes.
        return (condition >= minCondition && minCondition > 0)
                || (condition <= maxCondition && maxCondition < 100);
    }

    public int getMinCondition() {
        return minCondition;
    }

    public void setMinCondition(int minCondition) {
        this.minCondition = minCondition;
    }

    public int getMaxCondition() {
        return maxCondition;
    }

    public void setMaxCondition(int maxCondition) {
        this.maxCondition = maxCondition;
    }
}

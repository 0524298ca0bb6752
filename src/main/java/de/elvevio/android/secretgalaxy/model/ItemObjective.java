package de.elvevio.android.secretgalaxy.model;

import de.elvevio.android.secretgalaxy.TheGame;

/**
 * Solved once the player's inventory holds the given amount of an item; a null subtype counts
 * every subtype.
 */
public class ItemObjective extends Objective {
    private String itemType;
    private String subtype;
    private int amount;

    @Override
    public boolean solved(TheGame game) {
        return game.getPlayer().getInventory().getItemAmount(itemType, subtype) >= amount;
    }

    @Override
    public float progress(TheGame game) {
        // Float division: 3 of 4 items gives 0.75. Results above 1 are kept as they are.
        return game.getPlayer().getInventory().getItemAmount(itemType, subtype) * 1f / amount;
    }
}

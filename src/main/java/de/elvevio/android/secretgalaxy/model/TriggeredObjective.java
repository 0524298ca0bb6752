package de.elvevio.android.secretgalaxy.model;

import de.elvevio.android.secretgalaxy.TheGame;

/**
 * Solved once the game has noted the type of this objective's trigger.
 */
public class TriggeredObjective extends Objective {
    private Trigger trigger;

    @Override
    public boolean solved(TheGame game) {
        // Only the trigger's type is checked, so any trigger of the same type solves this.
        return game.getGameData().hasTriggered(trigger.getType());
    }

    @Override
    public float progress(TheGame game) {
        // All or nothing: 0 until solved, then 1.
        return solved(game) ? 1 : 0;
    }

    public Trigger getTrigger() {
        return trigger;
    }

    @Override
    public String toString() {
        return "TriggeredObjective{" + trigger + "}";
    }
}

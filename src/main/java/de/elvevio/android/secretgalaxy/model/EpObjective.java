package de.elvevio.android.secretgalaxy.model;

import de.elvevio.android.secretgalaxy.TheGame;

/**
 * Solved once the player has gathered the given EP.
 */
public class EpObjective extends Objective {
    private int ep;

    /**
     * The 1f forces float division: 50 of 200 EP gives 0.25, not 0. Results above 1 are not
     * capped.
     */
    @Override
    public boolean solved(TheGame game) {
        return game.getPlayer().getEp() >= ep;
    }

    @Override
    public float progress(TheGame game) {
        return game.getPlayer().getEp() * 1f / ep;
    }
}

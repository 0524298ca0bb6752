/*
 * Requirement met once the game's elapsed time, counted in whole seconds, reaches the configured
 * number of seconds.
 */
package de.elvevio.android.secretgalaxy.model;

import de.elvevio.android.secretgalaxy.ShipManager;

public class GameStateRequirement extends Requirement {

    private int secondsPassed;

    @Override
    public boolean isMet(GameData gd, ShipManager shipManager) {
        // A value of zero or less is never met; 1999 ms counts as 1 second because of integer
        // division.
        return secondsPassed > 0 && secondsPassed <= gd.getElapsedTime()/1000L;
    }

    public int getSecondsPassed() {
        return secondsPassed;
    }

    public void setSecondsPassed(int secondsPassed) {
        this.secondsPassed=secondsPassed;
    }


}

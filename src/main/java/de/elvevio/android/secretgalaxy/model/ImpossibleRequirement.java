/*
 * Requirement that fails until makePossible is called, and is met from then on.
 */
package de.elvevio.android.secretgalaxy.model;

import de.elvevio.android.secretgalaxy.ShipManager;

public class ImpossibleRequirement extends Requirement {
    private boolean possible = false;

    @Override
    public boolean isMet(GameData gd, ShipManager shipManager) {
        return possible ;
    }

    public void makePossible() {
        possible = true;
    }
}

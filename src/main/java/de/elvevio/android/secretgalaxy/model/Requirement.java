/*
 * Base for conditions checked against game data and the ship manager; explain returns an empty
 * string unless a subclass overrides it.
 */
package de.elvevio.android.secretgalaxy.model;

import android.content.res.Resources;

import de.elvevio.android.secretgalaxy.ShipManager;

import java.io.Serializable;

public abstract class Requirement implements Serializable {
    public abstract boolean isMet(GameData gameData, ShipManager shipManager);

    public String explain(Resources res) {
        return "";
    }

}

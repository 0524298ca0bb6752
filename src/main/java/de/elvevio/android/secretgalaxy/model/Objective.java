/*
 * Abstract game goal: subclasses report from the game whether it is solved and how far progress
 * has come, as a float.
 */
package de.elvevio.android.secretgalaxy.model;

import de.elvevio.android.secretgalaxy.TheGame;

public abstract class Objective {
    public abstract boolean solved(TheGame game);

    public abstract float progress(TheGame game);
}

/*
 * Objective that is never solved and always reports zero progress.
 */
package de.elvevio.android.secretgalaxy.model;

import de.elvevio.android.secretgalaxy.TheGame;

public class InfiniteObjective extends Objective {
    @Override
    public float progress(TheGame theGame) {
        return 0;
    }

    @Override
    public boolean solved(TheGame game) {
        return false;
    }
}

package de.elvevio.android.secretgalaxy.model;

import de.elvevio.android.secretgalaxy.Stardate;
import de.elvevio.android.secretgalaxy.TheGame;

public class TimeObjective extends Objective {

    /** total time in days since game start */
    private int stardays;

    @Override
    public boolean solved(TheGame game) {
        // Integer division by the day length truncates, so a day counts only once fully passed.
        return game.getElapsedTime() / Stardate.MILLISECONDS_PER_DAY >= stardays;
    }

    @Override
    public float progress(TheGame game) {
        // Float division; the ratio passes 1 once the goal is reached.
        return Stardate.fromMillis(game.getElapsedTime()).totalDays() *1f / stardays;
    }

    public int getStardays() {
        return stardays;
    }

    public void setStardays(int stardays) {
        this.stardays = stardays;
    }
}

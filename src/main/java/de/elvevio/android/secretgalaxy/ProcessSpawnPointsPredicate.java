/*
 * Raw Predicate fixing a game, an initial-spawn flag and a day; each SpawnPoint tested goes to the
 * game's isSpawnDue with those two values.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.SpawnPoint;

import java.util.function.Predicate;

public final class ProcessSpawnPointsPredicate implements Predicate {
    public final TheGame game;
    public final boolean initialSpawn;
    public final long day;

    public ProcessSpawnPointsPredicate(TheGame game, boolean initialSpawn, long day) {
        this.game = game;
        this.initialSpawn = initialSpawn;
        this.day = day;
    }

    @Override
    public final boolean test(Object obj) {
        // Flag and day are captured at construction, so one instance judges every spawn point
        // against the same day.
        return this.game.isSpawnDue(this.initialSpawn, this.day, (SpawnPoint) obj);
    }
}

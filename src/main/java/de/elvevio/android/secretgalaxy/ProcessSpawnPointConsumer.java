/*
 * Raw Consumer handing each accepted SpawnPoint to the static TheGame.processSpawnPoint, passing
 * the bound game explicitly as first argument.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.SpawnPoint;

import java.util.function.Consumer;

public final class ProcessSpawnPointConsumer implements Consumer {
    public final TheGame game;

    public ProcessSpawnPointConsumer(TheGame game) {
        this.game = game;
    }

    @Override
    public final void accept(Object obj) {
        TheGame.processSpawnPoint(this.game, (SpawnPoint) obj);
    }
}

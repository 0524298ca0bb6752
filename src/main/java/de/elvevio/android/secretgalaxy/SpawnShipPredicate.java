package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.HexagonCoord;
import de.elvevio.android.secretgalaxy.model.Sector;

import java.util.function.Predicate;

/**
 * Raw Predicate tested on coordinates; it keeps those whose sector is of the bound type.
 */
public final class SpawnShipPredicate implements Predicate {
    public final TheGame game;
    public final Sector.Type type;

    public SpawnShipPredicate(TheGame game, Sector.Type type) {
        this.game = game;
        this.type = type;
    }

    @Override
    public final boolean test(Object obj) {
        return this.game.isSectorTypeAt(this.type, (HexagonCoord) obj);
    }
}

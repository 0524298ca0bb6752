/*
 * Raw Predicate over map entries that keeps those TheGame.isEntryOfSector accepts for the bound
 * sector; no game instance is held because that check is static.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.Sector;

import java.util.Map;
import java.util.function.Predicate;

public final class CoordsSectorEntryPredicate implements Predicate {
    public final Sector sector;

    public CoordsSectorEntryPredicate(Sector sector) {
        this.sector = sector;
    }

    @Override
    public final boolean test(Object obj) {
        return TheGame.isEntryOfSector(this.sector, (Map.Entry) obj);
    }
}

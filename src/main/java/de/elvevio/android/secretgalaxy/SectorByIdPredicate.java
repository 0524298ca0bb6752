/*
 * Raw Predicate binding a sector id; each tested element, cast to Sector, is matched against it by
 * the static TheGame.hasSectorId.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.Sector;

import java.util.function.Predicate;

public final class SectorByIdPredicate implements Predicate {
    public final String id;

    public SectorByIdPredicate(String id) {
        this.id = id;
    }

    @Override
    public final boolean test(Object obj) {
        return TheGame.hasSectorId(this.id, (Sector) obj);
    }
}

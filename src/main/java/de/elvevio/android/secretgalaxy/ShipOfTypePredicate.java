/*
 * Raw Predicate binding a Ship.Type; each tested element is cast to Ship and checked with the
 * static TheGame.isShipOfType.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.Ship;

import java.util.function.Predicate;

public final class ShipOfTypePredicate implements Predicate {
    public final Ship.Type type;

    public ShipOfTypePredicate(Ship.Type type) {
        this.type = type;
    }

    @Override
    public final boolean test(Object obj) {
        return TheGame.isShipOfType(this.type, (Ship) obj);
    }
}

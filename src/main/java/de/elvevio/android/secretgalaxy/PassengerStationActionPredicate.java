/*
 * Raw Predicate binding a passenger station and a subtype string; each tested element, cast to
 * Action, is checked by the static TheGame.hasPassengerStationActionExcept using both bound
 * values.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.Action;
import de.elvevio.android.secretgalaxy.model.PassengerStation;

import java.util.function.Predicate;

public final class PassengerStationActionPredicate implements Predicate {
    public final PassengerStation station;
    public final String subtype;

    public PassengerStationActionPredicate(PassengerStation station, String subtype) {
        this.station = station;
        this.subtype = subtype;
    }

    @Override
    public final boolean test(Object obj) {
        return TheGame.hasPassengerStationActionExcept(this.station, this.subtype, (Action) obj);
    }
}

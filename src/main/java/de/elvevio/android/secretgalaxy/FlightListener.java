/*
 * Callback that receives the ship whose flight has ended.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.Ship;

public interface FlightListener {

    public void onFlightEnded(Ship ship);
}

/*
 * Callback that receives a ship and the hexagon it is moving to.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.HexagonCoord;
import de.elvevio.android.secretgalaxy.model.Ship;

public interface FlightProgressCallback {

    public void progress(Ship ship, HexagonCoord to);
}

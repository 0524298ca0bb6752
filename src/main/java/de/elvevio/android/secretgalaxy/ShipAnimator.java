/*
 * Moves a ship hex by hex along a HexagonPath, driven by repeated calls to step. travelAlongPath
 * attaches a fresh ShipMovement to the ship, and continueAlongPath aims it at the next path
 * element. Each step call then either turns the ship toward that element or advances its flight
 * progress from 0 to 1. When a leg finishes, the ship is placed on the destination hex and either
 * the next leg starts or the flight ends with a FLIGHT_ENDED event. All movement state lives in
 * the ship's ShipMovement, which step locks while it works.
 */
package de.elvevio.android.secretgalaxy;

import android.util.Log;

import de.elvevio.android.secretgalaxy.events.GameEvent;
import de.elvevio.android.secretgalaxy.model.HexagonPath;
import de.elvevio.android.secretgalaxy.model.Ship;
import de.elvevio.android.secretgalaxy.model.ShipMovement;

import org.greenrobot.eventbus.EventBus;

/**
 * Animates ships moving along paths on the map.
 */
public class ShipAnimator {

    private static final float ROTATION_FACTOR = 70f;
    private static final float MOVEMENT_FACTOR = 1f;
    private static final long ANIMATION_INTERVAL_MS = 25;
    /**
     * Supplies each ship's travel speed, which sets both the flight rate and the turning rate.
     */
    private final ShipManager shipManager;

    public ShipAnimator(ShipManager shipManager) {
        this.shipManager = shipManager;
    }

    /**
     * Call this method to initiate a ship's position and state when traveling a new path.
     *
     * @param ship the ship to move
     * @param path the path to travel
     */
    public ShipMovement travelAlongPath(Ship ship, HexagonPath path) {
        // A new ShipMovement replaces any earlier one, so an unfinished previous path is dropped.
        ShipMovement shipMovement = new ShipMovement();
        shipMovement.setCurrentPath(path);
        ship.setShipMovement(shipMovement);
        // Index 1 is the first leg, so element 0 of the path never becomes a destination.
        continueAlongPath(ship, 1);
        return shipMovement;
    }

    private void continueAlongPath(Ship ship, int pathIndex) {
        // The target heading points from the hex the ship currently occupies to the next path
        // element; the current heading starts from the ship's drawn angle.
        ship.getShipMovement().setTargetAngle(HexagonMapUtil.angle(ship.getLocation(), ship.getShipMovement().getCurrentPath().get(pathIndex)));
        ship.getShipMovement().setCurrentAngle(ship.getAngleOnMap());
        ship.getShipMovement().setDestination(ship.getShipMovement().getCurrentPath().get(pathIndex));
        // Turning speed is twice the travel speed; with ROTATION_FACTOR 70 and speed 1, that is
        // 140 degrees per second.
        ship.getShipMovement().setRotationSpeed(shipManager.travelSpeed(ship) * 2);
        ship.setFlightProgress(0);
        // A non-null current destination is what makes step animate the ship at all;
        // reachedDestination clears it.
        ship.setCurrentDestination(ship.getShipMovement().getCurrentPath().get(pathIndex));
    }

    /**
     * Call this method cyclically to animate a ship's travel step by step.
     *
     * @param ship the moving ship
     * @param passedTimeInSeconds the time passed since the last call to step
     */
    public void step(Ship ship, float passedTimeInSeconds, FlightProgressCallback callback) {
        ShipMovement shipMovement = ship.getShipMovement();
        if (shipMovement == null) {
            return;
        }
        // Locking the ShipMovement keeps its angle, direction and destination consistent with any
        // other code that locks the same object.
        synchronized (shipMovement) {
            if (shipManager==null && shipMovement.getRotationSpeed()>0) {
                // just rotate in idle mode
                float angle = shipMovement.getCurrentAngle() + shipMovement.getRotDirection() * shipMovement.getRotationSpeed() * passedTimeInSeconds * ROTATION_FACTOR;
                // Java's % keeps the sign, so a counter-clockwise spin gives negative angles, e.g.
                // -370 % 360 = -10.
                angle %= 360;
                ship.setAngleOnMap(angle);
                shipMovement.setCurrentAngle(angle);
                Log.d(getClass().getSimpleName(), "rotating ship " +ship+" to "+angle);
            } else {
                if (ship.getCurrentDestination() != null) {
                    // ensure ship always rotates in the nearest direction
                    // add 360 degrees for comparison

                    if (Math.abs(shipMovement.getTargetAngle() - shipMovement.getCurrentAngle()) > Math.abs(shipMovement.getTargetAngle() - (shipMovement.getCurrentAngle() + 360))) {
                        shipMovement.setCurrentAngle(shipMovement.getCurrentAngle() + 360);
                    }
                    if (Math.abs(shipMovement.getTargetAngle() - shipMovement.getCurrentAngle()) > Math.abs(shipMovement.getTargetAngle() - (shipMovement.getCurrentAngle() - 360))) {
                        shipMovement.setCurrentAngle(shipMovement.getCurrentAngle() - 360);
                    }
                    // subtract 360 degrees for comparison

                    if (shipMovement.getRotDirection() == 0) {
                        // not in rotation mode yet

                        shipMovement.setRotDirection(optimalRotDirection(shipMovement.getTargetAngle(), shipMovement.getCurrentAngle()));
                        // Progress 0 is the start hex and 1 is the destination hex; each call adds
                        // speed times seconds.
                        if (ship.getFlightProgress() < 1) {
                            // flight mode
                            float pos = ship.getFlightProgress() + shipManager.travelSpeed(ship) * passedTimeInSeconds * MOVEMENT_FACTOR;
                            pos = pos > 1 ? 1 : pos;

                            float previousProgress = ship.getFlightProgress();
                            ship.setFlightProgress(pos);
                            // Fires exactly once per leg, on the call that crosses the half-way
                            // mark. The location passed is still the start hex, because moveTo
                            // only runs when progress reaches 1.
                            if (previousProgress < 0.5 && ship.getFlightProgress() >= 0.5) {
                                callback.progress(ship, ship.getLocation());
                            }
                            Log.v(getClass().getSimpleName(), "moving ship towards " + shipMovement.getDestination() + ": " + ship.getFlightProgress());
                        } else {
                            // flight mode ended. check if we follow a path
                            if (shipMovement.getCurrentPath() != null) {
                                ship.setAngleOnMap(shipMovement.getTargetAngle());
                                ship.moveTo(shipMovement.getDestination());
                                // The next index comes from the destination's first position in
                                // the path.
                                int index = shipMovement.getCurrentPath().indexOf(shipMovement.getDestination()) + 1;
                                // Arriving at the path's last element ends the flight; otherwise
                                // the next leg starts from the hex just reached.
                                if (shipMovement.getDestination().equals(shipMovement.getCurrentPath().get(shipMovement.getCurrentPath().getLength() - 1))) {
                                    reachedDestination(ship);
                                } else {
                                    continueAlongPath(ship, index);
                                }
                            } else {
                                reachedDestination(ship);
                            }
                        }
                    } else {
                        // in rotation mode

                        float angle = shipMovement.getCurrentAngle() + shipMovement.getRotDirection() * shipMovement.getRotationSpeed() * passedTimeInSeconds * ROTATION_FACTOR;
                        angle %= 360;
                        // Stops turning once the ship overshoots the target or comes within 2
                        // degrees of it, and snaps to the exact target. Example: target 90, start
                        // 80, speed 1, 0.025 s per call: 80→83.5→87→90.5, and at 90.5 the
                        // direction check gives 0, so the angle becomes 90.
                        if (optimalRotDirection(shipMovement.getTargetAngle(), angle) != shipMovement.getRotDirection()) {
                            // end rotation
                            angle = shipMovement.getTargetAngle();
                            shipMovement.setRotDirection(0);
                        }
                        ship.setAngleOnMap(angle);
                        shipMovement.setCurrentAngle(angle);
                        Log.v(getClass().getSimpleName(), "rotating ship towards " + shipMovement.getTargetAngle() + ": " + angle);
                    }
                }
            }
        }
    }

    /**
     * Returns +1 or -1 for the shorter way round, or 0 inside a 2-degree dead zone. If the raw
     * difference exceeds 180, the opposite sign is shorter: target 10 and current 350 give -340,
     * so the result is +1.
     */
    private float optimalRotDirection(float targetAngle, float currentAngle) {
        float difference = targetAngle-currentAngle;
        if (Math.abs(difference)>180) {
            return -Math.signum(difference);
        } else if (Math.abs(difference)>2) {
            return Math.signum(difference);
        } else {
            return 0f;

        }
    }

    private void reachedDestination(Ship ship) {

        // Clearing progress and the current destination makes later step calls idle until a new
        // path is started.
        ship.setFlightProgress(0);
        Log.i(getClass().getSimpleName(), "reached destination: " + ship.getShipMovement().getDestination());
        ship.setCurrentDestination(null);
        ship.setAngleOnMap(ship.getShipMovement().getTargetAngle());
        ship.moveTo(ship.getShipMovement().getDestination());

        // Other parts of the game are told through the default EventBus that this ship's flight is
        // over.
        EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.FLIGHT_ENDED,ship));
    }
}

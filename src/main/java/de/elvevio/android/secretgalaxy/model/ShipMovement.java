/*
 * Holds a ship's movement state between updates: the hexagon path being flown, the destination,
 * the current and target heading, and how fast and in which direction it turns. It has no logic of
 * its own; each setter stores its argument unchanged, and all values start at zero or null.
 */
package de.elvevio.android.secretgalaxy.model;

public class ShipMovement {
    private HexagonPath currentPath;
    /** in degrees (for current path) */
    private float currentAngle;
    private float targetAngle;
    private HexagonCoord destination;
    /** direction of rotation */
    private float rotDirection = 0;
    /**
     * Separate from ShipBehaviour's rotationSpeed; this class does not link the two.
     */
    private float rotationSpeed;

    public float getTargetAngle() {
        return targetAngle;
    }

    public void setTargetAngle(float targetAngle) {
        this.targetAngle = targetAngle;
    }

    public HexagonPath getCurrentPath() {
        return currentPath;
    }

    public void setCurrentPath(HexagonPath currentPath) {
        this.currentPath = currentPath;
    }

    public float getCurrentAngle() {
        return currentAngle;
    }

    public void setCurrentAngle(float currentAngle) {
        this.currentAngle = currentAngle;
    }

    public HexagonCoord getDestination() {
        return destination;
    }

    public void setDestination(HexagonCoord destination) {
        this.destination = destination;
    }

    public float getRotationSpeed() {
        return rotationSpeed;
    }

    public void setRotationSpeed(float rotationSpeed) {
        this.rotationSpeed = rotationSpeed;
    }

    public float getRotDirection() {
        return rotDirection;
    }

    public void setRotDirection(float rotDirection) {
        this.rotDirection = rotDirection;
    }
}

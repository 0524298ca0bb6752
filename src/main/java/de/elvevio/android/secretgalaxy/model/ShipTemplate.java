/*
 * Stores base figures keyed by a subtype string: default drive, container slots, passenger seats,
 * equipment slots and hit points. It is a plain holder without checks, so zero or negative counts
 * are stored as given.
 */
package de.elvevio.android.secretgalaxy.model;

public class ShipTemplate {
    private String subtype;
    private String defaultDrive;
    /** Number of items fitting into the cargo bay of a ship provided the item's size is 1 */
    private int containerSlots;
    private int passengerSeats;
    private int equipmentSlots;
    /**
     * Named hitPoints here and hitpoints on Ship; nothing in this class copies one into the other.
     */
    private int hitPoints;

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public int getContainerSlots() {
        return containerSlots;
    }

    public void setContainerSlots(int containerSlots) {
        this.containerSlots = containerSlots;
    }

    public String getDefaultDrive() {
        return defaultDrive;
    }

    public void setDefaultDrive(String defaultDrive) {
        this.defaultDrive = defaultDrive;
    }

    public int getPassengerSeats() {
        return passengerSeats;
    }

    public void setPassengerSeats(int passengerSeats) {
        this.passengerSeats = passengerSeats;
    }

    public int getEquipmentSlots() {
        return equipmentSlots;
    }

    public void setEquipmentSlots(int equipmentSlots) {
        this.equipmentSlots = equipmentSlots;
    }

    public int getHitPoints() {
        return hitPoints;
    }

    public void setHitPoints(int hitPoints) {
        this.hitPoints = hitPoints;
    }
}

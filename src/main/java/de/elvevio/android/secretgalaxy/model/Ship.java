/*
 * Represents one ship on the hexagon map, whether the player's or an NPC, with its identity, hit
 * points, rewards for destroying it, drop chance, position and flight state. The location is a
 * single final coordinate that moveTo overwrites in place, so anyone holding the object from
 * getLocation sees the move. Flight between two coords is tracked by flightProgress, which
 * getFlightProgressDyn reshapes for smoother motion, together with currentDestination, a
 * ShipMovement and an optional ShipBehaviour that runs NPC actions. Equality and hashing use only
 * the id.
 */
package de.elvevio.android.secretgalaxy.model;

public class Ship {

    public enum Type {
        PLAYER,
        INVADER,
        AGENT,
        ARMADA,
        PROBE,
        PIRATE,
        RACER,
        ANOMALY
    }

    private String id;
    private int hitpoints;
    private int hitpointsBonus;
    private int destroyEp;
    private int destroyScore;

    /**
     * the behaviour an AI controlled ship may follow
     */
    private ShipBehaviour behaviour;
    /**
     * the % propability to drop its item
     */
    private int dropPropability;
    /**
     * the item dropped when destroyed
     */
    private Item drops;

    /**
     * used to determine model to show primarily for NPCs
     */
    private String subtype;
    /**
     * Final and never replaced; moveTo copies x and y into it instead of keeping the passed coord,
     * so later changes to that coord do not move the ship.
     */
    private final HexagonCoord location = new HexagonCoord();

    private Type type;
    private ShipMovement shipMovement;
    /** 0..1 flightProgress between this and the next coord of destination */
    private float flightProgress;
    /** for NPC. frontal angle (z rotation) */
    private float angleOnMap;
    private HexagonCoord currentDestination;
    private int bounty;

    public int getDestroyEp() {
        return destroyEp;
    }

    public void setDestroyEp(int destroyEp) {
        this.destroyEp = destroyEp;
    }

    public Ship() {

    }

    /**
     * Leaves the id null; ships built this way all compare equal to each other under equals until
     * an id is set.
     */
    public Ship(Type type, String subtype) {
        this.type = type;
        this.subtype = subtype;
    }

    public Ship(String id, Type type) {
        this.id = id;
        this.type = type;
    }

    public int getDestroyScore() {
        return destroyScore;
    }

    public void setDestroyScore(int destroyScore) {
        this.destroyScore = destroyScore;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public HexagonCoord getLocation() {
        return location;
    }

    public void moveTo(HexagonCoord coord) {
        location.setX(coord.getX());
        location.setY(coord.getY());
    }

    /**
     * Calls equals on the passed coord, so a null argument throws NullPointerException rather than
     * returning false.
     */
    public boolean isAt(HexagonCoord coord) {
        return coord.equals(location);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Ship ship = (Ship) o;

        // Two ships are equal when their ids are equal or both null; type, subtype and position
        // are ignored.
        return id != null ? id.equals(ship.id) : ship.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    public float getAngleOnMap() {
        return angleOnMap;
    }

    public void setAngleOnMap(float angleOnMap) {
        this.angleOnMap = angleOnMap;
    }

    public float getFlightProgress() {
        return flightProgress;
    }

    /** flightProgress eased with a smoothstep curve, [0..1] */
    public float getFlightProgressDyn() {
        // Worked values: 0 gives 0, 0.25 gives 0.15625, 0.5 gives 0.5 and 1 gives 1, so motion
        // starts and ends slowly; inputs outside 0..1 are not clamped.
        return -2*flightProgress*flightProgress*flightProgress + 3*flightProgress*flightProgress;
    }

    public void setFlightProgress(float flightProgress) {
        this.flightProgress = flightProgress;
    }

    public HexagonCoord getCurrentDestination() {
        return currentDestination;
    }

    public void setCurrentDestination(HexagonCoord currentDestination) {
        this.currentDestination = currentDestination;
    }

    public String getSubtype() {
        return subtype;
    }

    public int getHitpoints() {
        return hitpoints;
    }

    public void setHitpoints(int hitpoints) {
        this.hitpoints = hitpoints;
    }

    public int getHitpointsBonus() {
        return hitpointsBonus;
    }

    public void setHitpointsBonus(int hitpointsBonus) {
        this.hitpointsBonus = hitpointsBonus;
    }

    public ShipBehaviour getBehaviour() {
        return behaviour;
    }

    public void setBehaviour(ShipBehaviour behaviour) {
        this.behaviour = behaviour;
    }

    public int getDropPropability() {
        return dropPropability;
    }

    public void setDropPropability(int dropPropability) {
        this.dropPropability = dropPropability;
    }

    public Item getDrops() {
        return drops;
    }

    public void setDrops(Item drops) {
        this.drops = drops;
    }

    public ShipMovement getShipMovement() {
        return shipMovement;
    }

    public void setShipMovement(ShipMovement shipMovement) {
        this.shipMovement = shipMovement;
    }

    public int getBounty() {
        return bounty;
    }

    public void setBounty(int bounty) {
        this.bounty = bounty;
    }

    @Override
    public String toString() {
        return "Ship{" +
                "id='" + id + '\'' +
                ", subtype='" + subtype + '\'' +
                ", type=" + type +
                '}';
    }
}

package de.elvevio.android.secretgalaxy.model;

/**
 * Where and when ships of a template are spawned; a sector-type position picks a random sector of
 * that type.
 */
public class SpawnPoint {
    private String id;
    private int x;
    private int y;
    /**
     * Defaults to COORD, so a spawn point that never sets this uses x and y.
     */
    private SpawnPos spawnPos = SpawnPos.COORD;
    private Ship ship;
    private int initialSpawn;
    private int spawnInterval;
    private int startSpawn;
    private Requirement[] requirements;

    public String getId() {
        return id;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public SpawnPos getSpawnPos() {
        return spawnPos;
    }

    public Ship getShip() {
        return ship;
    }

    public int getInitialSpawn() {
        return initialSpawn;
    }

    public int getSpawnInterval() {
        return spawnInterval;
    }

    public int getStartSpawn() {
        return startSpawn;
    }

    public Requirement[] getRequirements() {
        return requirements;
    }

    /**
     * COORD uses x/y; every other value must be a Sector.Type name.
     */
    public enum SpawnPos {
        /**
         * Every value except COORD must match a Sector.Type name, so renaming a Sector.Type means
         * renaming it here too.
         */
        COORD, EMPTY, PLANET, STATION, STAR, NEBULA, ASTEROID, WRECK, MOON, ANOMALY
    }
}

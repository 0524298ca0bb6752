/*
 * Stores an x/y pair that can be changed in place and compares by value.
 */
package de.elvevio.android.secretgalaxy.model;

import java.io.Serializable;

/**
 * A mutable position on the hexagon map; equal coordinates are equal objects.
 */
public class HexagonCoord implements Serializable {
    private int x;
    private int y;

    public HexagonCoord() {
    }

    public HexagonCoord(int x, int y) {
        this.x = x;
        this.y = y;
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

    /**
     * Changing x or y while this object is a key in a hash map or set changes its hash, so the
     * entry can no longer be found.
     */
    public void setXY(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false.
        return o instanceof HexagonCoord && ((HexagonCoord) o).x == x && ((HexagonCoord) o).y == y;
    }

    @Override
    public int hashCode() {
        // Equal coordinates give equal hashes, though some pairs collide: 1/0 and 0/31 both give
        // 31.
        return 31 * x + y;
    }

    @Override
    public String toString() {
        return x + "/" + y;
    }
}

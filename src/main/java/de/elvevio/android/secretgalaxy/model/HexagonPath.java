/*
 * Represents a route over hex coordinates as an ordered list, together with a flag saying whether
 * the route is possible. Every constructor and copy fills a new list of its own, so later
 * additions to one path leave the source untouched. Paths compare by coordinate count, so sorting
 * puts shorter routes first.
 */
package de.elvevio.android.secretgalaxy.model;

import java.util.ArrayList;
import java.util.List;

public class HexagonPath implements Comparable<HexagonPath> {
    private final List<HexagonCoord> hexagonCoords = new ArrayList<HexagonCoord>();

    /**
     * Defaults to false, and neither copy nor the copy constructors carry it over.
     */
    private boolean possible;

    public HexagonPath() {}

    public HexagonPath(HexagonCoord coord) {
        hexagonCoords.add(coord);
    }

    public HexagonPath(HexagonPath path) {
       hexagonCoords.addAll(path.hexagonCoords);
    }

    public HexagonPath(List<HexagonCoord> path) {
        hexagonCoords.addAll(path);
    }

    public static HexagonPath toNeighbour(HexagonCoord from, HexagonCoord to) {
        List<HexagonCoord> coords = new ArrayList<>();
        coords.add(from);
        coords.add(to);
        return new HexagonPath(coords);
    }

    /**
     * The count includes the start coordinate, so a path between two neighbours has length 2.
     */
    public int getLength() {
        return hexagonCoords.size();
    }

    public HexagonPath copy() {
        // The returned path starts with possible set to false, whatever this path's flag is.
        return new HexagonPath(hexagonCoords);
    }

    public void addCoord(HexagonCoord coord) {
        hexagonCoords.add(coord);
    }

    public boolean isPossible() {
        return possible;
    }
    public void setPossible(boolean possible) {
        this.possible = possible;
    }

    public HexagonCoord get(int idx) {
        return hexagonCoords.get(idx);
    }

    public boolean contains(HexagonCoord coord) {
        return hexagonCoords.contains(coord);
    }

    public int indexOf(HexagonCoord coord) {
        return hexagonCoords.indexOf(coord);
    }

    @SuppressWarnings("StringConcatenationInLoop")
    @Override
    public String toString() {
        String result = "";
        for (HexagonCoord coord : hexagonCoords) {
            if (result.length()!=0) {
                // The arrow is written only between coordinates, so an empty path prints as an
                // empty string.
                result+=" → ";
            }
            result += coord.toString();
        }
        return result;
    }

    @Override
    public int compareTo(HexagonPath other) {
        // Subtracting lengths is safe here because list sizes are never negative.
        return this.getLength() - other.getLength();
    }
}

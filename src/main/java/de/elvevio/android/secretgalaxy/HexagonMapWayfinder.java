/*
 * Finds a shortest route between two hex coordinates across the listed hexagons. findPath floods
 * outward from the start and stores each reached hexagon's step count plus one in searchHeight. It
 * then walks depth first from the start, moving only to neighbours exactly one level higher, and
 * collects every route that hits the target. The best route by HexagonPath's ordering is returned.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.HexagonCoord;
import de.elvevio.android.secretgalaxy.model.HexagonPath;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HexagonMapWayfinder {


    private final List<HexagonCoord> hexagons;
    /**
     * Start 1, its listed neighbours 2, theirs 3.
     */
    private final Map<HexagonCoord,Integer> searchHeight = new HashMap<>();

    private final List<HexagonPath> solutions = new ArrayList<>();

    public HexagonMapWayfinder(List<HexagonCoord> hexagons) {
        this.hexagons = hexagons;
    }

    /**
     * Synchronized since the shared fields are cleared and refilled per call. Returns null if the
     * target is unreached, unlisted or the start itself.
     */
    public synchronized HexagonPath findPath(HexagonCoord coordFrom, HexagonCoord coordTo) {
        searchHeight.clear();
        searchHeight.put(coordFrom,1);
        List<HexagonCoord> list = new ArrayList<>();
        list.add(coordFrom);
        setNextHeights(list,1);
        solutions.clear();
        searchPath(new HexagonPath(coordFrom),coordFrom,coordTo);

        if(solutions.isEmpty())
            return null;

        Collections.sort(solutions);
        HexagonPath result = solutions.get(0);
        if(result != null) {
            System.out.println("found path from " +  coordFrom + " destination " + coordTo + " with length " + result.getLength() + ": "+  result);
        }
        return result;
    }

    private void setNextHeights(List<HexagonCoord> coordList, int height) {
        List<HexagonCoord> list = new ArrayList<>();
        coordList.stream().forEach(coord->{
            list.addAll(fillHeights(coord));
        });
        if(list.size() > 0) {
            setNextHeights(list,height + 1);
        }
    }

    private List<HexagonCoord> fillHeights(HexagonCoord coord) {
        List<HexagonCoord> neighbours = HexagonMapUtil.getNeighbours(coord);
        ArrayList<HexagonCoord> result = new ArrayList<>();
        hexagons.stream()
                .filter(neighbours::contains)
                    .forEach(coord2 -> {
                        // First assignment wins, so each hexagon keeps its smallest height and is
                        // not revisited.
                        if(!searchHeight.containsKey(coord2)) {
                            searchHeight.put(coord2,searchHeight.get(coord) + 1);
                            result.add(coord2);
                        }
        });
        return result;
    }


    private void searchPath(HexagonPath soFar, HexagonCoord coordFrom, HexagonCoord coordTo) {
        List<HexagonCoord> neighbours = HexagonMapUtil.getNeighbours(coordFrom);
        hexagons.stream()
                .filter(neighbours::contains)
                    .forEach(coord2->{
                        // Greater means exactly one higher, because fillHeights gave every listed
                        // neighbour of this hexagon at most its height plus one.
                        if(searchHeight.get(coord2) > searchHeight.get(coordFrom)) {
                            HexagonPath foundPath = soFar.copy();
                            foundPath.addCoord(coord2);
                            solutions.add(foundPath);
                            if (coord2.equals(coordTo)) {
                                foundPath.setPossible(true);
                            } else {
                                searchPath(foundPath,coord2,coordTo);
                            }
                        }
                    });
        // Drops this call's route after its branches, so dead ends leave solutions while routes
        // ending at the target stay.
        solutions.remove(soFar);
    }
}

/*
 * Checks the hex grid, whose columns shift by parity: value equality of HexagonCoord, neighbour
 * order, straight-line distance with a limit, and the wayfinder's path around blocked hexes.
 */
package de.elvevio.android.secretgalaxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.elvevio.android.secretgalaxy.HexagonMapUtil.Direction;
import de.elvevio.android.secretgalaxy.model.HexagonCoord;
import de.elvevio.android.secretgalaxy.model.HexagonPath;
import de.elvevio.android.secretgalaxy.model.Scenario;
import de.elvevio.android.secretgalaxy.model.Sector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HexagonMapTest {

    private static HexagonCoord c(int x, int y) {
        return new HexagonCoord(x, y);
    }

    @Test
    public void coordsAreEqualByValueAsMapKeysAndChartedSpots() {
        Scenario scenario = new Scenario();
        Sector sector = new Sector();
        // A separate but equal coordinate finds the stored sector, so HexagonCoord compares and
        // hashes by value.
        scenario.getMap().put(c(1, 2), sector);
        assertEquals(sector, scenario.getMap().get(c(1, 2)));
        assertNull(scenario.getMap().get(c(2, 1)));
        scenario.notifyCharted(c(3, 4));
        // Charting the same spot twice keeps one entry.
        scenario.notifyCharted(c(3, 4));
        assertEquals(1, scenario.getCharted().size());
        assertTrue(scenario.isCharted(c(3, 4)));
    }

    @Test
    public void neighboursDependOnColumnParity() {
        // Neighbours come clockwise from north; in even column 2 the north-east and north-west
        // ones sit one row up at y 1, while in odd column 1 they share the row, (2,2) and (0,2).
        assertEquals(Arrays.asList(c(2, 1), c(3, 1), c(3, 2), c(2, 3), c(1, 2), c(1, 1)),
                HexagonMapUtil.getNeighbours(c(2, 2)));
        assertEquals(Arrays.asList(c(1, 1), c(2, 2), c(2, 3), c(1, 3), c(0, 3), c(0, 2)),
                HexagonMapUtil.getNeighbours(c(1, 2)));
        // a negative odd column shifts like an odd one, so neighbourhood stays symmetric
        HexagonCoord coord = c(-1, 0);
        // move changes the coordinate in place; from column -1, SE goes to (0,1) just as from any
        // odd column.
        HexagonMapUtil.move(coord, Direction.SE);
        assertEquals(c(0, 1), coord);
        assertTrue(HexagonMapUtil.isNeighbour(c(0, 1), c(-1, 0)));
        assertFalse(HexagonMapUtil.isNeighbour(c(0, 0), c(0, 2)));
    }

    @Test
    public void distanceCountsStepsOnStraightLinesOnly() {
        assertEquals(3, HexagonMapUtil.dist(c(0, 0), c(0, 3), 5));
        // (3,1) is three south-east steps: (0,0) → (1,0) → (2,1) → (3,1).
        assertEquals(3, HexagonMapUtil.dist(c(0, 0), c(3, 1), 5));
        // With a limit of 2 the same 3-step distance gives -1; (1,2) lies on no straight line from
        // (0,0), so it gives -1 as well.
        assertEquals(-1, HexagonMapUtil.dist(c(0, 0), c(0, 3), 2));
        assertEquals(-1, HexagonMapUtil.dist(c(0, 0), c(1, 2), 5));
    }

    @Test
    public void wayfinderGoesAroundBlockedSectorsToTheTarget() {
        List<HexagonCoord> open = new ArrayList<>();
        for (int x = 0; x < 3; x++) {
            for (int y = 0; y < 3; y++) {
                open.add(c(x, y));
            }
        }
        HexagonPath path = new HexagonMapWayfinder(open).findPath(c(0, 1), c(2, 1));
        // The path includes the start, so a length of 3 is start, middle hex (1,1) and target.
        assertEquals(3, path.getLength());
        assertEquals(c(2, 1), path.get(2));

        // With (1,0) and (1,1) blocked, the only way across column 1 is through (1,2).
        open.removeAll(Arrays.asList(c(1, 0), c(1, 1)));
        assertEquals("0/1 → 0/2 → 1/2 → 2/2 → 2/1",
                new HexagonMapWayfinder(open).findPath(c(0, 1), c(2, 1)).toString());

        open.remove(c(1, 2));
        // Blocking (1,2) closes column 1 entirely, so findPath returns null.
        assertNull(new HexagonMapWayfinder(open).findPath(c(0, 1), c(2, 1)));
    }
}

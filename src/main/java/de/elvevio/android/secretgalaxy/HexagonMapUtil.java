/*
 * Geometry helpers for a hexagon grid of column and row pairs, where odd columns sit half a cell
 * toward larger rows (south). move is the core: it shifts a HexagonCoord in place by one step,
 * with the column changing for diagonals and the row depending on column parity. Neighbour checks,
 * neighbour lists, straight-line distance and the angle between two cells all copy a coordinate
 * and call move, so they share this layout. Other helpers map directions to opposites, rotation
 * angles, curve turns and a bitmask, and scaledRect hands back one RectF shared by all callers.
 */
package de.elvevio.android.secretgalaxy;

import android.graphics.RectF;

import de.elvevio.android.secretgalaxy.model.HexagonCoord;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class HexagonMapUtil implements Serializable {

    private static final RectF rectFScaled = new RectF();

    public enum Direction {
        N, NE, SE, S, SW, NW;
    }

    /**
     * Null input throws from the switch; the final return is reached by none of the six
     * directions.
     */
    public static Direction opposite(Direction direction) {
        switch (direction) {
            case SE:
                return Direction.NW;
            case NW:
                return Direction.SE;
            case NE:
                return Direction.SW;
            case SW:
                return Direction.NE;
            case S:
                return Direction.N;
            case N:
                return Direction.S;
        }
        return null;
    }

    /**
     * Angles rise in 60-degree steps through N, NW, SW, S, SE, NE.
     */
    public static float angle(Direction direction) {
        switch (direction) {
            case N:
                return 0;
            case SE:
                return 240;
            case NW:
                return 60;
            case NE:
                return 300;
            case S:
                return 180;
            case SW:
                return 120;
        }
        return 0;
    }

    /**
     * Gives 60 when the target's angle is 60 degrees above the source's (e.g. N to NW) and -60
     * when it is 60 below (N to NE); any other pair, including equal or opposite directions, gives
     * 0.
     */
    public static int curveAngle(Direction source, Direction target) {
        switch (source) {
            case N:
                if (target == Direction.NW) {
                    return 60;
                } else if (target == Direction.NE) {
                    return -60;
                }
                break;
            case S:
                if (target == Direction.SE) {
                    return 60;
                } else if (target == Direction.SW) {
                    return -60;
                }
                break;
            case NW:
                if (target == Direction.SW) {
                    return 60;
                } else if (target == Direction.N) {
                    return -60;
                }
                break;
            case NE:
                if (target == Direction.N) {
                    return 60;
                } else if (target == Direction.SE) {
                    return -60;
                }
                break;
            case SW:
                if (target == Direction.NW) {
                    return -60;
                } else if (target == Direction.S) {
                    return 60;
                }
                break;
            case SE:
                if (target == Direction.NE) {
                    return 60;
                } else if (target == Direction.S) {
                    return -60;
                }
                break;
        }
        return 0;
    }

    /**
     * Returns 0 both for a northern neighbour and when the cells are not neighbours, so the result
     * alone can't tell them apart.
     */
    public static float angle(HexagonCoord from, HexagonCoord to) {
        for (Direction direction : Direction.values()) {
            HexagonCoord neighbour = new HexagonCoord(from.getX(), from.getY());
            move(neighbour, direction);
            if (to.equals(neighbour)) {
                return angle(direction);
            }
        }
        return 0;
    }

    /**
     * Insets each side by scale times the size, e.g. scale 0.1 on a 100-wide rect leaves 80. The
     * same instance is returned on every call, so callers must copy it before another call
     * overwrites it.
     */
    public static RectF scaledRect(RectF rectF, float scale) {
        synchronized (rectFScaled) {
            rectFScaled.set(rectF);
            rectFScaled.inset(rectF.width() * scale, rectF.height() * scale);
            return rectFScaled;
        }
    }

    /**
     * Walks up to maxDistance steps along each of the six straight lines and returns the step
     * count at the first hit. Cells off those lines or beyond range give -1, and so does from
     * equal to to, because step 0 is never checked.
     */
    public static int dist(final HexagonCoord from, final HexagonCoord to, int maxDistance) {
        for (Direction direction : Direction.values()) {
            HexagonCoord node = new HexagonCoord(from.getX(), from.getY());
            for (int i = 1; i <= maxDistance; i++) {
                move(node, direction);
                if (node.equals(to)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Bits N=1, NE=2, SE=4, S=8, SW=16, NW=32; e.g. {N, S} gives 9.
     */
    public static int val(Set<Direction> directionSet) {
        return
                (directionSet.contains(Direction.N) ? 1 : 0) |
                        (directionSet.contains(Direction.NE) ? 1 << 1 : 0) |
                        (directionSet.contains(Direction.SE) ? 1 << 2 : 0) |
                        (directionSet.contains(Direction.S) ? 1 << 3 : 0) |
                        (directionSet.contains(Direction.SW) ? 1 << 4 : 0) |
                        (directionSet.contains(Direction.NW) ? 1 << 5 : 0);
    }

    /**
     * Zero deltaX gives N for positive deltaY and S otherwise; negative deltaX picks NE or SE and
     * positive picks NW or SW. With deltaY 0, even columns resolve to SE or SW and odd columns to
     * NE or NW; negative odd columns give -1 from % and take the odd branch.
     */
    public static Direction getDirection(int column, int deltaX, int deltaY) {
        if (deltaX == 0) {
            return deltaY > 0 ? Direction.N : Direction.S;
        } else
            if (column % 2 == 0) {
                if (deltaX < 0) {
                    return deltaY < 0 ? Direction.NE : Direction.SE;
                } else {
                    return deltaY < 0 ? Direction.NW : Direction.SW;
                }
            } else if (deltaX < 0) {
                return deltaY > 0 ? Direction.SE : Direction.NE;
            } else {
                return deltaY > 0 ? Direction.SW : Direction.NW;
            }

    }


    /**
     * Western diagonals step one column left, eastern ones one right, and N or S keep the column.
     */
    public static int distX(final int x, final Direction direction) {
        switch (direction) {
            case NW:
                return x - 1;
            case SW:
                return x - 1;
            case NE:
                return x + 1;
            case SE:
                return x + 1;
        }
        return x;
    }

    public static int distY(final int x, final int y, final Direction direction) {
        // Math.abs makes negative odd columns count as odd, since -1 % 2 is -1 in Java. In odd
        // columns the southern diagonals add a row, and in even columns the northern ones subtract
        // one.
        if (Math.abs(x) % 2 == 1) {
            switch (direction) {
                case S:
                    return y + 1;
                case SE:
                    return y + 1;
                case SW:
                    return y + 1;
                case N:
                    return y - 1;
            }
        } else {
            switch (direction) {
                case N:
                    return y - 1;
                case NE:
                    return y - 1;
                case NW:
                    return y - 1;
                case S:
                    return y + 1;
            }
        }
        return y;

    }

    public static void move(HexagonCoord source, Direction d) {
        source.setXY(
                distX(source.getX(), d),
                distY(source.getX(), source.getY(), d)
        );
    }

    /**
     * A cell is never its own neighbour, since no single move returns to the start.
     */
    public static boolean isNeighbour(final HexagonCoord c1, final HexagonCoord c2) {
        for (Direction direction : Direction.values()) {
            HexagonCoord neighbour = new HexagonCoord(c1.getX(), c1.getY());
            move(neighbour, direction);
            if (c2.equals(neighbour)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns six new coordinates in enum order N, NE, SE, S, SW, NW, leaving the input untouched.
     */
    public static List<HexagonCoord> getNeighbours(HexagonCoord coord) {
        List<HexagonCoord> neighbours = new ArrayList<>();
        for (Direction direction : Direction.values()) {
            HexagonCoord neighbour = new HexagonCoord(coord.getX(), coord.getY());
            move(neighbour, direction);
            neighbours.add(neighbour);
        }
        return neighbours;
    }

}

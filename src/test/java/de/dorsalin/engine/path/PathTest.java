/*
 * Runs PathFinder on a 5x5 grid of 2-unit cells covering x and z from -4 to 6. It checks that a
 * route avoids blocked cells, that an unreachable or off-grid target gives a route ending at the
 * nearest reachable cell, and that Path steps through its points and restarts on reset. Each test
 * gets a fresh grid because JUnit 5 creates a new instance per test, so cells blocked in one test
 * do not carry into another.
 */
package de.dorsalin.engine.path;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dorsalin.engine.geometry.Point3D;

import java.util.LinkedList;

import org.junit.jupiter.api.Test;

class PathTest
{
  /** 5x5 cells of size 2 from (-4, -4). */
  private final SearchGrid grid = new SearchGrid(-4f, -4f, 2f, 5, 5);

  private static void assertPoint(float x, float z, Point3D p)
  {
    assertTrue(p.equals(x, 0f, z, 1e-4f), "expected (" + x + ", 0, " + z + ") but was (" + p.x + ", " + p.y + ", " + p.z + ")");
  }

  @Test
  void goesAroundAWallThroughItsGapOnAShortestRoute()
  {
    // Blocks column 2 (x 0 to 2) in rows 0 to 3, leaving row 4 (z 4 to 6) as the only way past.
    for (int row = 0; row < 4; row++)
      grid.getGridNode(2, row).setWalkable(false);
    Path path = PathFinder.getPath(new Point3D(-3f, 5f, -3f), new Point3D(5.5f, 0f, -3.5f), grid);
    LinkedList<Point3D> points = path.getPoints();
    assertPoint(5.5f, -3.5f, points.getLast());
    // Path points carry y 0, so the route's start is measured from the start point dropped to the
    // ground.
    Point3D prev = new Point3D(-3f, 0f, -3f);
    float length = 0f;
    boolean throughGap = false;
    for (Point3D p : points)
    {
      // sample each leg: no blocked cell on the way
      for (float t = 0f; t <= 1f; t += 0.05f)
        assertTrue(grid.getGridNode(prev.x + t * (p.x - prev.x), prev.z + t * (p.z - prev.z)).isWalkable());
      // Only row 4 is open in the wall column, so a point in row 4 shows the route used the gap.
      throughGap |= grid.getGridNode(p.x, p.z).getRow() == 4;
      length += Math.hypot(p.x - prev.x, p.z - prev.z);
      prev = p;
    }
    assertTrue(throughGap);
    assertTrue(length < 23f, "shortest route, was " + length);
  }

  @Test
  void endsAtTheNearestReachableCellWhenTheTargetIsBlockedOrOffTheGrid()
  {
    // Blocks the cell covering x 0 to 2 and z 0 to 2, which holds the first target.
    grid.getGridNode(2, 2).setWalkable(false);
    Point3D from = new Point3D(-3f, 0f, 1f);
    // The route ends at (-1, 1), the centre of the neighbouring cell at x -2 to 0 and z 0 to 2.
    assertPoint(-1f, 1f, PathFinder.getPath(from, new Point3D(0.2f, 1f, 1f), grid).getPoints().getLast());
    // x 30 is off the grid; the route ends at (5, 1), the centre of the last column in the row
    // that holds z 0.9.
    assertPoint(5f, 1f, PathFinder.getPath(from, new Point3D(30f, 0f, 0.9f), grid).getPoints().getLast());
  }

  @Test
  void stepsThroughItsPointsAndStartsAgainOnReset()
  {
    Point3D a = new Point3D(1f, 0f, 1f);
    Point3D b = new Point3D(2f, 0f, 2f);
    Path path = new Path(new LinkedList<Point3D>(java.util.List.of(a, b)));
    assertSame(a, path.getCurrentPoint());
    path.next();
    assertSame(b, path.getCurrentPoint());
    path.next();
    // Past the last point the current point is null.
    assertNull(path.getCurrentPoint());
    path.reset();
    assertSame(a, path.getCurrentPoint());
  }
}

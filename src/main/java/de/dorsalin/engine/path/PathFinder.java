package de.dorsalin.engine.path;

import de.dorsalin.engine.geometry.Point3D;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.PriorityQueue;

/**
 * Finds paths over the walkable cells of a search grid (A* with eight neighbours; a diagonal step
 * needs both cells beside it walkable).
 */
public class PathFinder
{
  /** A cell waiting in the open list with its path cost and estimated total cost. */
  private record Entry(GridNode node, float cost, float estimate) {}

  /**
   * Returns the shortest path from one point to another. The path holds the centers of the cells
   * walked through (not the start cell, and only where the direction changes) and ends at the
   * target. When the target's cell is blocked, unreachable or off the grid, the path ends at the
   * center of the reachable cell nearest to the target instead. All points have y = 0.
   *
   * @param from start point, usually a character's position
   * @param to target point
   * @param grid the grid to search
   */
  public static Path getPath(Point3D from, Point3D to, SearchGrid grid)
  {
    GridNode start = grid.getNearestGridNode(from.x, from.z);
    GridNode target = grid.getGridNode(to.x, to.z);
    HashMap<GridNode, Float> costs = new HashMap<GridNode, Float>();
    HashMap<GridNode, GridNode> parents = new HashMap<GridNode, GridNode>();
    PriorityQueue<Entry> open = new PriorityQueue<Entry>(Comparator.comparingDouble(Entry::estimate));
    costs.put(start, 0f);
    open.add(new Entry(start, 0f, 0f));
    GridNode best = start;
    double bestDistance = Double.MAX_VALUE;
    while (!open.isEmpty())
    {
      Entry e = open.poll();
      GridNode n = e.node();
      if (e.cost() > costs.get(n))
      {
        continue;
      }
      if (n == target)
      {
        best = n;
        break;
      }
      Point3D center = grid.getCenter(n);
      double distance = Math.hypot(center.x - to.x, center.z - to.z);
      if (distance < bestDistance)
      {
        best = n;
        bestDistance = distance;
      }
      for (int dc = -1; dc <= 1; dc++)
      {
        for (int dr = -1; dr <= 1; dr++)
        {
          GridNode m = grid.getGridNode(n.getCol() + dc, n.getRow() + dr);
          if (m == null || m == n || !m.isWalkable()
              || (dc != 0 && dr != 0 && !(isWalkable(grid, n.getCol() + dc, n.getRow())
                                          && isWalkable(grid, n.getCol(), n.getRow() + dr))))
          {
            continue;
          }
          float cost = e.cost() + ((dc != 0 && dr != 0) ? 1.4142f : 1f);
          Float old = costs.get(m);
          if (old == null || cost < old)
          {
            costs.put(m, cost);
            parents.put(m, n);
            float h = 0f;
            if (target != null)
            {
              int x = Math.abs(target.getCol() - m.getCol());
              int z = Math.abs(target.getRow() - m.getRow());
              h = Math.max(x, z) + 0.4142f * Math.min(x, z);
            }
            open.add(new Entry(m, cost, cost + h));
          }
        }
      }
    }

    ArrayList<GridNode> route = new ArrayList<GridNode>();
    for (GridNode n = best; n != null; n = parents.get(n))
    {
      route.add(0, n);
    }
    LinkedList<Point3D> points = new LinkedList<Point3D>();
    int last = route.size() - 1;
    for (int i = 1; i <= last; i++)
    {
      // a cell on a straight run is left out, the run's first step is always kept
      if (i < 2 || i == last || !isStraight(route.get(i - 1), route.get(i), route.get(i + 1)))
      {
        points.add(grid.getCenter(route.get(i)));
      }
    }
    if (best == target)
    {
      if (!points.isEmpty())
      {
        points.removeLast();
      }
      points.add(new Point3D(to.x, 0f, to.z));
    }
    else if (points.isEmpty())
    {
      points.add(grid.getCenter(start));
    }
    return new Path(points);
  }

  private static boolean isWalkable(SearchGrid grid, int col, int row)
  {
    GridNode n = grid.getGridNode(col, row);
    return n != null && n.isWalkable();
  }

  private static boolean isStraight(GridNode a, GridNode b, GridNode c)
  {
    return b.getCol() - a.getCol() == c.getCol() - b.getCol()
           && b.getRow() - a.getRow() == c.getRow() - b.getRow();
  }
}

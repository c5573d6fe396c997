package de.dorsalin.engine.path;

import de.dorsalin.engine.geometry.Point3D;

import java.util.LinkedList;

/**
 * A list of points to walk one after the other, with the point currently walked to.
 */
public class Path
{
  private final LinkedList<Point3D> points;
  private int current = 0;

  /**
   * Constructor - creates a path through the given points, starting at the first.
   */
  public Path(LinkedList<Point3D> points)
  {
    this.points = points;
  }

  /**
   * Returns all points of the path.
   */
  public LinkedList<Point3D> getPoints()
  {
    return this.points;
  }

  /**
   * Returns the point currently walked to, or null when the path has been walked to its end.
   */
  public Point3D getCurrentPoint()
  {
    return (this.current < this.points.size()) ? this.points.get(this.current) : null;
  }

  /**
   * Moves on to the next point.
   */
  public void next()
  {
    this.current++;
  }

  /**
   * Starts the path again at its first point.
   */
  public void reset()
  {
    this.current = 0;
  }
}

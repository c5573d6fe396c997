package de.dorsalin.engine.geometry;

/**
 * A line segment in world space, e.g. the one under a screen point from the near to the far plane.
 */
public class Line
{
  private final Point3D start;
  private final Point3D end;

  public Line(Point3D start, Point3D end)
  {
    this.start = start;
    this.end = end;
  }

  public Point3D getStart()
  {
    return this.start;
  }

  public Point3D getEnd()
  {
    return this.end;
  }
}

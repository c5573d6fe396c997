package de.dorsalin.engine.geometry;

/**
 * A triangle of three vertices.
 */
public class Triangle
{
  private final Point3D vertex1;
  private final Point3D vertex2;
  private final Point3D vertex3;

  public Triangle(Point3D vertex1, Point3D vertex2, Point3D vertex3)
  {
    this.vertex1 = vertex1;
    this.vertex2 = vertex2;
    this.vertex3 = vertex3;
  }

  public Point3D getVertex1()
  {
    return this.vertex1;
  }

  public Point3D getVertex2()
  {
    return this.vertex2;
  }

  public Point3D getVertex3()
  {
    return this.vertex3;
  }
}

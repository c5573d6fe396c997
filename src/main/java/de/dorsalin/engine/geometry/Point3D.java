package de.dorsalin.engine.geometry;

/**
 * A point or vertex in 3D space, with a normal and texture coordinates for drawing.
 */
public class Point3D
{
  public float x;
  public float y;
  public float z;

  private float[] normal = { 0f, 0f, 1f };
  private TexCoord texCoord = new TexCoord(0f, 0f);
  private boolean occluded = false;

  /**
   * Texture coordinates of a vertex.
   */
  public static class TexCoord
  {
    private final float s;
    private final float t;

    public TexCoord(float s, float t)
    {
      this.s = s;
      this.t = t;
    }

    public float getS()
    {
      return this.s;
    }

    public float getT()
    {
      return this.t;
    }
  }

  /**
   * Constructor - creates the point (x, y, z).
   */
  public Point3D(float x, float y, float z)
  {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public float getX()
  {
    return this.x;
  }

  public float getY()
  {
    return this.y;
  }

  public float getZ()
  {
    return this.z;
  }

  /**
   * Sets the texture coordinates of this vertex.
   */
  public void setTexCoords(float s, float t)
  {
    this.texCoord = new TexCoord(s, t);
  }

  public TexCoord getTexCoord()
  {
    return this.texCoord;
  }

  /**
   * Returns the normal as {x, y, z}.
   */
  public float[] getNormal()
  {
    return this.normal;
  }

  public void setNormal(float x, float y, float z)
  {
    this.normal = new float[] { x, y, z };
  }

  /**
   * Returns the coordinates as {x, y, z}.
   */
  public float[] toArray()
  {
    return new float[] { this.x, this.y, this.z };
  }

  /**
   * Tells whether the other point lies within the tolerance on each axis.
   */
  public boolean equals(Point3D p, float tolerance)
  {
    return equals(p.x, p.y, p.z, tolerance);
  }

  /**
   * Tells whether the point (x, y, z) lies within the tolerance on each axis.
   */
  public boolean equals(float x, float y, float z, float tolerance)
  {
    return Math.abs(this.x - x) <= tolerance && Math.abs(this.y - y) <= tolerance
           && Math.abs(this.z - z) <= tolerance;
  }

  /**
   * Tells whether, for a point picked on the screen, something nearer covered it in the last frame.
   */
  public boolean isOccluded()
  {
    return this.occluded;
  }

  public void setOccluded(boolean occluded)
  {
    this.occluded = occluded;
  }
}

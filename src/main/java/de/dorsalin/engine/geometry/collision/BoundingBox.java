package de.dorsalin.engine.geometry.collision;

import de.dorsalin.engine.camera.Frustum;
import de.dorsalin.engine.geometry.Point3D;

import javax.media.opengl.GL;

/**
 * An axis-aligned box in world space.
 */
public class BoundingBox extends AbstractBoundingVolume
{
  private final Point3D min;
  private final Point3D max;

  /**
   * Constructor - creates the box between the two corners.
   */
  public BoundingBox(Point3D min, Point3D max)
  {
    this.min = min;
    this.max = max;
  }

  /**
   * Returns the corner with the smallest coordinates.
   */
  public Point3D getMin()
  {
    return this.min;
  }

  /**
   * Returns the corner with the largest coordinates.
   */
  public Point3D getMax()
  {
    return this.max;
  }

  @Override
  public boolean isWithinFrustum(Frustum frustum)
  {
    float dx = (max.x - min.x) / 2f, dy = (max.y - min.y) / 2f, dz = (max.z - min.z) / 2f;
    return frustum.isSphereInside(min.x + dx, min.y + dy, min.z + dz,
                                  (float) Math.sqrt(dx * dx + dy * dy + dz * dz));
  }

  @Override
  protected void drawOutline(GL gl)
  {
    float[][] c = { min.toArray(), max.toArray() };
    gl.glBegin(GL.GL_LINES);
    for (int i = 0; i < 8; i++)
    {
      for (int axis = 0; axis < 3; axis++)
      {
        int j = i | (1 << axis);
        if (j != i)
        {
          gl.glVertex3f(c[i & 1][0], c[(i >> 1) & 1][1], c[(i >> 2) & 1][2]);
          gl.glVertex3f(c[j & 1][0], c[(j >> 1) & 1][1], c[(j >> 2) & 1][2]);
        }
      }
    }
    gl.glEnd();
  }
}

package de.dorsalin.engine.geometry.collision;

import com.sun.opengl.util.GLUT;

import de.dorsalin.engine.camera.Frustum;
import de.dorsalin.engine.geometry.Point3D;

import javax.media.opengl.GL;

/**
 * A sphere in world space.
 */
public class BoundingSphere extends AbstractBoundingVolume
{
  private final Point3D center;
  private final float radius;

  /**
   * Constructor - creates the sphere with the given center and radius.
   */
  public BoundingSphere(Point3D center, float radius)
  {
    this.center = center;
    this.radius = radius;
  }

  public Point3D getCenter()
  {
    return this.center;
  }

  public float getRadius()
  {
    return this.radius;
  }

  @Override
  public boolean isWithinFrustum(Frustum frustum)
  {
    return frustum.isSphereInside(center.x, center.y, center.z, radius);
  }

  @Override
  protected void drawOutline(GL gl)
  {
    gl.glPushMatrix();
    gl.glTranslatef(center.x, center.y, center.z);
    new GLUT().glutWireSphere(radius, 16, 16);
    gl.glPopMatrix();
  }
}

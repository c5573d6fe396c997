package de.dorsalin.engine.geometry.collision;

import de.dorsalin.engine.camera.Frustum;

import javax.media.opengl.GL;

/**
 * A simple volume around a mesh in world space, for culling, collisions and picking.
 */
public abstract class AbstractBoundingVolume
{
  /**
   * Tells whether the volume lies at least partly inside the frustum.
   */
  public abstract boolean isWithinFrustum(Frustum frustum);

  /**
   * Draws the volume's outline.
   *
   * @param gl GL context to use
   */
  public abstract void draw(GL gl);
}

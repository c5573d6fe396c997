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
   * Draws the volume's outline as unlit, untextured yellow lines and leaves the GL state as it
   * found it.
   *
   * @param gl GL context to use
   */
  public void draw(GL gl)
  {
    gl.glPushAttrib(GL.GL_ENABLE_BIT | GL.GL_CURRENT_BIT | GL.GL_LIGHTING_BIT);
    gl.glDisable(GL.GL_LIGHTING);
    gl.glDisable(GL.GL_TEXTURE_2D);
    gl.glColor3f(1f, 1f, 0f);
    drawOutline(gl);
    gl.glPopAttrib();
  }

  /**
   * Draws the volume's lines in the state set up by draw.
   */
  protected abstract void drawOutline(GL gl);
}

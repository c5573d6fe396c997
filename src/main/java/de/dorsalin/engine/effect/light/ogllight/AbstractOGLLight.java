package de.dorsalin.engine.effect.light.ogllight;

import javax.media.opengl.GL;

/**
 * Base of the OpenGL lights: one of the fixed-function lights GL_LIGHT0 + index with its colors.
 */
public abstract class AbstractOGLLight
{
  protected final int light;
  protected float[] diffuse = { 1f, 1f, 1f, 1f };
  protected float[] ambient = { 0f, 0f, 0f, 1f };
  protected float[] specular = { 1f, 1f, 1f, 1f };

  /**
   * Constructor - creates the light GL_LIGHT0 + index.
   *
   * @param index light index, 0 to 7
   */
  public AbstractOGLLight(int index)
  {
    this.light = GL.GL_LIGHT0 + index;
  }

  /**
   * Sets the diffuse color.
   */
  public void setDiffuse(float r, float g, float b, float a)
  {
    this.diffuse = new float[] { r, g, b, a };
  }

  /**
   * Returns the position as (x, y, z, w); w is 0 for a light at infinity.
   */
  public abstract float[] getPositionArray();

  /**
   * Turns lighting and this light on with its parameters; the position is taken in the current
   * world coordinates.
   *
   * @param gl GL context to use
   */
  public void bind(GL gl)
  {
    gl.glEnable(GL.GL_LIGHTING);
    gl.glEnable(GL.GL_COLOR_MATERIAL);
    gl.glEnable(GL.GL_NORMALIZE);
    gl.glLightfv(light, GL.GL_DIFFUSE, diffuse, 0);
    gl.glLightfv(light, GL.GL_AMBIENT, ambient, 0);
    gl.glLightfv(light, GL.GL_SPECULAR, specular, 0);
    gl.glLightfv(light, GL.GL_POSITION, getPositionArray(), 0);
    gl.glEnable(light);
  }

  /**
   * Turns this light off.
   *
   * @param gl GL context to use
   */
  public void release(GL gl)
  {
    gl.glDisable(light);
  }
}

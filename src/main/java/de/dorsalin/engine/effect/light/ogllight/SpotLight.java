package de.dorsalin.engine.effect.light.ogllight;

import javax.media.opengl.GL;

/**
 * A positional light that shines in a cone along its direction (by default along -z).
 */
public class SpotLight extends PositionalLight
{
  private float[] direction = { 0f, 0f, -1f };
  private float cutOff = 180f;
  private float exponent = 0f;

  /**
   * Constructor - creates the light GL_LIGHT0 + index.
   */
  public SpotLight(int index)
  {
    super(index);
  }

  /**
   * Sets the direction of the cone's axis.
   */
  public void setDirection(float x, float y, float z)
  {
    this.direction = new float[] { x, y, z };
  }

  /**
   * Sets the half angle of the cone in degrees.
   */
  public void setCutOff(float cutOff)
  {
    this.cutOff = cutOff;
  }

  /**
   * Sets how strongly the light falls off towards the cone's edge (0 to 128).
   */
  public void setExponent(float exponent)
  {
    this.exponent = exponent;
  }

  @Override
  public void bind(GL gl)
  {
    super.bind(gl);
    gl.glLightfv(light, GL.GL_SPOT_DIRECTION, direction, 0);
    gl.glLightf(light, GL.GL_SPOT_CUTOFF, cutOff);
    gl.glLightf(light, GL.GL_SPOT_EXPONENT, exponent);
  }
}

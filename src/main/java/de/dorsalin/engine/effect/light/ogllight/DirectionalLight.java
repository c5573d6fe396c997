package de.dorsalin.engine.effect.light.ogllight;

/**
 * A light at infinity whose rays all travel in one direction.
 */
public class DirectionalLight extends AbstractOGLLight
{
  private float[] direction = { 0f, -1f, 0f };

  /**
   * Constructor - creates the light GL_LIGHT0 + index.
   */
  public DirectionalLight(int index)
  {
    super(index);
  }

  /**
   * Sets the direction the light travels in.
   */
  public void setDirection(float x, float y, float z)
  {
    this.direction = new float[] { x, y, z };
  }

  @Override
  public float[] getPositionArray()
  {
    // OpenGL takes the direction towards the light.
    return new float[] { -direction[0], -direction[1], -direction[2], 0f };
  }
}

package de.dorsalin.engine.effect.light.ogllight;

/**
 * A point light shining in all directions from its position.
 */
public class PositionalLight extends AbstractOGLLight
{
  protected float[] position = { 0f, 0f, 0f, 1f };

  /**
   * Constructor - creates the light GL_LIGHT0 + index.
   */
  public PositionalLight(int index)
  {
    super(index);
  }

  /**
   * Sets the position in world coordinates.
   */
  public void setPosition(float x, float y, float z)
  {
    this.position = new float[] { x, y, z, 1f };
  }

  @Override
  public float[] getPositionArray()
  {
    return this.position;
  }
}

package de.dorsalin.engine.material;

/**
 * An RGBA color, each component from 0 to 1.
 */
public class Color4f
{
  public float red;
  public float green;
  public float blue;
  public float alpha;

  /**
   * Constructor - creates opaque white.
   */
  public Color4f()
  {
    this(1f, 1f, 1f, 1f);
  }

  /**
   * Constructor - creates the given color.
   */
  public Color4f(float red, float green, float blue, float alpha)
  {
    this.red = red;
    this.green = green;
    this.blue = blue;
    this.alpha = alpha;
  }

  @Override
  public Color4f clone()
  {
    return new Color4f(this.red, this.green, this.blue, this.alpha);
  }
}

package de.dorsalin.engine.effect.ortho;

import de.dorsalin.engine.material.Color4f;

/**
 * Base of the overlays drawn in screen coordinates; holds the color they draw with.
 */
public abstract class AbstractOrthoOverlay
{
  private Color4f color;

  /**
   * Constructor - uses opaque white.
   */
  public AbstractOrthoOverlay()
  {
    this(new Color4f());
  }

  /**
   * Constructor - uses the given color.
   *
   * @param color color for rendering
   */
  public AbstractOrthoOverlay(Color4f color)
  {
    this.color = color;
  }

  /**
   * Returns the color used for rendering.
   */
  public Color4f getColor()
  {
    return this.color;
  }

  /**
   * Sets the color used for rendering.
   */
  public void setColor(Color4f color)
  {
    this.color = color;
  }
}

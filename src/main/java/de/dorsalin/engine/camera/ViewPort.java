package de.dorsalin.engine.camera;

/**
 * Size of the area the scene is drawn to, in pixels.
 */
public class ViewPort
{
  private int width;
  private int height;

  /**
   * Returns the width in pixels.
   */
  public int getWidth()
  {
    return this.width;
  }

  /**
   * Returns the height in pixels.
   */
  public int getHeight()
  {
    return this.height;
  }

  /**
   * Sets the size in pixels.
   */
  public void setSize(int width, int height)
  {
    this.width = width;
    this.height = height;
  }
}

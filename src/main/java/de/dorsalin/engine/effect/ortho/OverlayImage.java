package de.dorsalin.engine.effect.ortho;

import com.sun.opengl.util.texture.Texture;

import de.dorsalin.engine.util.Tools;

/**
 * An image for the ortho overlays, loaded as a texture of the current context.
 */
public class OverlayImage
{
  private final Texture image;

  /**
   * Constructor - loads the image file; needs a current GL context.
   *
   * @param path path of the image file
   */
  public OverlayImage(String path)
  {
    this.image = Tools.loadTexture(path, false);
  }

  /**
   * Returns the texture of the image.
   */
  public Texture getImage()
  {
    return this.image;
  }

  /**
   * Returns the width in pixels.
   */
  public int getWidth()
  {
    return this.image.getWidth();
  }

  /**
   * Returns the height in pixels.
   */
  public int getHeight()
  {
    return this.image.getHeight();
  }
}

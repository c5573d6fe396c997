package de.dorsalin.engine.cursor;

import de.dorsalin.engine.effect.ortho.OverlayImage;

/**
 * A mouse cursor drawn by the game: an image with an id to choose it by.
 */
public class GameCursor
{
  private final Object id;
  private final OverlayImage image;

  /**
   * Constructor - loads the cursor image; needs a current GL context.
   *
   * @param id id to choose the cursor by, e.g. an enum constant of the game
   * @param imagePath path of the image file
   */
  public GameCursor(Object id, String imagePath)
  {
    this.id = id;
    this.image = new OverlayImage(imagePath);
  }

  /**
   * Returns the id of the cursor.
   */
  public Object getId()
  {
    return this.id;
  }

  /**
   * Returns the image of the cursor.
   */
  public OverlayImage getImage()
  {
    return this.image;
  }

  /**
   * Returns the width of the cursor in pixels.
   */
  public int getWidth()
  {
    return this.image.getWidth();
  }

  /**
   * Returns the height of the cursor in pixels.
   */
  public int getHeight()
  {
    return this.image.getHeight();
  }
}

package de.dorsalin.engine.cursor;

import de.dorsalin.engine.effect.ortho.ImageRenderer;

import java.util.HashMap;

import javax.media.opengl.GL;

/**
 * Singleton holding the game's cursors and the one currently shown.
 */
public class CursorManager
{
  private static final CursorManager INSTANCE = new CursorManager();

  private final HashMap<Object, GameCursor> cursors = new HashMap<Object, GameCursor>();
  private final ImageRenderer renderer = new ImageRenderer();
  private GameCursor current = null;

  private CursorManager()
  {
  }

  /**
   * Returns the singleton instance.
   */
  public static CursorManager getInstance()
  {
    return INSTANCE;
  }

  /**
   * Adds a cursor; the first one added becomes the current cursor.
   *
   * @param cursor cursor to add, replacing one with the same id
   */
  public void addCursor(GameCursor cursor)
  {
    this.cursors.put(cursor.getId(), cursor);
    if (this.current == null)
    {
      this.current = cursor;
    }
  }

  /**
   * Makes the cursor with the given id the current one.
   *
   * @param id id of an added cursor
   */
  public void setCursor(Object id)
  {
    this.current = this.cursors.get(id);
  }

  /**
   * Returns the current cursor.
   */
  public GameCursor getCurrCursor()
  {
    return this.current;
  }

  /**
   * Draws the current cursor with its top left corner at the given screen position.
   *
   * @param gl GL context to use
   * @param x x-coordinate of the mouse pointer
   * @param y y-coordinate of the mouse pointer
   */
  public void draw(GL gl, int x, int y)
  {
    this.renderer.drawImage(x, y, this.current.getImage());
  }
}

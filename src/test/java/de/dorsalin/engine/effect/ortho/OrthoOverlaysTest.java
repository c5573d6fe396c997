/*
 * Starts a game whose draw pass paints a red rectangle, green text, a two-entry menu with the
 * pointer over its second entry, and a cursor. It then counts pixels of each colour in the image
 * from Screen.shoot. The counts check that every overlay is placed in screen coordinates measured
 * from the top-left corner. The menu is built in initResources and drawn in draw, so it is kept in
 * a field that both overrides can reach.
 */
package de.dorsalin.engine.effect.ortho;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dorsalin.engine.cursor.CursorManager;
import de.dorsalin.engine.cursor.GameCursor;
import de.dorsalin.engine.enums.Font;
import de.dorsalin.engine.game.AbstractBaseGame;
import de.dorsalin.engine.material.Color4f;

import java.awt.image.BufferedImage;

import javax.media.opengl.GL;
import javax.media.opengl.GLDrawable;

import org.junit.jupiter.api.Test;

import tutorial.Screen;

class OrthoOverlaysTest
{
  /**
   * Assigned in initResources and read in every draw call of the anonymous game.
   */
  private ListMenuRenderer menu;

  /** Counts the pixels of the given colour in the area. */
  private static int count(BufferedImage img, int x0, int y0, int x1, int y1, int rgb)
  {
    // Scans the half-open area from x0, y0 up to but not including x1, y1, and compares only the
    // RGB bits because the alpha byte is masked off.
    int n = 0;
    for (int x = x0; x < x1; x++)
      for (int y = y0; y < y1; y++)
        n += ((img.getRGB(x, y) & 0xffffff) == rgb) ? 1 : 0;
    return n;
  }

  @Test
  void drawsRectangleTextMenuAndCursorAtScreenCoordinatesFromTheTopLeft() throws Exception
  {
    AbstractBaseGame game = new AbstractBaseGame("Test Game", 30)
    {
      @Override
      public void initResources(GLDrawable gld, GL gl, int width, int height)
      {
        // Both cursors are registered before drawing starts, so setCursor("use") in draw finds its
        // entry by name.
        CursorManager.getInstance().addCursor(new GameCursor("normal", "cursors/cursor_normal.png"));
        CursorManager.getInstance().addCursor(new GameCursor("use", "cursors/cursor_use.png"));
        // In the assertions below, the yellow first colour shows up as entry text and the blue
        // third colour as the menu background.
        menu = new ListMenuRenderer(100, 300, 10, 10, new Color4f(1f, 1f, 0f, 1f), new Color4f(),
                                    new Color4f(0f, 0f, 1f, 1f), Font.HELVETICA_18);
        menu.add("MMMMMMMM", "first");
        menu.add("MMMMMMMM", "second");
      }

      @Override
      public void draw(GL gl)
      {
        new RectangleRenderer(new Color4f(1f, 0f, 0f, 1f)).drawRectangle(20, 40, 30, 20);
        new TextRenderer(Font.TIMES_ROMAN_24, new Color4f(0f, 1f, 0f, 1f)).drawString("MMMM", 600, 100);
        // The pointer at y 345 falls inside the second row (text at 338 to 356), so that entry is
        // drawn highlighted.
        menu.draw(150, 345);
        CursorManager.getInstance().setCursor("use");
        CursorManager.getInstance().draw(gl, 700, 500);
      }

      @Override
      public void update(long elapsedTime)
      {
      }
    };
    game.start(game);
    BufferedImage img = Screen.shoot(3000);
    // The 50x40 window leaves a margin around the 30x20 rectangle, so exactly 600 red pixels means
    // none is missing and none has spilled over.
    assertEquals(30 * 20, count(img, 10, 30, 60, 70, 0xff0000), "red rectangle at (20, 40), 30x20");
    assertTrue(count(img, 600, 100, 700, 124, 0x00ff00) > 100, "green text below (600, 100)");
    // No green above y 100 or below y 124 shows that the 24-point text hangs downward from its y.
    assertEquals(0, count(img, 0, 0, 800, 100, 0x00ff00) + count(img, 0, 124, 800, 600, 0x00ff00));
    // 256 is 16 x 16, all of it inside the 40x40 window centred on the cursor position.
    assertEquals(256, count(img, 690, 490, 730, 530, 0x0000ff), "blue 16x16 cursor at (700, 500)");
    assertTrue(count(img, 110, 310, 250, 328, 0xffff00) > 100, "first entry in the text colour");
    assertTrue(count(img, 110, 338, 250, 356, 0xffffff) > 100, "second entry, under the pointer, highlighted");
    // Every white pixel on the screen lies in the highlighted row, so the first entry is not
    // highlighted.
    assertEquals(0, count(img, 0, 0, 800, 600, 0xffffff) - count(img, 110, 338, 250, 356, 0xffffff));
    assertEquals(0x0000ff, img.getRGB(101, 301) & 0xffffff, "menu background from (100, 300)");
    // (99, 299) lies just outside the menu's top-left corner and stays black.
    assertEquals(0, img.getRGB(99, 299) & 0xffffff);
  }
}

package de.dorsalin.engine.enums;

import com.sun.opengl.util.GLUT;

/**
 * The GLUT bitmap fonts the text renderers can use.
 */
public enum Font
{
  HELVETICA_12(GLUT.BITMAP_HELVETICA_12, 12),
  HELVETICA_18(GLUT.BITMAP_HELVETICA_18, 18),
  TIMES_ROMAN_24(GLUT.BITMAP_TIMES_ROMAN_24, 24);

  private final int glutFont;
  private final int height;

  Font(int glutFont, int height)
  {
    this.glutFont = glutFont;
    this.height = height;
  }

  /**
   * Returns the height of the font in pixels.
   */
  public int getHeight()
  {
    return this.height;
  }

  /**
   * Returns the GLUT constant of the font.
   */
  public int getGLUTFontConstant()
  {
    return this.glutFont;
  }
}

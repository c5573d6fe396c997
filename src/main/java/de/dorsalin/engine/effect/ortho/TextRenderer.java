package de.dorsalin.engine.effect.ortho;

import com.sun.opengl.util.GLUT;

import de.dorsalin.engine.enums.BlendDestFactor;
import de.dorsalin.engine.enums.BlendSourceFactor;
import de.dorsalin.engine.enums.Font;
import de.dorsalin.engine.material.Color4f;
import de.dorsalin.engine.util.Tools;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

/**
 * Class for drawing text in an orthographic projection - can be used for drawing HUDs (head up displays), for
 * example.
 */
public class TextRenderer extends AbstractOrthoOverlay
{

  /**
   * Each renderer holds its own GLUT instance for the bitmap font calls.
   */
  private GLUT glut;

  /**
   * Must not be null when drawing or measuring, since both dereference it. The setter stores
   * whatever it is given.
   */
  private Font font;


  /**
   * Constructor - creates a text renderer with Helvetica size 12 font and the default color.
   *
   */
  public TextRenderer()
  {
    super();
    this.glut = new GLUT();
    this.font = Font.HELVETICA_12;
  }


  /**
   * Constructor - creates a text renderer with the specified color and a Helvetica size 12 font.
   *
   * @param color color for rendering
   */
  public TextRenderer(Color4f color)
  {
    super(color);
    this.glut = new GLUT();
    this.font = Font.HELVETICA_12;
  }


  /**
   * Constructor - creates a text renderer with the specified font and the default color.
   *
   * @param font font for rendering
   */
  public TextRenderer(Font font)
  {
    super();
    this.glut = new GLUT();
    this.font = font;
  }


  /**
   * Constructor - creates a text renderer with the specified color and font.
   *
   * @param font font for rendering
   * @param color color for rendering
   */
  public TextRenderer(Font font, Color4f color)
  {
    super(color);
    this.glut = new GLUT();
    this.font = font;
  }


  /**
   * Set a new font for rendering.
   *
   * @param font font for rendering
   */
  public void setFont(Font font)
  {
    this.font = font;
  }


  /**
   * Return the current font used for rendering.
   *
   * @return the current font
   */
  public Font getFont()
  {
    return this.font;
  }


  /**
   * Draws the given text at the specified screen position with the current color and font.
   *
   * @param text text to be drawn
   * @param x x-coordinate of the upper left corner of the text
   * @param y y-coordinate of the upper left corner of the text
   */
  public void drawString(String text, int x, int y)
  {
    GL gl = GLU.getCurrentGL();
    gl.glPushMatrix();

    gl.glDisable(GL.GL_LIGHTING);
    // Must come before glRasterPos2i. OpenGL latches the raster color when the raster position is
    // set, so a color set later would not apply to this string.
    gl.glColor4f(this.getColor().red, this.getColor().green, this.getColor().blue, this.getColor().alpha);

    Tools.beginOrthoMode(gl);

    //enable blending for supporting text transparency
    if (this.getColor().alpha < 1.0f)
    {
      gl.glEnable(GL.GL_BLEND);
      gl.glDepthMask(false);
      Tools.setUpBlendFunction(gl, BlendSourceFactor.SOURCE_ALPHA, BlendDestFactor.ONE_MINUS_SOURCE_ALPHA);
    }

    // Raster positions pass through the current matrices, so the matrix is reset first to place
    // the text at plain screen coordinates.
    gl.glLoadIdentity();
    // Bitmap glyphs are drawn with the raster position as their baseline, so y is shifted by the
    // font height to make it the top of the text. For y = 10 the raster y is 10 plus the font
    // height.
    gl.glRasterPos2i(x, y + this.font.getHeight());
    this.glut.glutBitmapString(this.font.getGLUTFontConstant(), text);

    if (this.getColor().alpha < 1.0f)
    {
      gl.glDepthMask(true);
      gl.glDisable(GL.GL_BLEND);
    }

    Tools.endOrthoMode(gl);

    gl.glEnable(GL.GL_LIGHTING);

    gl.glPopMatrix();
  }


  /**
   * Draws the given text at the specified screen position with the current font and the specified color.
   *
   * @param text text to be drawn
   * @param x x-coordinate of the upper left corner of the text
   * @param y y-coordinate of the upper left corner of the text
   * @param c text color to be used for rendering
   */
  public void drawString(String text, int x, int y, Color4f c)
  {
    // The clone keeps the backup independent of later changes to the current color object. The
    // original is restored once drawString returns.
    Color4f backupDefault = this.getColor().clone();
    this.setColor(c);
    this.drawString(text, x, y);
    this.setColor(backupDefault);
  }


  /**
   * Calculates the on-screen width of the given text in pixels and returns it.
   *
   * @param text text to be calculated
   */
  public int getStringWidth(String text)
  {
    // Uses the same font as drawString, so the width matches what would be drawn. Nothing is drawn
    // here.
    return this.glut.glutBitmapLength(this.font.getGLUTFontConstant(), text);
  }
}

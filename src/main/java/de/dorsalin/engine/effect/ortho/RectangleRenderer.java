package de.dorsalin.engine.effect.ortho;

import de.dorsalin.engine.enums.BlendDestFactor;
import de.dorsalin.engine.enums.BlendSourceFactor;
import de.dorsalin.engine.material.Color4f;
import de.dorsalin.engine.util.Tools;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

/**
 * Class for drawing rectangles in an orthographic projection - can be used for drawing HUDs (head up displays), for
 * example.
 */
public class RectangleRenderer extends AbstractOrthoOverlay
{
  /**
   * Constructor - creates a rectangle renderer with the default color.
   *
   */
  public RectangleRenderer()
  {
    super();
  }


  /**
   * Constructor - creates a rectangle renderer with the specified color.
   *
   * @param color color for rendering
   */
  public RectangleRenderer(Color4f color)
  {
    super(color);
  }


  /**
   * Draws a rectangle at the specified screen position with the specified width and height using the current color.
   *
   * @param x x-coordinate of the upper left corner of the rectangle
   * @param y y-coordinate of the upper left corner of the rectangle
   * @param width width of the rectangle
   * @param height height of the rectangle
   */
  public void drawRectangle(int x, int y, int width, int height)
  {
    // Requires a current GL context. No texture coordinates are issued; the quad is filled with
    // the current color.
    GL gl = GLU.getCurrentGL();
    gl.glPushMatrix();

    gl.glDisable(GL.GL_LIGHTING);
    gl.glColor4f(this.getColor().red, this.getColor().green, this.getColor().blue, this.getColor().alpha);

    Tools.beginOrthoMode(gl);
    gl.glLoadIdentity();

    //enable blending for supporting rectangle transparency
    if (this.getColor().alpha < 1.0f)
    {
      // Only translucent colors blend. With alpha 1.0 the rectangle is drawn opaque and still
      // writes depth.
      gl.glEnable(GL.GL_BLEND);
      gl.glDepthMask(false);
      Tools.setUpBlendFunction(gl, BlendSourceFactor.SOURCE_ALPHA, BlendDestFactor.ONE_MINUS_SOURCE_ALPHA);
    }

    //draw the rectangle
    gl.glBegin(GL.GL_QUADS);

      // With x = 5, y = 5, width 20 and height 10 the corners are (5,5), (5,15), (25,15), (25,5).
      gl.glVertex2i(x, y);
      gl.glVertex2i(x, y + height);
      gl.glVertex2i(x + width, y + height);
      gl.glVertex2i(x + width, y);

    gl.glEnd();

    // Tests the same alpha as above so that blending and the depth mask are reset only when they
    // were changed. The color must therefore stay unchanged while drawing.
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
   * Draws a rectangle at the specified screen position with the specified width and height using the specified color.
   *
   * @param x x-coordinate of the upper left corner of the rectangle
   * @param y y-coordinate of the upper left corner of the rectangle
   * @param width width of the rectangle
   * @param height height of the rectangle
   * @param c color of the rectangle
   */
  public void drawRectangle(int x, int y, int width, int height, Color4f c)
  {
    // The clone keeps the backup independent of later changes to the current color object. The
    // original is restored after drawing returns.
    Color4f backupDefault = this.getColor().clone();
    this.setColor(c);
    this.drawRectangle(x, y, width, height);
    this.setColor(backupDefault);
  }
}

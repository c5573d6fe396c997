package de.dorsalin.engine.effect.ortho;

import de.dorsalin.engine.enums.BlendDestFactor;
import de.dorsalin.engine.enums.BlendSourceFactor;
import de.dorsalin.engine.material.Color4f;
import de.dorsalin.engine.util.Tools;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

/**
 * Class for drawing images in an orthographic projection - can be used for drawing HUDs (head up displays), for
 * example. <br>
 * <b>Note:<br></b>Because this class uses a color that can be used to specify the opacity of the image, blending is
 * forcedly enabled!
 */
public class ImageRenderer extends AbstractOrthoOverlay
{
  /**
   * When true, the blend destination factor becomes DEST_ALPHA instead of ONE_MINUS_SOURCE_ALPHA.
   * The drawImage overloads that take a maskBlack argument change it only for the length of that
   * call.
   */
  private boolean maskBlackColor = false;

  /**
   * Constructor - creates an image renderer with the default color.
   *
   */
  public ImageRenderer()
  {
    super();
  }


  /**
   * Constructor - creates an image renderer with the specified color.
   *
   * @param color color for rendering
   */
  public ImageRenderer(Color4f color)
  {
    super(color);
  }


  /**
   * Persistent setting used by every later drawImage call that does not pass its own maskBlack
   * argument.
   */
  public void setMaskedBlackColor(boolean maskBlack)
  {
    this.maskBlackColor = maskBlack;
  }


  public boolean isMaskedBlackColor()
  {
    return this.maskBlackColor;
  }


  /**
   * Draws the image at the specified screen position using the current color.
   *
   * @param x x-coordinate of the upper left corner of the image
   * @param y y-coordinate of the upper left corner of the image
   * @param img image to be drawn
   */
  public void drawImage(int x, int y, OverlayImage img)
  {
    // Requires a current GL context on the calling thread.
    GL gl = GLU.getCurrentGL();
    gl.glPushMatrix();

    // Lighting is turned off so the glColor4f tint below reaches the quad directly. It is switched
    // back on at the end whatever its state was before.
    gl.glDisable(GL.GL_LIGHTING);
    gl.glColor4f(this.getColor().red, this.getColor().green, this.getColor().blue, this.getColor().alpha);

    Tools.beginOrthoMode(gl);
    // Discards any transform left in the current matrix so that x and y are used as plain screen
    // coordinates.
    gl.glLoadIdentity();

    //enable blending for supporting image transparency
    gl.glEnable(GL.GL_BLEND);
    // The overlay writes no depth, so it cannot hide geometry drawn after it. Depth writing is set
    // back to true at the end.
    gl.glDepthMask(false);
    if (maskBlackColor == false)
    {
      Tools.setUpBlendFunction(gl, BlendSourceFactor.SOURCE_ALPHA, BlendDestFactor.ONE_MINUS_SOURCE_ALPHA);
    }
    else
    {
      // Result = source * source alpha + destination * destination alpha, so existing pixels are
      // kept in proportion to their own alpha rather than the image's.
      Tools.setUpBlendFunction(gl, BlendSourceFactor.SOURCE_ALPHA, BlendDestFactor.DEST_ALPHA);
    }

    //draw the image
    img.getImage().bind();
    img.getImage().enable();

    gl.glBegin(GL.GL_QUADS);

      // The t coordinate runs opposite to screen y: t = 1 sits at (x, y) and t = 0 at y + height.
      // With x = 10, y = 20 and a 32 x 16 image the corners are (10,20), (10,36), (42,36),
      // (42,20).
      gl.glMultiTexCoord2f(GL.GL_TEXTURE0, 0.0f, 1.0f);
      gl.glVertex2i(x, y);
      gl.glMultiTexCoord2f(GL.GL_TEXTURE0, 0.0f, 0.0f);
      gl.glVertex2i(x, y + img.getHeight());
      gl.glMultiTexCoord2f(GL.GL_TEXTURE0, 1.0f, 0.0f);
      gl.glVertex2i(x + img.getWidth(), y + img.getHeight());
      gl.glMultiTexCoord2f(GL.GL_TEXTURE0, 1.0f, 1.0f);
      gl.glVertex2i(x + img.getWidth(), y);

    gl.glEnd();

    img.getImage().disable();

    gl.glDepthMask(true);
    gl.glDisable(GL.GL_BLEND);

    Tools.endOrthoMode(gl);

    gl.glEnable(GL.GL_LIGHTING);

    gl.glPopMatrix();
  }


  /**
   * Draws the image at the specified screen position with the specified width and height using the current color.
   *
   * @param x x-coordinate of the upper left corner of the image
   * @param y y-coordinate of the upper left corner of the image
   * @param width width of the image
   * @param height height of the image
   * @param img image to be drawn
   */
  public void drawImage(int x, int y, int width, int height, OverlayImage img)
  {
    GL gl = GLU.getCurrentGL();
    gl.glPushMatrix();

    gl.glDisable(GL.GL_LIGHTING);
    gl.glColor4f(this.getColor().red, this.getColor().green, this.getColor().blue, this.getColor().alpha);

    Tools.beginOrthoMode(gl);
    gl.glLoadIdentity();

    //enable blending for supporting image transparency
    gl.glEnable(GL.GL_BLEND);
    gl.glDepthMask(false);
    if (maskBlackColor == false)
    {
      Tools.setUpBlendFunction(gl, BlendSourceFactor.SOURCE_ALPHA, BlendDestFactor.ONE_MINUS_SOURCE_ALPHA);
    }
    else
    {
      Tools.setUpBlendFunction(gl, BlendSourceFactor.SOURCE_ALPHA, BlendDestFactor.DEST_ALPHA);
    }

    //draw the image
    img.getImage().bind();
    img.getImage().enable();

    gl.glBegin(GL.GL_QUADS);

      // Same corner and texture order as the unscaled overload. Width and height replace the
      // image's own size, so the texture is stretched to fit.
      gl.glMultiTexCoord2f(GL.GL_TEXTURE0, 0.0f, 1.0f);
      gl.glVertex2i(x, y);
      gl.glMultiTexCoord2f(GL.GL_TEXTURE0, 0.0f, 0.0f);
      gl.glVertex2i(x, y + height);
      gl.glMultiTexCoord2f(GL.GL_TEXTURE0, 1.0f, 0.0f);
      gl.glVertex2i(x + width, y + height);
      gl.glMultiTexCoord2f(GL.GL_TEXTURE0, 1.0f, 1.0f);
      gl.glVertex2i(x + width, y);

    gl.glEnd();

    img.getImage().disable();

    gl.glDepthMask(true);
    gl.glDisable(GL.GL_BLEND);

    Tools.endOrthoMode(gl);

    gl.glEnable(GL.GL_LIGHTING);

    gl.glPopMatrix();
  }


  /**
   * Draws the image at the specified screen position using the specified color.
   *
   * @param x x-coordinate of the upper left corner of the image
   * @param y y-coordinate of the upper left corner of the image
   * @param img image to be drawn
   * @param c color of the image
   */
  public void drawImage(int x, int y, OverlayImage img, Color4f c)
  {
    // A clone is kept so that later changes to the current color object cannot alter the backup.
    // The color is put back only when drawing returns normally.
    Color4f backupDefault = this.getColor().clone();
    this.setColor(c);
    this.drawImage(x, y, img);
    this.setColor(backupDefault);
  }


  /**
   * Draws the image at the specified screen position using the current color and the specified black masking.
   *
   * @param x x-coordinate of the upper left corner of the image
   * @param y y-coordinate of the upper left corner of the image
   * @param img image to be drawn
   * @param maskBlack whether black is masked out
   */
  public void drawImage(int x, int y, OverlayImage img, boolean maskBlack)
  {
    // The flag is changed only for this call, and the previous value is restored afterwards.
    boolean backup = this.maskBlackColor;
    this.maskBlackColor = maskBlack;
    this.drawImage(x, y, img);
    this.maskBlackColor = backup;
  }


  /**
   * Draws the image at the specified screen position using the specified color.
   *
   * @param x x-coordinate of the upper left corner of the image
   * @param y y-coordinate of the upper left corner of the image
   * @param img image to be drawn
   * @param c color of the image
   */
  public void drawImage(int x, int y, OverlayImage img, Color4f c, boolean maskBlack)
  {
    // Nests with the color overload. The mask flag is swapped here and the color inside
    // drawImage(x, y, img, c), and both are restored in reverse order.
    boolean backup = this.maskBlackColor;
    this.maskBlackColor = maskBlack;
    this.drawImage(x, y, img, c);
    this.maskBlackColor = backup;
  }


/**
   * Draws the image at the specified screen position using the specified color.
   *
   * @param x x-coordinate of the upper left corner of the image
   * @param y y-coordinate of the upper left corner of the image
   * @param img image to be drawn
   * @param c color of the image
   */
  public void drawImage(int x, int y, int width, int height, OverlayImage img, Color4f c)
  {
    // The backup is a clone, so the original color survives whatever setColor does with the old
    // object.
    Color4f backupDefault = this.getColor().clone();
    this.setColor(c);
    this.drawImage(x, y, width, height, img);
    this.setColor(backupDefault);
  }


  /**
   * Draws the image at the specified screen position with the specified width and height using the current color
   * and the specified black masking.
   *
   * @param x x-coordinate of the upper left corner of the image
   * @param y y-coordinate of the upper left corner of the image
   * @param img image to be drawn
   * @param width width of the image
   * @param height height of the image
   */
  public void drawImage(int x, int y, int width, int height, OverlayImage img, boolean maskBlack)
  {
    boolean backup = this.maskBlackColor;
    this.maskBlackColor = maskBlack;
    this.drawImage(x, y, width, height, img);
    this.maskBlackColor = backup;
  }


  /**
   * Draws the image at the specified screen position with the specified width and height using the specified color.
   *
   * @param x x-coordinate of the upper left corner of the image
   * @param y y-coordinate of the upper left corner of the image
   * @param img image to be drawn
   * @param width width of the image
   * @param height height of the image
   */
  public void drawImage(int x, int y, int width, int height, OverlayImage img, Color4f c, boolean maskBlack)
  {
    // The mask flag wraps the color overload, which in turn wraps the plain scaled draw; each
    // level restores its own value.
    boolean backup = this.maskBlackColor;
    this.maskBlackColor = maskBlack;
    this.drawImage(x, y, width, height, img, c);
    this.maskBlackColor = backup;
  }
}

package de.dorsalin.engine.util;

import de.dorsalin.engine.camera.Camera;
import de.dorsalin.engine.enums.BlendDestFactor;
import de.dorsalin.engine.enums.BlendSourceFactor;

import javax.media.opengl.GL;

/**
 * Helpers shared by the engine's parts.
 */
public class Tools
{
  /**
   * Switches to an orthographic projection in screen coordinates of the viewport, origin top left,
   * with depth testing off. Ended by endOrthoMode.
   *
   * @param gl GL context to use
   */
  public static void beginOrthoMode(GL gl)
  {
    gl.glPushAttrib(GL.GL_DEPTH_BUFFER_BIT);
    gl.glDisable(GL.GL_DEPTH_TEST);
    gl.glMatrixMode(GL.GL_PROJECTION);
    gl.glPushMatrix();
    gl.glLoadIdentity();
    gl.glOrtho(0, Camera.getInstance().getViewPort().getWidth(), Camera.getInstance().getViewPort().getHeight(),
               0, -1, 1);
    gl.glMatrixMode(GL.GL_MODELVIEW);
  }

  /**
   * Restores the projection and depth testing saved by beginOrthoMode.
   *
   * @param gl GL context to use
   */
  public static void endOrthoMode(GL gl)
  {
    gl.glMatrixMode(GL.GL_PROJECTION);
    gl.glPopMatrix();
    gl.glMatrixMode(GL.GL_MODELVIEW);
    gl.glPopAttrib();
  }

  /**
   * Sets the blend function to the given factors.
   *
   * @param gl GL context to use
   * @param src source factor
   * @param dest destination factor
   */
  public static void setUpBlendFunction(GL gl, BlendSourceFactor src, BlendDestFactor dest)
  {
    gl.glBlendFunc(src.getGLConstant(), dest.getGLConstant());
  }
}

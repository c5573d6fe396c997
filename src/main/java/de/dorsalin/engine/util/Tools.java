package de.dorsalin.engine.util;

import com.sun.opengl.util.texture.Texture;
import com.sun.opengl.util.texture.TextureIO;

import de.dorsalin.engine.camera.Camera;
import de.dorsalin.engine.enums.BlendDestFactor;
import de.dorsalin.engine.enums.BlendSourceFactor;

import java.io.File;
import java.io.IOException;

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


  /**
   * Loads an image file as a texture of the current context.
   *
   * @param path path of the image file
   * @param mipmap whether mipmaps are built
   * @throws IllegalArgumentException when the file cannot be read as an image
   */
  public static Texture loadTexture(String path, boolean mipmap)
  {
    try
    {
      return TextureIO.newTexture(new File(path), mipmap);
    }
    catch (IOException e)
    {
      throw new IllegalArgumentException("Cannot load image " + path, e);
    }
  }
}

package de.dorsalin.engine.util;

import com.sun.opengl.util.texture.Texture;
import com.sun.opengl.util.texture.TextureData;
import com.sun.opengl.util.texture.TextureIO;

import de.dorsalin.engine.camera.Camera;
import de.dorsalin.engine.enums.BlendDestFactor;
import de.dorsalin.engine.enums.BlendSourceFactor;
import de.dorsalin.engine.geometry.Line;
import de.dorsalin.engine.geometry.Point3D;

import java.io.File;
import java.io.IOException;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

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

  /**
   * Loads six images as the faces of a cube map texture; needs a current GL context.
   *
   * @param paths image paths in the order +x, -x, +y, -y, +z, -z
   * @throws IllegalArgumentException when an image cannot be read
   */
  public static Texture createCubeMapTexture(String... paths)
  {
    Texture texture = TextureIO.newTexture(GL.GL_TEXTURE_CUBE_MAP);
    for (int i = 0; i < 6; i++)
    {
      try
      {
        TextureData data = TextureIO.newTextureData(new File(paths[i]), false, null);
        texture.updateImage(data, GL.GL_TEXTURE_CUBE_MAP_POSITIVE_X + i);
      }
      catch (IOException e)
      {
        throw new IllegalArgumentException("Cannot load image " + paths[i], e);
      }
    }
    return texture;
  }

  /**
   * Saves the modelview matrix and takes the rotation out of it, so that what is drawn next, around
   * the current origin, faces the viewer. Ended by billboardEnd.
   *
   * @param gl GL context to use
   */
  public static void billboardSphericalBegin(GL gl)
  {
    float[] m = new float[16];
    gl.glPushMatrix();
    gl.glGetFloatv(GL.GL_MODELVIEW_MATRIX, m, 0);
    for (int col = 0; col < 3; col++)
    {
      for (int row = 0; row < 3; row++)
      {
        m[col * 4 + row] = (col == row) ? 1f : 0f;
      }
    }
    gl.glLoadMatrixf(m, 0);
  }

  /**
   * Restores the modelview matrix saved by billboardSphericalBegin.
   *
   * @param gl GL context to use
   */
  public static void billboardEnd(GL gl)
  {
    gl.glPopMatrix();
  }

  /**
   * Returns the line under the screen point (x, y), origin top left, from the near to the far
   * plane in world space, by the camera of the last frame. It runs through the pixel's center.
   */
  public static Line createLineFromScreenCoords(int x, int y)
  {
    Camera cam = Camera.getInstance();
    int[] view = { 0, 0, cam.getViewPort().getWidth(), cam.getViewPort().getHeight() };
    double[] near = new double[3], far = new double[3];
    double winY = view[3] - y - 0.5;
    GLU glu = new GLU();
    glu.gluUnProject(x + 0.5, winY, 0, cam.getModelviewMatrix(), 0, cam.getProjectionMatrix(), 0, view, 0, near, 0);
    glu.gluUnProject(x + 0.5, winY, 1, cam.getModelviewMatrix(), 0, cam.getProjectionMatrix(), 0, view, 0, far, 0);
    return new Line(new Point3D((float) near[0], (float) near[1], (float) near[2]),
                    new Point3D((float) far[0], (float) far[1], (float) far[2]));
  }

  /**
   * Returns where the world-space point lies on the screen by the camera of the last frame: x and y
   * with the origin top left, z the window depth (0 near plane, 1 far plane); null when the point
   * lies behind the camera.
   */
  public static Point3D getProjectedScreenCoords(Point3D p)
  {
    Camera cam = Camera.getInstance();
    double[] mv = cam.getModelviewMatrix();
    if (mv[2] * p.x + mv[6] * p.y + mv[10] * p.z + mv[14] >= 0)
    {
      return null;
    }
    int[] view = { 0, 0, cam.getViewPort().getWidth(), cam.getViewPort().getHeight() };
    double[] win = new double[3];
    new GLU().gluProject(p.x, p.y, p.z, mv, 0, cam.getProjectionMatrix(), 0, view, 0, win, 0);
    return new Point3D((float) win[0], (float) (view[3] - win[1]), (float) win[2]);
  }
}

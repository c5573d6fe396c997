// Stand-in for JOGL 1.1.1's javax.media.opengl.GLCanvas: JOGL 2.6.0's AWT GLCanvas with a GL2
// (compatibility) profile, taking JOGL 1.1.1-style listeners.
package javax.media.opengl;

import com.jogamp.opengl.GLAutoDrawable;
import com.jogamp.opengl.GLCapabilities;
import com.jogamp.opengl.GLProfile;

public class GLCanvas extends com.jogamp.opengl.awt.GLCanvas implements GLDrawable
{
  public GLCanvas()
  {
    super(new GLCapabilities(GLProfile.get(GLProfile.GL2)));
  }

  public void addGLEventListener(final GLEventListener listener)
  {
    final GLCanvas canvas = this;
    addGLEventListener(new com.jogamp.opengl.GLEventListener()
    {
      public void init(GLAutoDrawable d)
      {
        listener.init(canvas);
      }

      public void display(GLAutoDrawable d)
      {
        listener.display(canvas);
      }

      public void reshape(GLAutoDrawable d, int x, int y, int width, int height)
      {
        listener.reshape(canvas, x, y, width, height);
      }

      // Empty, because JOGL 1.1.1 listeners have no dispose callback to forward to.
      public void dispose(GLAutoDrawable d)
      {
      }
    });
  }
}

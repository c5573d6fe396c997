// Stand-in for JOGL 1.1.1's javax.media.opengl.glu.GLU: wraps JOGL 2.6.0's GLU (whose static
// getCurrentGL() is final) and hands out the JOGL 1.1.1 GL: a class made at run time whose every
// method calls the same method on the current context's GL2 (GL2 has too many methods for a
// java.lang.reflect.Proxy).
package javax.media.opengl.glu;

import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GLContext;

import javax.media.opengl.GL;

import net.bytebuddy.ByteBuddy;
import net.bytebuddy.implementation.MethodCall;
import net.bytebuddy.matcher.ElementMatchers;

public class GLU
{
  private static final GL CURRENT_GL = createCurrentGL();

  private final com.jogamp.opengl.glu.GLU glu = new com.jogamp.opengl.glu.GLU();

  private static GL createCurrentGL()
  {
    try
    {
      return new ByteBuddy().subclass(Object.class).implement(GL.class)
          .method(ElementMatchers.isAbstract())
          .intercept(MethodCall.invokeSelf()
              .onMethodCall(MethodCall.invoke(GLU.class.getMethod("currentGL2"))).withAllArguments())
          .make().load(GL.class.getClassLoader()).getLoaded()
          .asSubclass(GL.class).getConstructor().newInstance();
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Returns the GL2 of the context current on this thread.
   */
  public static GL2 currentGL2()
  {
    return GLContext.getCurrentGL().getGL2();
  }

  /**
   * Returns the GL of the context current on this thread.
   */
  public static GL getCurrentGL()
  {
    return CURRENT_GL;
  }

  public void gluPerspective(double fovy, double aspect, double near, double far)
  {
    glu.gluPerspective(fovy, aspect, near, far);
  }

  public boolean gluProject(double x, double y, double z, double[] model, int modelOffset, double[] proj,
      int projOffset, int[] view, int viewOffset, double[] win, int winOffset)
  {
    return glu.gluProject(x, y, z, model, modelOffset, proj, projOffset, view, viewOffset, win, winOffset);
  }

  public boolean gluUnProject(double x, double y, double z, double[] model, int modelOffset, double[] proj,
      int projOffset, int[] view, int viewOffset, double[] obj, int objOffset)
  {
    return glu.gluUnProject(x, y, z, model, modelOffset, proj, projOffset, view, viewOffset, obj, objOffset);
  }
}

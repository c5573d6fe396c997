// Stand-in for JOGL 1.1.1's javax.media.opengl.GLContext: the context current on this thread,
// handing release and makeCurrent on to JOGL 2.6.0's.
package javax.media.opengl;

public class GLContext
{
  private final com.jogamp.opengl.GLContext context;

  private GLContext(com.jogamp.opengl.GLContext context)
  {
    this.context = context;
  }

  public static GLContext getCurrent()
  {
    com.jogamp.opengl.GLContext c = com.jogamp.opengl.GLContext.getCurrent();
    return (c == null) ? null : new GLContext(c);
  }

  public int makeCurrent()
  {
    return this.context.makeCurrent();
  }

  public void release()
  {
    this.context.release();
  }
}

// Stand-in for JOGL 1.1.1's javax.media.opengl.GLEventListener: the callbacks a GLCanvas makes,
// each with the canvas's context current.
package javax.media.opengl;

public interface GLEventListener
{
  void init(GLDrawable drawable);

  void display(GLDrawable drawable);

  void reshape(GLDrawable drawable, int x, int y, int width, int height);
}

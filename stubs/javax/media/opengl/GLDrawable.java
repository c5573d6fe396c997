// Stand-in for JOGL 1.1.1's javax.media.opengl.GLDrawable, handed on to JOGL 2.6.0's GLDrawable.
package javax.media.opengl;

public interface GLDrawable extends com.jogamp.opengl.GLDrawable
{
}

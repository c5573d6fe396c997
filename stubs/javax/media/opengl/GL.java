// Stand-in for JOGL 1.1.1's javax.media.opengl.GL: every call is JOGL 2.6.0's GL2 call of the same
// name; GLU.getCurrentGL() hands out a proxy that passes each call to the current context's GL2.
package javax.media.opengl;

public interface GL extends com.jogamp.opengl.GL2
{
}

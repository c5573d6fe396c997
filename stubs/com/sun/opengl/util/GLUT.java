// Stand-in for JOGL 1.1.1's com.sun.opengl.util.GLUT: JOGL 2.6.0's GL2 GLUT, drawing with the
// current context's GL.
package com.sun.opengl.util;

public class GLUT extends com.jogamp.opengl.util.gl2.GLUT
{
}

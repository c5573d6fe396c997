package de.dorsalin.engine.enums;

import javax.media.opengl.GL;

/**
 * Destination factors for the blend function.
 */
public enum BlendDestFactor
{
  ONE_MINUS_SOURCE_ALPHA(GL.GL_ONE_MINUS_SRC_ALPHA),
  DEST_ALPHA(GL.GL_DST_ALPHA),
  ONE(GL.GL_ONE);

  private final int glConstant;

  BlendDestFactor(int glConstant)
  {
    this.glConstant = glConstant;
  }

  /**
   * Returns the OpenGL constant of this factor.
   */
  public int getGLConstant()
  {
    return this.glConstant;
  }
}

package de.dorsalin.engine.enums;

import javax.media.opengl.GL;

/**
 * Source factors for the blend function.
 */
public enum BlendSourceFactor
{
  SOURCE_ALPHA(GL.GL_SRC_ALPHA);

  private final int glConstant;

  BlendSourceFactor(int glConstant)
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

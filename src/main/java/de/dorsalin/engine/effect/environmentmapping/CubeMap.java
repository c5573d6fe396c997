package de.dorsalin.engine.effect.environmentmapping;

import com.sun.opengl.util.texture.Texture;

import javax.media.opengl.GL;

/**
 * Environment map from a cube map texture (see Tools.createCubeMapTexture), looked up along the
 * reflected view direction.
 */
public class CubeMap extends AbstractEnvironmentMap
{
  /**
   * Constructor - creates the map of the given cube map texture.
   */
  public CubeMap(Texture cubeMapTexture)
  {
    super(cubeMapTexture, GL.GL_REFLECTION_MAP, GL.GL_S, GL.GL_T, GL.GL_R);
  }
}

package de.dorsalin.engine.effect.environmentmapping;

import de.dorsalin.engine.util.Tools;

import javax.media.opengl.GL;

/**
 * Environment map from one image of a mirrored sphere (sphere mapping).
 */
public class SphereMap extends AbstractEnvironmentMap
{
  /**
   * Constructor - loads the sphere map image; needs a current GL context.
   *
   * @param path path of the image file
   */
  public SphereMap(String path)
  {
    super(Tools.loadTexture(path, true), GL.GL_SPHERE_MAP, GL.GL_S, GL.GL_T);
  }
}

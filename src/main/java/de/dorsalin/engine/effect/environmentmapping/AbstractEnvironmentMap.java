package de.dorsalin.engine.effect.environmentmapping;

import com.sun.opengl.util.texture.Texture;

import javax.media.opengl.GL;

/**
 * Base of the environment maps a mesh can carry: a texture on texture unit 1 whose coordinates OpenGL
 * generates from the mesh's normals, so that the mesh seems to reflect its surroundings. It modulates
 * the mesh's own texture, or its lit color when it has none.
 */
public abstract class AbstractEnvironmentMap
{
  private final Texture texture;
  private final int genMode;
  private final int[] coords;

  /**
   * Constructor - creates a map of the texture with the given texture generation mode for the given
   * coordinates (GL_S, GL_T, ...).
   */
  protected AbstractEnvironmentMap(Texture texture, int genMode, int... coords)
  {
    this.texture = texture;
    this.genMode = genMode;
    this.coords = coords;
  }

  /**
   * Turns the map on for the geometry drawn next; texture unit 0 stays the active one.
   *
   * @param gl GL context to use
   */
  public void bind(GL gl)
  {
    gl.glActiveTexture(GL.GL_TEXTURE1);
    this.texture.enable();
    this.texture.bind();
    for (int coord : this.coords)
    {
      gl.glTexGeni(coord, GL.GL_TEXTURE_GEN_MODE, this.genMode);
      gl.glEnable(GL.GL_TEXTURE_GEN_S + coord - GL.GL_S);
    }
    gl.glActiveTexture(GL.GL_TEXTURE0);
  }

  /**
   * Turns the map off again.
   *
   * @param gl GL context to use
   */
  public void release(GL gl)
  {
    gl.glActiveTexture(GL.GL_TEXTURE1);
    for (int coord : this.coords)
    {
      gl.glDisable(GL.GL_TEXTURE_GEN_S + coord - GL.GL_S);
    }
    this.texture.disable();
    gl.glActiveTexture(GL.GL_TEXTURE0);
  }
}

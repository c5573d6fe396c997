// Stand-in for JOGL 1.1.1's com.sun.opengl.util.texture.Texture: wraps a JOGL 2.6.0 texture and
// runs its GL-taking calls on the current context's GL.
package com.sun.opengl.util.texture;

import com.jogamp.opengl.GLContext;

public class Texture
{
  private final com.jogamp.opengl.util.texture.Texture texture;

  Texture(com.jogamp.opengl.util.texture.Texture texture)
  {
    this.texture = texture;
  }

  public void bind()
  {
    texture.bind(GLContext.getCurrentGL());
  }

  public void enable()
  {
    texture.enable(GLContext.getCurrentGL());
  }

  public void disable()
  {
    texture.disable(GLContext.getCurrentGL());
  }

  public int getTarget()
  {
    return texture.getTarget();
  }

  public int getWidth()
  {
    return texture.getWidth();
  }

  public int getHeight()
  {
    return texture.getHeight();
  }

  public void updateImage(TextureData data, int target)
  {
    texture.updateImage(GLContext.getCurrentGL(), data.data, target);
  }
}

// Stand-in for JOGL 1.1.1's com.sun.opengl.util.texture.TextureIO: reads the image with ImageIO and
// hands it to JOGL 2.6.0 as a texture of the current context, origin at the bottom left.
package com.sun.opengl.util.texture;

import com.jogamp.opengl.GLContext;
import com.jogamp.opengl.util.texture.awt.AWTTextureIO;

import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class TextureIO
{
  public static Texture newTexture(File file, boolean mipmap) throws IOException
  {
    java.awt.image.BufferedImage image = ImageIO.read(file);
    if (image == null)
    {
      throw new IOException("Not an image: " + file);
    }
    return new Texture(AWTTextureIO.newTexture(GLContext.getCurrentGL().getGLProfile(), image, mipmap));
  }
}

// Stand-in for JOGL 1.1.1's com.sun.opengl.util.texture.TextureIO: reads the image with ImageIO and
// hands it to JOGL 2.6.0 as a texture of the current context, origin at the bottom left; also an
// empty texture of a target (e.g. a cube map) and image data for Texture.updateImage.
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
    return new Texture(AWTTextureIO.newTexture(GLContext.getCurrentGL().getGLProfile(), read(file), mipmap));
  }

  public static Texture newTexture(int target)
  {
    return new Texture(com.jogamp.opengl.util.texture.TextureIO.newTexture(target));
  }

  public static TextureData newTextureData(File file, boolean mipmap, String fileSuffix) throws IOException
  {
    return new TextureData(AWTTextureIO.newTextureData(GLContext.getCurrentGL().getGLProfile(), read(file), mipmap));
  }

  private static java.awt.image.BufferedImage read(File file) throws IOException
  {
    java.awt.image.BufferedImage image = ImageIO.read(file);
    if (image == null)
    {
      throw new IOException("Not an image: " + file);
    }
    return image;
  }
}

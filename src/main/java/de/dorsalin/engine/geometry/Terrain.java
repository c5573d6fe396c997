package de.dorsalin.engine.geometry;

import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Ground whose heights follow a heightmap image: a grid point for each pixel, the pixel's brightness
 * (its grey value as stored, or the mean of red, green and blue) giving heights from 0 for black to 16 times the scale for white. The
 * texture image covers the whole grid once, its top at the heightmap's top (the smallest z).
 */
public class Terrain extends AbstractGroundMesh
{
  /**
   * Constructor - builds the terrain and loads its texture; needs a current GL context.
   *
   * @param heightmap path of the heightmap image
   * @param texture path of the texture image
   * @param scale distance between neighbouring grid points, and height scale
   * @param mipmap whether mipmaps of the texture are built
   * @throws IllegalArgumentException when an image cannot be read
   */
  public Terrain(String heightmap, String texture, float scale, boolean mipmap)
  {
    BufferedImage image = null;
    try
    {
      image = ImageIO.read(new File(heightmap));
    }
    catch (IOException e)
    {
    }
    if (image == null)
    {
      throw new IllegalArgumentException("Cannot load image " + heightmap);
    }
    // Java's getRGB takes grey values as linear and brightens them, so grey images are read raw.
    boolean grey = image.getColorModel().getColorSpace().getType() == ColorSpace.TYPE_GRAY;
    float max = (1 << image.getColorModel().getComponentSize(0)) - 1;
    float[][] heights = new float[image.getHeight()][image.getWidth()];
    for (int row = 0; row < heights.length; row++)
    {
      for (int col = 0; col < heights[0].length; col++)
      {
        int rgb = image.getRGB(col, row);
        float brightness = grey ? image.getRaster().getSample(col, row, 0) / max
                                : ((rgb >> 16 & 255) + (rgb >> 8 & 255) + (rgb & 255)) / 765f;
        heights[row][col] = brightness * 16f * scale;
      }
    }
    setGrid(heights, scale, 1f);
    setTexUnit0(texture, mipmap);
  }
}

/*
 * Writes a 3x2 grey image and a 2x2 RGB image to temporary PNG files and builds a terrain from
 * each. The terrains are built inside initResources, where the GL context exists, and handed back
 * through a CompletableFuture. The test then reads vertex heights at chosen grid points to check
 * how pixel brightness turns into height.
 */
package de.dorsalin.engine.geometry;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.dorsalin.engine.game.AbstractBaseGame;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.CompletableFuture;

import javax.imageio.ImageIO;
import javax.media.opengl.GL;
import javax.media.opengl.GLDrawable;

import org.junit.jupiter.api.Test;

class TerrainTest
{
  @Test
  void heightsFollowTheBrightnessOfGreyAndColorMaps() throws Exception
  {
    BufferedImage grey = new BufferedImage(3, 2, BufferedImage.TYPE_BYTE_GRAY);
    // The samples fill the image row by row: row 0 is 0, 255, 51 and row 1 is 102, 0, 0.
    grey.getRaster().setSamples(0, 0, 3, 2, 0, new int[] { 0, 255, 51, 102, 0, 0 });
    BufferedImage rgb = new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB);
    // Only pixel (1, 1) has colour; the other three stay black.
    rgb.setRGB(1, 1, 0xff3300);
    File greyFile = File.createTempFile("grey", ".png"), rgbFile = File.createTempFile("rgb", ".png");
    ImageIO.write(grey, "png", greyFile);
    ImageIO.write(rgb, "png", rgbFile);
    // get() below blocks until initResources has completed the future, so the assertions never see
    // terrains that are not yet built.
    CompletableFuture<Terrain[]> terrains = new CompletableFuture<Terrain[]>();
    AbstractBaseGame game = new AbstractBaseGame("Terrain", 30)
    {
      @Override
      public void initResources(GLDrawable gld, GL gl, int width, int height)
      {
        String texture = "images/misc/heightmap_tex.jpg";
        terrains.complete(new Terrain[] { new Terrain(greyFile.getPath(), texture, 2, false),
                                          new Terrain(rgbFile.getPath(), texture, 1, false) });
      }

      @Override
      public void update(long elapsedTime)
      {
      }

      @Override
      public void draw(GL gl)
      {
      }
    };
    game.start(game);
    Terrain[] t = terrains.get();
    // Grid points 2 apart, centred: pixel (col, row) at x = 2 col - 2, z = 2 row - 1; white is 32 high.
    assertEquals(0f, height(t[0], -2, -1));
    assertEquals(32f, height(t[0], 0, -1));
    // 51 of 255 is 0.2 of white's 32, which gives 6.4.
    assertEquals(6.4f, height(t[0], 2, -1), 1e-4f);
    // 102 of 255 is 0.4 of 32, which gives 12.8.
    assertEquals(12.8f, height(t[0], -2, 1), 1e-4f);
    // Color: the mean of red, green and blue, (255 + 51) / 3 of 255 at pixel (1, 1).
    assertEquals(6.4f, height(t[1], 0.5f, 0.5f), 1e-4f);
    assertEquals(0f, height(t[1], -0.5f, 0.5f));
  }

  private static float height(Terrain terrain, float x, float z)
  {
    // Scans the flat x, y, z triples and matches x and z by exact float equality; it throws
    // AssertionError when no vertex sits at that point.
    float[] v = terrain.getVertices();
    for (int i = 0; i < v.length; i += 3)
    {
      if (v[i] == x && v[i + 2] == z)
      {
        return v[i + 1];
      }
    }
    throw new AssertionError("no grid point at " + x + ", " + z);
  }
}

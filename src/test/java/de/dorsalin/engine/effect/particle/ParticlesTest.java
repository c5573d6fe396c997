/*
 * Draws one particle of each of three kinds, each placed at (1, 0, 0) and shifted by a different x
 * offset per draw call, and gives a texture only to the first. It then samples single pixels from
 * the screen image. These samples show that each kind appears where expected and that the first
 * particle's texture does not tint the particles drawn after it.
 */
package de.dorsalin.engine.effect.particle;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sun.opengl.util.texture.Texture;
import com.sun.opengl.util.texture.TextureIO;

import de.dorsalin.engine.game.AbstractBaseGame;
import de.dorsalin.engine.geometry.Point3D;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

import javax.media.opengl.GL;
import javax.media.opengl.GLDrawable;

import org.junit.jupiter.api.Test;

import tutorial.Screen;

class ParticlesTest
{
  private AbstractParticle[] particles;
  private Texture texture;

  @Test
  void eachKindDrawsItsParticleAtItsPositionAndLeavesNoTextureOn() throws Exception
  {
    AbstractBaseGame game = new AbstractBaseGame("Particles", 30)
    {
      @Override
      public void initResources(GLDrawable gld, GL gl, int width, int height)
      {
        // Per the assertions below, the first two kinds appear as quads and the third as a point.
        particles = new AbstractParticle[] { new DDParticle(2, 1000), new DLParticle(2, 1000), new PSParticle(16, 1000) };
        for (AbstractParticle particle : particles)
        {
          particle.setPosition(new Point3D(1, 0, 0));
        }
        try
        {
          // TextureIO.newTexture needs a current GL context, so the texture is created in
          // initResources instead of in the test body.
          texture = TextureIO.newTexture(new File("images/misc/blech.jpg"), false);
        }
        catch (IOException e)
        {
          throw new UncheckedIOException(e);
        }
      }

      @Override
      public void update(long elapsedTime)
      {
      }

      @Override
      public void draw(GL gl)
      {
        for (int i = 0; i < 3; i++)
        {
          // The offsets are -4, -1 and 2 for i = 0, 1, 2, and only the first draw gets the
          // texture.
          particles[i].draw(gl, i * 3 - 4, 0, 0, i == 0 ? texture : null);
        }
      }
    };
    game.initCamera(0, 1, 10, 0, 0, 0.1f, 100);
    game.start(game);
    BufferedImage image = Screen.shoot(3000);
    // 72 pixels a unit at distance 10: drawn at x -4, -1 and 2 from position (1, 0, 0), the quads span
    // y 0 to 2 above x -3 and 0, the point sits at (3, 0).
    int textureColor = ImageIO.read(new File("images/misc/blech.jpg")).getRGB(0, 0);
    // At 72 pixels a unit around the centre column 400, world x -3 lands near column 184.
    assertEquals(textureColor, image.getRGB(183, 300), "display driven quad, textured");
    // White rather than the texture colour proves the texture bound for the first draw was
    // switched off before the second.
    assertEquals(0xffffffff, image.getRGB(400, 300), "display list quad, drawn after it without a texture");
    assertEquals(0xffffffff, image.getRGB(617, 372), "point sprite");
    // Column 290 is about world x -1.5, in the gap between the two quads.
    assertEquals(0xff000000, image.getRGB(290, 300), "nothing between them");
  }
}

package de.dorsalin.engine.effect.particle;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.dorsalin.engine.game.AbstractBaseGame;

import java.awt.image.BufferedImage;

import javax.media.opengl.GL;
import javax.media.opengl.GLDrawable;

import org.junit.jupiter.api.Test;

import tutorial.Screen;

class ParticlesTest
{
  private AbstractParticle[] particles;

  @Test
  void eachKindDrawsAWhiteParticleWhereItIsDrawn() throws Exception
  {
    AbstractBaseGame game = new AbstractBaseGame("Particles", 30)
    {
      @Override
      public void initResources(GLDrawable gld, GL gl, int width, int height)
      {
        particles = new AbstractParticle[] { new DDParticle(2, 1000), new DLParticle(2, 1000), new PSParticle(16, 1000) };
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
          particles[i].draw(gl, i * 3 - 3, 0, 0, null);
        }
      }
    };
    game.initCamera(0, 1, 10, 0, 0, 0.1f, 100);
    game.start(game);
    BufferedImage image = Screen.shoot(3000);
    // 72 pixels a unit at distance 10: the quads span y 0 to 2 above x -3 and 0, the point sits at
    // (3, 0).
    assertEquals(0xffffffff, image.getRGB(183, 300), "display driven quad");
    assertEquals(0xffffffff, image.getRGB(400, 300), "display list quad");
    assertEquals(0xffffffff, image.getRGB(617, 372), "point sprite");
    assertEquals(0xff000000, image.getRGB(290, 300), "nothing between them");
  }
}

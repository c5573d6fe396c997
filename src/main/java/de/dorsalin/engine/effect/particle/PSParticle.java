package de.dorsalin.engine.effect.particle;

import com.sun.opengl.util.texture.Texture;

import de.dorsalin.engine.enums.BlendDestFactor;
import de.dorsalin.engine.enums.BlendSourceFactor;
import de.dorsalin.engine.util.Tools;

import javax.media.opengl.GL;

/**
 * Single particle implementation of a particle that is running point sprite mode, which means that an OpenGL
 * extension is needed to render the particle.
 */
public class PSParticle extends AbstractParticle
{

  /**
   * Constructor - creates a new particle with the specified size and maximum age.
   *
   * @param size particle size
   * @param maxAge particle maximum age
   */
  public PSParticle(float size, long maxAge)
  {
    super(size, maxAge);
    this.setPosition(position);
    this.setVelocity(velocity);
  }


  /**
   * Draws the particle relative to the specified position.
   *
   * @param gl GL context to use for rendering
   * @param x x coordinate of particle position
   * @param y y coordinate of particle position
   * @param z z coordinate of particle position
   * @param texture texture for rendering
   */
  @Override
  public synchronized void draw(GL gl, float x, float y, float z, Texture texture)
  {
    //check for correct OpenGL extensions
    if (gl.isExtensionAvailable("GL_ARB_point_parameters") == false)
    {
      // Both extensions are checked on every draw. If either is missing, nothing is drawn and the
      // message is printed on each call.
      System.err.println("No point parameters extension available. " +
                         "Cannot use particle effect based on that extension...");
      return;
    }

    if (gl.isExtensionAvailable("GL_ARB_point_sprite") == false)
    {
      System.err.println("No point sprite extension available. " +
                         "Cannot use particle effect based on that extension...");
      return;
    }

    //check for valid point size
    float maxSizeTmp[] = new float[1];
    // Queried each draw, since the limit depends on the graphics hardware.
    gl.glGetFloatv(GL.GL_POINT_SIZE_MAX, maxSizeTmp, 0);
    if (size > maxSizeTmp[0])
    {
      System.out.println("Maximum supported point sprite point size subceeds the specified desired" +
                         "point size. The point size is reset to the" +
                         "max value supported by the graphics hardware");
      // The clamped value is stored in size and lasts for every later draw. For size 128 and a
      // maximum of 64, all later draws use 64.
      size = maxSizeTmp[0];
    }
    // Point size is not part of GL_LIGHTING_BIT, so it stays set after this method returns.
    gl.glPointSize(size);



    gl.glPushAttrib(GL.GL_LIGHTING_BIT);
    gl.glDisable(GL.GL_LIGHTING);
    gl.glEnable(GL.GL_BLEND);
    gl.glDepthMask(false);
    Tools.setUpBlendFunction(gl, BlendSourceFactor.SOURCE_ALPHA, BlendDestFactor.ONE);


    //setup texturing for the point sprites
    gl.glTexEnvf(GL.GL_POINT_SPRITE, GL.GL_COORD_REPLACE, 1.0f);
    // Coordinate replacement spreads the texture across each sprite, so no per-vertex texture
    // coordinates are needed.
    gl.glEnable(GL.GL_POINT_SPRITE);

    // bind the texture
    if (texture != null)
    {
      gl.glActiveTexture(GL.GL_TEXTURE0);
      texture.bind();
      texture.enable();
    }

    // No billboard step is used here; point sprites always face the viewer.
    gl.glPushMatrix();
    gl.glTranslatef(x + position.getX(), y + position.getY(), z + position.getZ());
    gl.glRotatef(rotation.x, 1f, 0f, 0f);
    gl.glRotatef(rotation.y, 0f, 1f, 0f);
    gl.glRotatef(rotation.z, 0f, 0f, 1f);
    gl.glBegin(GL.GL_POINTS);
      // The color must be issued before the vertex to apply to it.
      gl.glColor4fv(color, 0);
      gl.glVertex3f(0f, 0f, 0f);
    // Resets the current color so later drawing is not tinted by this particle.
    gl.glColor4f(1f, 1f, 1f, 1f);
    gl.glEnd();
    gl.glPopMatrix();

    // unbind the texture
    if (texture != null)
    {
      texture.disable();
    }

    gl.glDisable(GL.GL_POINT_SPRITE);
    gl.glDepthMask(true);
    gl.glDisable(GL.GL_BLEND);
    gl.glEnable(GL.GL_LIGHTING);
    gl.glPopAttrib();
  }

}

package de.dorsalin.engine.effect.particle;

import com.sun.opengl.util.texture.Texture;

import de.dorsalin.engine.enums.BlendDestFactor;
import de.dorsalin.engine.enums.BlendSourceFactor;
import de.dorsalin.engine.geometry.Point3D;
import de.dorsalin.engine.geometry.Triangle;
import de.dorsalin.engine.util.Tools;

import javax.media.opengl.GL;

/**
 * Single particle implementation of a particle that is running in 'display driven' mode, which means that all vertices
 * and indices for displaying trianlges are issued for each rendering pass.
 */
public class DDParticle extends AbstractParticle
{
  //two triangles for rendering
  private Triangle trig1;
  private Triangle trig2;

  //vertices of the first tiangle
  private Point3D t1point1;
  private Point3D t1point2;
  private Point3D t1point3;

  //vertices of the second triangle
  private Point3D t2point1;
  private Point3D t2point2;
  private Point3D t2point3;


  /**
   * Constructor - creates a new particle with the specified size and maximum age.
   *
   * @param size particle size
   * @param maxAge particle maximum age
   */
  public DDParticle(float size, long maxAge)
  {
    // The triangles are built from the position and size at this moment. Later changes to either
    // need another createTriangles call to show.
    super(size, maxAge);
    this.trig1 = null;
    this.trig2 = null;
    this.t1point1 = null;
    this.t1point2 = null;
    this.t1point3 = null;
    this.t2point1 = null;
    this.t2point2 = null;
    this.t2point3 = null;
    this.setPosition(position);
    this.setVelocity(velocity);
    this.createTriangles();
  }


  /**
   * Creates the two triangles that are necessary for rendering an OpenGL-quad.
   *
   */
  protected void createTriangles()
  {
    // The quad is size wide, centred on x, and size tall, starting at y. For position (0,0,0) and
    // size 2 the corners are (-1,0), (1,0), (1,2), (-1,2).
    t1point1 = new Point3D(position.getX() - size / 2f, position.getY(), position.getZ());
    t1point1.setTexCoords(0f, 0f);
    t1point2 = new Point3D(position.getX() + size / 2f, position.getY(), position.getZ());
    t1point2.setTexCoords(1f, 0f);
    t1point3 = new Point3D(position.getX() + size / 2f, position.getY() + size, position.getZ());
    t1point3.setTexCoords(1f, 1f);
    trig1 = new Triangle(t1point1, t1point2, t1point3);

    // Both triangles share the diagonal from (x - size/2, y) to (x + size/2, y + size) and wind
    // counter-clockwise in the xy plane, so they face the same way. Together they map the whole
    // texture once across the quad.
    t2point1 = new Point3D(position.getX() + size / 2f, position.getY() + size, position.getZ());
    t2point1.setTexCoords(1f, 1f);
    t2point2 = new Point3D(position.getX() - size / 2f, position.getY() + size, position.getZ());
    t2point2.setTexCoords(0f, 1f);
    t2point3 = new Point3D(position.getX() - size / 2f, position.getY(), position.getZ());
    t2point3.setTexCoords(0f, 0f);
    trig2 = new Triangle(t2point1, t2point2, t2point3);
  }


  /**
   * Draws the particle relative to the specified position.
   *
   * @param gl GL context to use for rendering
   * @param x x coordinate of particle position
   * @param y y coordinate of particle position
   * @param z z coordinate of particle position
   * @param texture texture for rendering (if null, no texture will be bound)
   */
  @Override
  public synchronized void draw(GL gl, float x, float y, float z, Texture texture)
  {
    // Synchronized with the other synchronized methods on the same particle. Popping this
    // attribute restores the lighting enable flag as it was. Blending and the depth mask are not
    // part of it and are reset explicitly.
    gl.glPushAttrib(GL.GL_LIGHTING_BIT);
    gl.glDisable(GL.GL_LIGHTING);
    gl.glEnable(GL.GL_BLEND);
    // Particles write no depth, so they do not hide one another.
    gl.glDepthMask(false);
    // Additive blending: overlapping particles brighten each other, and their order does not
    // change the result.
    Tools.setUpBlendFunction(gl, BlendSourceFactor.SOURCE_ALPHA, BlendDestFactor.ONE);

    //bind the texture
    if (texture != null)
    {
      // Selecting unit 0 first makes enable and bind act on the unit that receives the texture
      // coordinates.
      gl.glActiveTexture(GL.GL_TEXTURE0);
      texture.enable();
      texture.bind();
    }
    else
    {
      gl.glActiveTexture(GL.GL_TEXTURE0);
      // Without a texture, 2D texturing on unit 0 is switched off so the particle shows only its
      // color.
      gl.glDisable(GL.GL_TEXTURE_2D);
    }

    gl.glPushMatrix();
    // The translation comes before the billboard call and the rotations, so those act around the
    // particle's location.
    gl.glTranslatef(x + position.getX(), y + position.getY(), z + position.getZ());
    Tools.billboardSphericalBegin(gl);
    gl.glRotatef(rotation.x, 1f, 0f, 0f);
    gl.glRotatef(rotation.y, 0f, 1f, 0f);
    gl.glRotatef(rotation.z, 0f, 0f, 1f);
    // color is read from index 0 and must hold at least four floats.
    gl.glColor4fv(color, 0);
    gl.glBegin(GL.GL_TRIANGLES);

      gl.glNormal3fv(trig1.getVertex1().getNormal(), 0);
      gl.glMultiTexCoord2f(GL.GL_TEXTURE0, trig1.getVertex1().getTexCoord().getS(),
                           trig1.getVertex1().getTexCoord().getT());
      gl.glVertex3fv(trig1.getVertex1().toArray(), 0);
      gl.glNormal3fv(trig1.getVertex2().getNormal(), 0);
      gl.glMultiTexCoord2f(GL.GL_TEXTURE0, trig1.getVertex2().getTexCoord().getS(),
                           trig1.getVertex2().getTexCoord().getT());
      gl.glVertex3fv(trig1.getVertex2().toArray(), 0);
      gl.glNormal3fv(trig1.getVertex3().getNormal(), 0);
      gl.glMultiTexCoord2f(GL.GL_TEXTURE0, trig1.getVertex3().getTexCoord().getS(),
                           trig1.getVertex3().getTexCoord().getT());
      gl.glVertex3fv(trig1.getVertex3().toArray(), 0);

      gl.glNormal3fv(trig2.getVertex1().getNormal(), 0);
      gl.glMultiTexCoord2f(GL.GL_TEXTURE0, trig2.getVertex1().getTexCoord().getS(),
                           trig2.getVertex1().getTexCoord().getT());
      gl.glVertex3fv(trig2.getVertex1().toArray(), 0);
      gl.glNormal3fv(trig2.getVertex2().getNormal(), 0);
      gl.glMultiTexCoord2f(GL.GL_TEXTURE0, trig2.getVertex2().getTexCoord().getS(),
                           trig2.getVertex2().getTexCoord().getT());
      gl.glVertex3fv(trig2.getVertex2().toArray(), 0);
      gl.glNormal3fv(trig2.getVertex3().getNormal(), 0);
      gl.glMultiTexCoord2f(GL.GL_TEXTURE0, trig2.getVertex3().getTexCoord().getS(),
                           trig2.getVertex3().getTexCoord().getT());
      gl.glVertex3fv(trig2.getVertex3().toArray(), 0);

    gl.glEnd();
    // Resets the current color so later drawing is not tinted by this particle.
    gl.glColor4f(1f, 1f, 1f, 1f);
    Tools.billboardEnd(gl);
    gl.glPopMatrix();

    // unbind the texture
    if (texture != null)
    {
      texture.disable();
    }

    gl.glDepthMask(true);
    gl.glDisable(GL.GL_BLEND);
    gl.glEnable(GL.GL_LIGHTING);
    gl.glPopAttrib();
  }
}

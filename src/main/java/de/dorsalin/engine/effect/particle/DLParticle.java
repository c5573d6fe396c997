package de.dorsalin.engine.effect.particle;

import com.sun.opengl.util.texture.Texture;

import de.dorsalin.engine.enums.BlendDestFactor;
import de.dorsalin.engine.enums.BlendSourceFactor;
import de.dorsalin.engine.geometry.Point3D;
import de.dorsalin.engine.geometry.Triangle;
import de.dorsalin.engine.util.Tools;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

/**
 * Single particle implementation of a particle that is running in 'display list' mode, which means that a display list is
 * created at the particles start. This display list is used for rendering.
 */
public class DLParticle extends AbstractParticle
{
  //ID of the display list
  private int id;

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
  public DLParticle(float size, long maxAge)
  {
    super(size, maxAge);
    // -1 marks that no list exists yet. The constructor replaces it straight away.
    this.id = -1;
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
    // Requires a current GL context on the constructing thread, since the list is compiled here.
    this.createDisplayList(GLU.getCurrentGL());
  }


  /**
   * Deletes the display list created for this object.
   *
   * @param gl GL context to use for rendering
   */
  public void deleteDisplayList(GL gl)
  {
    // Must run on the context that owns or shares the list. After deletion, glCallList with this
    // id draws nothing.
    gl.glDeleteLists(id, 1);
  }


  /**
   * Creates the two triangles that are necessary for rendering an OpenGL-quad.
   *
   */
  protected void createTriangles()
  {
    //first triangle
    t1point1 = new Point3D(position.getX() - size / 2f, position.getY(), position.getZ());
    t1point1.setTexCoords(0f, 0f);
    t1point2 = new Point3D(position.getX() + size / 2f, position.getY(), position.getZ());
    t1point2.setTexCoords(1f, 0f);
    t1point3 = new Point3D(position.getX() + size / 2f, position.getY() + size, position.getZ());
    t1point3.setTexCoords(1f, 1f);
    trig1 = new Triangle(t1point1, t1point2, t1point3);

    //second triangle
    t2point1 = new Point3D(position.getX() + size / 2f, position.getY() + size, position.getZ());
    t2point1.setTexCoords(1f, 1f);
    t2point2 = new Point3D(position.getX() - size / 2f, position.getY() + size, position.getZ());
    t2point2.setTexCoords(0f, 1f);
    t2point3 = new Point3D(position.getX() - size / 2f, position.getY(), position.getZ());
    t2point3.setTexCoords(0f, 0f);
    trig2 = new Triangle(t2point1, t2point2, t2point3);
  }


  /**
   * Creates the display list used for rendering the particle object.
   *
   * @param gl GL context to use for rendering
   */
  public void createDisplayList(GL gl)
  {
    // glGenLists returns 0 when no list can be allocated. GL_COMPILE records the commands without
    // drawing them now.
    id = gl.glGenLists(1);
    gl.glNewList(id, GL.GL_COMPILE);

      // Vertex data is copied into the list at compile time, so later changes to the triangles or
      // position do not appear until a new list is compiled.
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

    gl.glEndList();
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
    // Outer attribute push. The texture push below is nested inside it and must be popped first.
    gl.glPushAttrib(GL.GL_LIGHTING_BIT);
    gl.glDisable(GL.GL_LIGHTING);
    gl.glEnable(GL.GL_BLEND);
    gl.glDepthMask(false);
    // Additive blending: overlapping particles brighten each other regardless of draw order.
    Tools.setUpBlendFunction(gl, BlendSourceFactor.SOURCE_ALPHA, BlendDestFactor.ONE);

    if (texture != null)
    {
      // Pushed only when a texture is used and popped in the matching branch below, which keeps
      // the push and pop counts equal.
      gl.glPushAttrib(GL.GL_TEXTURE_BIT);
      gl.glActiveTexture(GL.GL_TEXTURE0);
      texture.bind();
      texture.enable();
    }

    gl.glPushMatrix();
    // The translation comes before the billboard call and the rotations, so those act around the
    // particle's location.
    gl.glTranslatef(x + position.getX(), y + position.getY(), z + position.getZ());
    Tools.billboardSphericalBegin(gl);
    gl.glRotatef(rotation.x, 1f, 0f, 0f);
    gl.glRotatef(rotation.y, 0f, 1f, 0f);
    gl.glRotatef(rotation.z, 0f, 0f, 1f);
    // The list records no color, so the color current at this call decides the particle's tint.
    gl.glColor4fv(color, 0);
    gl.glCallList(id);
    gl.glColor4f(1f, 1f, 1f, 1f);
    Tools.billboardEnd(gl);
    gl.glPopMatrix();

    // unbind the texture
    if (texture != null)
    {
      gl.glActiveTexture(GL.GL_TEXTURE0);
      // Texturing is disabled before the texture attribute pop, and that pop comes before the
      // outer lighting pop.
      texture.disable();
      gl.glPopAttrib();
    }

    gl.glDepthMask(true);
    gl.glDisable(GL.GL_BLEND);
    gl.glEnable(GL.GL_LIGHTING);
    gl.glPopAttrib();
  }

}

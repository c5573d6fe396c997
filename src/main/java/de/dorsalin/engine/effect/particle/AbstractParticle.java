package de.dorsalin.engine.effect.particle;

import com.sun.opengl.util.texture.Texture;

import de.dorsalin.engine.geometry.Point3D;

import javax.media.opengl.GL;

/**
 * Base of a single particle: its size, maximum age, position, velocity, rotation (angles in degrees
 * about x, y and z) and RGBA color. A new particle sits at the origin, at rest, unrotated and opaque
 * white.
 */
public abstract class AbstractParticle
{
  protected float size;
  protected final long maxAge;
  protected Point3D position = new Point3D(0f, 0f, 0f);
  protected Point3D velocity = new Point3D(0f, 0f, 0f);
  protected Point3D rotation = new Point3D(0f, 0f, 0f);
  protected float[] color = { 1f, 1f, 1f, 1f };

  /**
   * Constructor - creates a particle with the specified size and maximum age.
   *
   * @param size particle size
   * @param maxAge particle maximum age in milliseconds
   */
  public AbstractParticle(float size, long maxAge)
  {
    this.size = size;
    this.maxAge = maxAge;
  }

  public synchronized void setPosition(Point3D position)
  {
    this.position = position;
  }

  public synchronized void setVelocity(Point3D velocity)
  {
    this.velocity = velocity;
  }

  /**
   * Draws the particle relative to the specified position.
   *
   * @param gl GL context to use for rendering
   * @param x x coordinate of particle position
   * @param y y coordinate of particle position
   * @param z z coordinate of particle position
   * @param texture texture for rendering, or null for none
   */
  public abstract void draw(GL gl, float x, float y, float z, Texture texture);
}

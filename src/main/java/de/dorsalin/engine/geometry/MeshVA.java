package de.dorsalin.engine.geometry;

import de.dorsalin.engine.geometry.modelloader.Animation;

import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.Map;

import javax.media.opengl.GL;

/**
 * A mesh of triangles drawn from vertex arrays (positions, normals, texture coordinates), with named
 * animations of which one is current.
 */
public class MeshVA extends AbstractMesh
{
  /** Vertex positions, three floats a vertex and three vertices a triangle. */
  protected float[] vertices = new float[0];
  /** Vertex normals, three floats a vertex. */
  protected float[] normals = new float[0];
  /** Texture coordinates, two floats a vertex. */
  protected float[] texCoords = new float[0];

  private final Map<String, Animation> animations = new HashMap<String, Animation>();
  private Animation currentAnimation = null;
  private int shownFrame = -1;
  private FloatBuffer vertexBuffer, normalBuffer, texCoordBuffer;

  @Override
  public float[] getVertices()
  {
    return this.vertices;
  }

  /**
   * Registers an animation to be selected by its name.
   */
  public void addAnimation(Animation animation)
  {
    this.animations.put(animation.getName(), animation);
  }

  /**
   * Makes the animation of that name the current one.
   *
   * @throws IllegalArgumentException when no animation of that name was added
   */
  public void setAnimation(String name)
  {
    if (!this.animations.containsKey(name))
    {
      throw new IllegalArgumentException("No animation " + name);
    }
    this.currentAnimation = this.animations.get(name);
  }

  public Animation getCurrentAnimation()
  {
    return this.currentAnimation;
  }

  /**
   * Advances the current animation and shows its frame.
   */
  @Override
  public void update(long elapsedTime)
  {
    if (this.currentAnimation != null)
    {
      this.currentAnimation.update(elapsedTime);
      int frame = this.currentAnimation.getCurrentFrame();
      if (frame != this.shownFrame)
      {
        this.shownFrame = frame;
        setFrame(frame);
      }
    }
  }

  /**
   * Puts the vertices and normals into the pose of the given frame; a mesh without frames keeps
   * them.
   */
  protected void setFrame(int frame)
  {
  }

  @Override
  protected void drawGeometry(GL gl)
  {
    vertexBuffer = fill(vertexBuffer, vertices);
    normalBuffer = fill(normalBuffer, normals);
    texCoordBuffer = fill(texCoordBuffer, texCoords);
    gl.glColor4f(1f, 1f, 1f, 1f);
    gl.glEnableClientState(GL.GL_VERTEX_ARRAY);
    gl.glEnableClientState(GL.GL_NORMAL_ARRAY);
    gl.glEnableClientState(GL.GL_TEXTURE_COORD_ARRAY);
    gl.glVertexPointer(3, GL.GL_FLOAT, 0, vertexBuffer);
    gl.glNormalPointer(GL.GL_FLOAT, 0, normalBuffer);
    gl.glTexCoordPointer(2, GL.GL_FLOAT, 0, texCoordBuffer);
    gl.glDrawArrays(GL.GL_TRIANGLES, 0, vertices.length / 3);
    gl.glDisableClientState(GL.GL_TEXTURE_COORD_ARRAY);
    gl.glDisableClientState(GL.GL_NORMAL_ARRAY);
    gl.glDisableClientState(GL.GL_VERTEX_ARRAY);
  }
}

package de.dorsalin.engine.geometry;

import com.sun.opengl.util.texture.Texture;

import de.dorsalin.engine.camera.Camera;
import de.dorsalin.engine.effect.environmentmapping.AbstractEnvironmentMap;
import de.dorsalin.engine.enums.BoundingVolume;
import de.dorsalin.engine.geometry.collision.AbstractBoundingVolume;
import de.dorsalin.engine.geometry.collision.BoundingBox;
import de.dorsalin.engine.geometry.collision.BoundingSphere;
import de.dorsalin.engine.util.Tools;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

/**
 * Base of every mesh: its placement in the world (position, rotation in degrees, scale), its texture,
 * its bounding volume and its drawing. Subclasses give the geometry in local space.
 */
public abstract class AbstractMesh
{
  protected Point3D position = new Point3D(0f, 0f, 0f);
  protected float rotX = 0f, rotY = 0f, rotZ = 0f;
  protected float scaleX = 1f, scaleY = 1f, scaleZ = 1f;
  protected Texture texUnit0 = null;
  protected BoundingVolume boundingVolumeType = BoundingVolume.BOX;

  private boolean drawingEnabled = true;
  private boolean collidable = false;
  private boolean showBoundingVolume = false;

  /**
   * Returns the triangles' vertex positions in local space: three floats a vertex, three vertices a
   * triangle.
   */
  public abstract float[] getVertices();

  /**
   * Draws the geometry in local space; the transform and texture are set.
   *
   * @param gl GL context to use
   */
  protected abstract void drawGeometry(GL gl);

  /**
   * Advances the mesh by the elapsed milliseconds; meshes without animation do nothing.
   */
  public void update(long elapsedTime)
  {
  }

  /**
   * Draws the mesh at its place, unless drawing is disabled.
   *
   * @param gl GL context to use
   */
  public void draw(GL gl)
  {
    if (!this.drawingEnabled)
    {
      return;
    }
    gl.glPushMatrix();
    gl.glMultMatrixf(getWorldMatrix(), 0);
    if (this.texUnit0 != null)
    {
      gl.glActiveTexture(GL.GL_TEXTURE0);
      this.texUnit0.enable();
      this.texUnit0.bind();
    }
    if (this.environmentMap != null)
    {
      this.environmentMap.bind(gl);
    }
    drawGeometryCounted(gl);
    if (this.environmentMap != null)
    {
      this.environmentMap.release(gl);
    }
    if (this.texUnit0 != null)
    {
      this.texUnit0.disable();
    }
    gl.glPopMatrix();
    if (this.showBoundingVolume)
    {
      getBoundingVolume().draw(gl);
    }
  }

  /**
   * Returns the local-to-world matrix, column-major: translation, then rotations about y, x and z,
   * then scale.
   */
  public float[] getWorldMatrix()
  {
    double ry = Math.toRadians(rotY), rx = Math.toRadians(rotX), rz = Math.toRadians(rotZ);
    float[] m = { 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, position.x, position.y, position.z, 1 };
    m = multiply(m, rotation(ry, 1));
    m = multiply(m, rotation(rx, 0));
    m = multiply(m, rotation(rz, 2));
    return multiply(m, new float[] { scaleX, 0, 0, 0, 0, scaleY, 0, 0, 0, 0, scaleZ, 0, 0, 0, 0, 1 });
  }

  private static float[] rotation(double angle, int axis)
  {
    float c = (float) Math.cos(angle), s = (float) Math.sin(angle);
    float[] r = { 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1 };
    int a = (axis + 1) % 3, b = (axis + 2) % 3;
    r[a * 4 + a] = c;
    r[a * 4 + b] = s;
    r[b * 4 + a] = -s;
    r[b * 4 + b] = c;
    return r;
  }

  private static float[] multiply(float[] l, float[] r)
  {
    float[] m = new float[16];
    for (int c = 0; c < 4; c++)
    {
      for (int row = 0; row < 4; row++)
      {
        for (int k = 0; k < 4; k++)
        {
          m[c * 4 + row] += l[k * 4 + row] * r[c * 4 + k];
        }
      }
    }
    return m;
  }

  /**
   * Transforms a point from local to world space by the world matrix m.
   */
  public Point3D toWorld(float x, float y, float z, float[] m)
  {
    return new Point3D(m[0] * x + m[4] * y + m[8] * z + m[12], m[1] * x + m[5] * y + m[9] * z + m[13],
                       m[2] * x + m[6] * y + m[10] * z + m[14]);
  }

  /**
   * Returns the bounding volume around the mesh's current geometry in world space.
   */
  public AbstractBoundingVolume getBoundingVolume()
  {
    float[] v = getVertices();
    float[] m = getWorldMatrix();
    Point3D[] world = new Point3D[v.length / 3];
    float[] lo = { position.x, position.y, position.z }, hi = lo.clone();
    for (int i = 0; i < world.length; i++)
    {
      world[i] = toWorld(v[3 * i], v[3 * i + 1], v[3 * i + 2], m);
      float[] p = world[i].toArray();
      for (int k = 0; k < 3; k++)
      {
        lo[k] = (i == 0) ? p[k] : Math.min(lo[k], p[k]);
        hi[k] = (i == 0) ? p[k] : Math.max(hi[k], p[k]);
      }
    }
    Point3D min = new Point3D(lo[0], lo[1], lo[2]), max = new Point3D(hi[0], hi[1], hi[2]);
    if (this.boundingVolumeType == BoundingVolume.SPHERE)
    {
      Point3D center = new Point3D((min.x + max.x) / 2f, (min.y + max.y) / 2f, (min.z + max.z) / 2f);
      float radius = 0f;
      for (Point3D p : world)
      {
        radius = Math.max(radius, (float) Math.sqrt((p.x - center.x) * (p.x - center.x)
            + (p.y - center.y) * (p.y - center.y) + (p.z - center.z) * (p.z - center.z)));
      }
      return new BoundingSphere(center, radius);
    }
    return new BoundingBox(min, max);
  }

  /**
   * Moves the mesh on the ground toward (x, z) by speed units a millisecond, stopping on the point,
   * and turns it to face its way: each millisecond it makes the share turn of the remaining turn.
   */
  public void moveTo(float x, float z, float speed, float turn, long elapsedTime)
  {
    float dx = x - position.x, dz = z - position.z;
    float dist = (float) Math.sqrt(dx * dx + dz * dz);
    float step = speed * elapsedTime;
    if (dist <= step)
    {
      position.x = x;
      position.z = z;
    }
    else
    {
      position.x += dx / dist * step;
      position.z += dz / dist * step;
    }
    if (dist > 0f)
    {
      float diff = (float) Math.toDegrees(Math.atan2(dx, dz)) - rotY;
      diff = ((diff % 360f) + 540f) % 360f - 180f;
      rotY += diff * Math.min(1f, turn * elapsedTime);
    }
  }

  /**
   * Loads the texture of the first texture unit; needs a current GL context.
   *
   * @param path path of the image file
   * @param mipmap whether mipmaps are built
   */
  public void setTexUnit0(String path, boolean mipmap)
  {
    this.texUnit0 = Tools.loadTexture(path, mipmap);
  }

  public void setPosition(float x, float y, float z)
  {
    this.position = new Point3D(x, y, z);
  }

  /**
   * Returns the position; changing the point moves the mesh.
   */
  public Point3D getPosition()
  {
    return this.position;
  }

  public float getPosX()
  {
    return this.position.x;
  }

  public float getPosY()
  {
    return this.position.y;
  }

  public float getPosZ()
  {
    return this.position.z;
  }

  public void setPosY(float y)
  {
    this.position.y = y;
  }

  public void translateX(float distance)
  {
    this.position.x += distance;
  }

  public void translateY(float distance)
  {
    this.position.y += distance;
  }

  public void setRotY(float degrees)
  {
    this.rotY = degrees;
  }

  public void setRotZ(float degrees)
  {
    this.rotZ = degrees;
  }

  public void setScaleY(float scale)
  {
    this.scaleY = scale;
  }

  public void setDrawingEnabled(boolean enabled)
  {
    this.drawingEnabled = enabled;
  }

  public boolean isDrawingEnabled()
  {
    return this.drawingEnabled;
  }

  public void setCollidable(boolean collidable)
  {
    this.collidable = collidable;
  }

  public boolean isCollidable()
  {
    return this.collidable;
  }

  /**
   * Makes draw also draw the bounding volume's outline.
   */
  public void setShowBoundingVolume(boolean show)
  {
    this.showBoundingVolume = show;
  }

  // Shadow and environment map.
  private boolean shadowEnabled = false;
  private AbstractEnvironmentMap environmentMap = null;

  /**
   * Makes a MeshContainer's drawWithShadowMatrix also draw the mesh's shadow.
   */
  public void setShadowEnabled(boolean enabled)
  {
    this.shadowEnabled = enabled;
  }

  public boolean isShadowEnabled()
  {
    return this.shadowEnabled;
  }

  /**
   * Sets the environment map applied over the mesh when drawn; null for none.
   */
  public void setEnvironmentMap(AbstractEnvironmentMap environmentMap)
  {
    this.environmentMap = environmentMap;
  }

  // Picking and occlusion: an occlusion query counts the samples drawGeometry passes each frame.
  private int[] occlusionQuery = null;
  private boolean occlusionPending = false;
  private boolean occluded = false;

  private void drawGeometryCounted(GL gl)
  {
    if (this.occlusionQuery == null)
    {
      this.occlusionQuery = new int[1];
      gl.glGenQueries(1, this.occlusionQuery, 0);
    }
    gl.glBeginQuery(GL.GL_SAMPLES_PASSED, this.occlusionQuery[0]);
    drawGeometry(gl);
    gl.glEndQuery(GL.GL_SAMPLES_PASSED);
    this.occlusionPending = true;
  }

  /**
   * Tells whether no sample of the mesh passed the depth test when it was last drawn: it was hidden
   * behind what was drawn before it, or off the screen. A mesh not drawn yet or with drawing
   * disabled is not occluded. Needs the current GL context.
   */
  public boolean isOccluded()
  {
    if (this.occlusionPending)
    {
      int[] samples = new int[1];
      GLU.getCurrentGL().glGetQueryObjectuiv(this.occlusionQuery[0], GL.GL_QUERY_RESULT, samples, 0);
      this.occluded = samples[0] == 0;
      this.occlusionPending = false;
    }
    return this.drawingEnabled && this.occluded;
  }

  /**
   * Tells whether the line under the screen point (x, y), origin top left, meets the mesh.
   */
  public boolean isMouseOverMesh(int x, int y)
  {
    return getMouseOverMesh(x, y) != null;
  }

  /**
   * Returns the nearest point where the line under the screen point (x, y), origin top left, meets
   * the mesh's triangles in world space, or null. The point is occluded when the depth buffer holds
   * something clearly nearer (over 1 percent of its distance) at its pixel; the depth is read only
   * on a hit, which needs the current GL context.
   */
  public Point3D getMouseOverMesh(int x, int y)
  {
    Line line = Tools.createLineFromScreenCoords(x, y);
    float[] s = line.getStart().toArray(), e = line.getEnd().toArray();
    float[] d = { e[0] - s[0], e[1] - s[1], e[2] - s[2] };
    float[] v = getVertices(), m = getWorldMatrix();
    float best = Float.MAX_VALUE;
    for (int i = 0; i + 8 < v.length; i += 9)
    {
      float[] a = toWorld(v[i], v[i + 1], v[i + 2], m).toArray();
      float[] e1 = toWorld(v[i + 3], v[i + 4], v[i + 5], m).toArray();
      float[] e2 = toWorld(v[i + 6], v[i + 7], v[i + 8], m).toArray();
      for (int k = 0; k < 3; k++)
      {
        e1[k] -= a[k];
        e2[k] -= a[k];
        a[k] = s[k] - a[k];
      }
      float[] p = cross(d, e2), q = cross(a, e1);
      float det = dot(e1, p), u = dot(a, p) / det, w = dot(d, q) / det, t = dot(e2, q) / det;
      if (det != 0f && u >= 0f && w >= 0f && u + w <= 1f && t >= 0f && t <= 1f && t < best)
      {
        best = t;
      }
    }
    if (best == Float.MAX_VALUE)
    {
      return null;
    }
    Point3D hit = new Point3D(s[0] + d[0] * best, s[1] + d[1] * best, s[2] + d[2] * best);
    Point3D win = Tools.getProjectedScreenCoords(hit);
    double[] proj = Camera.getInstance().getProjectionMatrix();
    FloatBuffer depth = ByteBuffer.allocateDirect(4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    GLU.getCurrentGL().glReadPixels((int) win.x, (int) (Camera.getInstance().getViewPort().getHeight() - win.y), 1, 1,
                                    GL.GL_DEPTH_COMPONENT, GL.GL_FLOAT, depth);
    // Eye-space distances from window depths, by the perspective projection.
    double hitDist = proj[14] / (2 * win.z - 1 + proj[10]);
    double drawnDist = proj[14] / (2 * depth.get(0) - 1 + proj[10]);
    hit.setOccluded(hitDist - drawnDist > 0.01 * hitDist);
    return hit;
  }

  /**
   * Puts the values into the direct buffer, or into a new one when it is null or of another size,
   * ready for a vertex array pointer.
   */
  protected static FloatBuffer fill(FloatBuffer buffer, float[] values)
  {
    if (buffer == null || buffer.capacity() != values.length)
    {
      buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }
    buffer.clear();
    buffer.put(values).flip();
    return buffer;
  }

  private static float[] cross(float[] a, float[] b)
  {
    return new float[] { a[1] * b[2] - a[2] * b[1], a[2] * b[0] - a[0] * b[2], a[0] * b[1] - a[1] * b[0] };
  }

  private static float dot(float[] a, float[] b)
  {
    return a[0] * b[0] + a[1] * b[1] + a[2] * b[2];
  }
}

package de.dorsalin.engine.camera;

import java.util.LinkedHashMap;
import java.util.LinkedList;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

/**
 * The one camera of the game: position, pitch (rotation about x) and yaw (rotation about y) in
 * degrees, and a perspective projection between the near and far clip planes. Named perspectives
 * hold positions and angles the camera can be set to.
 */
public class Camera
{
  private static Camera instance = new Camera();

  private float x, y, z;
  private float rotX, rotY;
  private float near = 0.1f, far = 200f;

  private final ViewPort viewPort = new ViewPort();
  private final Frustum frustum = new Frustum();
  private final GLU glu = new GLU();

  private final double[] modelview = new double[16];
  private final double[] projection = new double[16];

  private final LinkedHashMap<Integer, float[]> perspectives = new LinkedHashMap<Integer, float[]>();
  private int currentPerspectiveId = -1;

  private Camera()
  {
  }

  /**
   * Returns the camera.
   */
  public static Camera getInstance()
  {
    return instance;
  }

  /**
   * Sets position, pitch and yaw in degrees and the clip planes.
   */
  public void init(float x, float y, float z, float rotX, float rotY, float near, float far)
  {
    setPosition(x, y, z, rotX, rotY);
    this.near = near;
    this.far = far;
  }

  private void setPosition(float x, float y, float z, float rotX, float rotY)
  {
    this.x = x;
    this.y = y;
    this.z = z;
    this.rotX = rotX;
    this.rotY = rotY;
  }

  /**
   * Loads the projection and view matrices of the camera and keeps them for picking and culling.
   *
   * @param gl GL context to use
   */
  public void apply(GL gl)
  {
    gl.glViewport(0, 0, viewPort.getWidth(), viewPort.getHeight());
    gl.glMatrixMode(GL.GL_PROJECTION);
    gl.glLoadIdentity();
    glu.gluPerspective(45, viewPort.getWidth() / (double) Math.max(1, viewPort.getHeight()), near, far);
    gl.glMatrixMode(GL.GL_MODELVIEW);
    gl.glLoadIdentity();
    gl.glRotatef(-rotX, 1, 0, 0);
    gl.glRotatef(-rotY, 0, 1, 0);
    gl.glTranslatef(-x, -y, -z);
    gl.glGetDoublev(GL.GL_MODELVIEW_MATRIX, modelview, 0);
    gl.glGetDoublev(GL.GL_PROJECTION_MATRIX, projection, 0);
    frustum.update(projection, modelview);
  }

  /**
   * Returns the view matrix of the last frame, column-major.
   */
  public double[] getModelviewMatrix()
  {
    return modelview;
  }

  /**
   * Returns the projection matrix of the last frame, column-major.
   */
  public double[] getProjectionMatrix()
  {
    return projection;
  }

  /**
   * Returns the viewport, kept current with the window's size.
   */
  public ViewPort getViewPort()
  {
    return viewPort;
  }

  /**
   * Returns the view frustum of the last frame.
   */
  public Frustum getFrustum()
  {
    return frustum;
  }

  public float getPosX()
  {
    return x;
  }

  public float getPosY()
  {
    return y;
  }

  public float getPosZ()
  {
    return z;
  }

  public float getRotY()
  {
    return rotY;
  }

  /**
   * Turns the camera left by the given angle in degrees.
   */
  public void rotateLeft(float angle)
  {
    rotY += angle;
  }

  /**
   * Turns the camera right by the given angle in degrees.
   */
  public void rotateRight(float angle)
  {
    rotY -= angle;
  }

  /**
   * Tilts the camera up by the given angle in degrees.
   */
  public void rotateUp(float angle)
  {
    rotX = Math.min(89, rotX + angle);
  }

  /**
   * Tilts the camera down by the given angle in degrees.
   */
  public void rotateDown(float angle)
  {
    rotX = Math.max(-89, rotX - angle);
  }

  /**
   * Moves the camera along its view direction on the ground plane; negative distances move back.
   */
  public void moveForward(float distance)
  {
    double yaw = Math.toRadians(rotY);
    x -= (float) Math.sin(yaw) * distance;
    z -= (float) Math.cos(yaw) * distance;
  }

  /**
   * Moves the camera sideways; negative distances move left.
   */
  public void strafeRight(float distance)
  {
    double yaw = Math.toRadians(rotY);
    x += (float) Math.cos(yaw) * distance;
    z -= (float) Math.sin(yaw) * distance;
  }

  /**
   * Moves the camera up; negative distances move down.
   */
  public void moveUp(float distance)
  {
    y += distance;
  }

  /**
   * Adds a perspective the camera can be set to; the first one added becomes current.
   */
  public void addCameraPerspective(int id, float x, float y, float z, float rotX, float rotY)
  {
    perspectives.put(id, new float[] { x, y, z, rotX, rotY });
    if (currentPerspectiveId == -1)
    {
      setToCameraPerspective(id);
    }
  }

  /**
   * Removes all perspectives.
   */
  public void clearCameraPerspectives()
  {
    perspectives.clear();
    currentPerspectiveId = -1;
  }

  /**
   * Returns the ids of the perspectives in the order they were added.
   */
  public LinkedList<Integer> getCameraPerspectiveIds()
  {
    return new LinkedList<Integer>(perspectives.keySet());
  }

  /**
   * Returns the id of the perspective last set, or -1.
   */
  public int getCurrentCamPerspectiveId()
  {
    return currentPerspectiveId;
  }

  /**
   * Moves the camera to the perspective with the given id; an unknown id changes nothing.
   */
  public void setToCameraPerspective(int id)
  {
    float[] p = perspectives.get(id);
    if (p != null)
    {
      setPosition(p[0], p[1], p[2], p[3], p[4]);
      currentPerspectiveId = id;
    }
  }
}

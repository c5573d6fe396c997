package de.dorsalin.engine.geometry;

import com.sun.opengl.util.texture.Texture;

import de.dorsalin.engine.camera.Camera;
import de.dorsalin.engine.util.Tools;

import javax.media.opengl.GL;

/**
 * Six textured faces seen from inside a box that stays around the camera: width along x and depth
 * along z centred on the camera, height along y from the camera's height plus posY upward. North is
 * the face at -z, south +z, east -x, west +x. Drawn first in a frame: unlit, behind everything.
 */
public class SkyBox
{
  // Corners of each face (north, south, east, west, top, bottom) as x, y, z signs, counter-clockwise
  // from the bottom left as seen from inside.
  private static final int[][] FACES = {
      { -1, 0, -1, 1, 0, -1, 1, 1, -1, -1, 1, -1 }, { 1, 0, 1, -1, 0, 1, -1, 1, 1, 1, 1, 1 },
      { -1, 0, 1, -1, 0, -1, -1, 1, -1, -1, 1, 1 }, { 1, 0, -1, 1, 0, 1, 1, 1, 1, 1, 1, -1 },
      { -1, 1, -1, 1, 1, -1, 1, 1, 1, -1, 1, 1 }, { -1, 0, 1, 1, 0, 1, 1, 0, -1, -1, 0, -1 } };
  private static final float[] TEX = { 0, 0, 1, 0, 1, 1, 0, 1 };

  private final float width, height, depth;
  private float posY = 0f;
  private final String[] paths = new String[6];
  private final Texture[] textures = new Texture[6];
  private float camX, camY, camZ;

  /**
   * Constructor - creates the box of the given size.
   */
  public SkyBox(float width, float height, float depth)
  {
    this.width = width;
    this.height = height;
    this.depth = depth;
  }

  /**
   * Sets the height of the box's bottom relative to the camera.
   */
  public void setPosY(float y)
  {
    this.posY = y;
  }

  public void setTextureNorth(String path)
  {
    this.paths[0] = path;
  }

  public void setTextureSouth(String path)
  {
    this.paths[1] = path;
  }

  public void setTextureEast(String path)
  {
    this.paths[2] = path;
  }

  public void setTextureWest(String path)
  {
    this.paths[3] = path;
  }

  public void setTextureTop(String path)
  {
    this.paths[4] = path;
  }

  public void setTextureBottom(String path)
  {
    this.paths[5] = path;
  }

  /**
   * Loads the six textures set before; needs a current GL context.
   */
  public void init()
  {
    for (int i = 0; i < 6; i++)
    {
      this.textures[i] = Tools.loadTexture(this.paths[i], false);
    }
  }

  /**
   * Takes the camera's position for the next draw; call it after moving the camera.
   */
  public void update(long elapsedTime)
  {
    this.camX = Camera.getInstance().getPosX();
    this.camY = Camera.getInstance().getPosY();
    this.camZ = Camera.getInstance().getPosZ();
  }

  /**
   * Draws the faces around the camera position without lighting and without depth.
   *
   * @param gl GL context to use
   */
  public void draw(GL gl)
  {
    gl.glPushAttrib(GL.GL_ENABLE_BIT | GL.GL_DEPTH_BUFFER_BIT | GL.GL_CURRENT_BIT);
    gl.glDisable(GL.GL_LIGHTING);
    gl.glDisable(GL.GL_DEPTH_TEST);
    gl.glDepthMask(false);
    gl.glColor4f(1f, 1f, 1f, 1f);
    gl.glPushMatrix();
    gl.glTranslatef(this.camX, this.camY + this.posY, this.camZ);
    for (int i = 0; i < 6; i++)
    {
      this.textures[i].enable();
      this.textures[i].bind();
      gl.glBegin(GL.GL_QUADS);
      for (int k = 0; k < 4; k++)
      {
        gl.glTexCoord2f(TEX[k * 2], TEX[k * 2 + 1]);
        gl.glVertex3f(FACES[i][k * 3] * this.width / 2f, FACES[i][k * 3 + 1] * this.height,
                      FACES[i][k * 3 + 2] * this.depth / 2f);
      }
      gl.glEnd();
      this.textures[i].disable();
    }
    gl.glPopMatrix();
    gl.glPopAttrib();
  }
}

package de.dorsalin.engine.geometry;

import de.dorsalin.engine.effect.light.ogllight.PositionalLight;

import java.util.ArrayList;
import java.util.List;

import javax.media.opengl.GL;

/**
 * A group of meshes updated and drawn together, if asked with the shadows of its shadow-enabled
 * meshes flattened from a light onto the ground plane y = 0.
 */
public class MeshContainer
{
  private final List<AbstractMesh> meshes = new ArrayList<AbstractMesh>();

  /**
   * Adds a mesh to the group.
   */
  public void add(AbstractMesh mesh)
  {
    this.meshes.add(mesh);
  }

  /**
   * Updates every mesh with the elapsed milliseconds.
   */
  public void update(long elapsedTime)
  {
    for (AbstractMesh mesh : this.meshes)
    {
      mesh.update(elapsedTime);
    }
  }

  /**
   * Draws every mesh, without shadows.
   *
   * @param gl GL context to use
   */
  public void draw(GL gl)
  {
    for (AbstractMesh mesh : this.meshes)
    {
      mesh.draw(gl);
    }
  }

  /**
   * Draws every mesh, then the shadows of the shadow-enabled ones cast by the light on the plane
   * y = 0, in dark grey (so that they show on a black background too), over the ground.
   *
   * @param gl GL context to use
   * @param light the light casting the shadows, positioned in world coordinates
   */
  public void drawWithShadowMatrix(GL gl, PositionalLight light)
  {
    draw(gl);
    float[] shadowMatrix = getShadowMatrix(light.getPositionArray());
    gl.glPushAttrib(GL.GL_ENABLE_BIT | GL.GL_CURRENT_BIT | GL.GL_POLYGON_BIT | GL.GL_LIGHTING_BIT);
    // Lit with black materials and the shadow color as emission, so that the colors the meshes set
    // make no difference (ground meshes, drawn unlit, take the current color).
    gl.glEnable(GL.GL_LIGHTING);
    gl.glDisable(GL.GL_COLOR_MATERIAL);
    float[] black = { 0f, 0f, 0f, 1f }, color = { 0.15f, 0.15f, 0.15f, 1f };
    gl.glMaterialfv(GL.GL_FRONT_AND_BACK, GL.GL_AMBIENT_AND_DIFFUSE, black, 0);
    gl.glMaterialfv(GL.GL_FRONT_AND_BACK, GL.GL_SPECULAR, black, 0);
    gl.glMaterialfv(GL.GL_FRONT_AND_BACK, GL.GL_EMISSION, color, 0);
    gl.glColor4fv(color, 0);
    gl.glActiveTexture(GL.GL_TEXTURE0);
    gl.glDisable(GL.GL_TEXTURE_2D);
    // Lifted over the ground lying in the same plane.
    gl.glEnable(GL.GL_POLYGON_OFFSET_FILL);
    gl.glPolygonOffset(-1f, -1f);
    for (AbstractMesh mesh : this.meshes)
    {
      if (mesh.isShadowEnabled() && mesh.isDrawingEnabled())
      {
        gl.glPushMatrix();
        gl.glMultMatrixf(shadowMatrix, 0);
        gl.glMultMatrixf(mesh.getWorldMatrix(), 0);
        mesh.drawGeometry(gl);
        gl.glPopMatrix();
      }
    }
    gl.glPopAttrib();
  }

  /**
   * Returns the matrix, column-major, that moves each point along the ray from the light through it
   * onto the plane y = 0; the light is (x, y, z, 1) at a position or (x, y, z, 0) at infinity in
   * that direction.
   */
  public static float[] getShadowMatrix(float[] light)
  {
    // (plane . light) * identity - light * plane, for the plane (0, 1, 0, 0).
    float[] m = new float[16];
    for (int col = 0; col < 4; col++)
    {
      for (int row = 0; row < 4; row++)
      {
        m[col * 4 + row] = (row == col ? light[1] : 0f) - (col == 1 ? light[row] : 0f);
      }
    }
    return m;
  }
}

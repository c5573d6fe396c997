package de.dorsalin.engine.geometry;

import de.dorsalin.engine.path.SearchGrid;

import java.nio.FloatBuffer;

import javax.media.opengl.GL;

/**
 * A mesh the player can stand on: a grid of triangles over the xz plane, centred on the mesh's
 * position, drawn unlit from vertex arrays with its texture repeated as often as the grid says.
 */
public abstract class AbstractGroundMesh extends AbstractMesh
{
  private float[] vertices = new float[0];
  private FloatBuffer vertexBuffer;
  private FloatBuffer texCoordBuffer;
  private SearchGrid searchGrid = null;

  /**
   * Builds the grid: heights[row][col] is the height of the grid point, rows running along z (row 0
   * at the smallest z), columns along x, cellSize apart. The texture spans the grid texRepeat times,
   * its top at row 0.
   */
  protected void setGrid(float[][] heights, float cellSize, float texRepeat)
  {
    int rows = heights.length, cols = heights[0].length, n = (rows - 1) * (cols - 1) * 6;
    float[] v = new float[n * 3], tex = new float[n * 2];
    int[] corner = { 0, 0, 1, 0, 1, 1, 0, 0, 1, 1, 0, 1 };
    int i = 0;
    for (int r = 0; r + 1 < rows; r++)
    {
      for (int c = 0; c + 1 < cols; c++)
      {
        for (int k = 0; k < 12; k += 2, i++)
        {
          int row = r + corner[k], col = c + corner[k + 1];
          v[i * 3] = (col - (cols - 1) / 2f) * cellSize;
          v[i * 3 + 1] = heights[row][col];
          v[i * 3 + 2] = (row - (rows - 1) / 2f) * cellSize;
          tex[i * 2] = col / (cols - 1f) * texRepeat;
          tex[i * 2 + 1] = (1f - row / (rows - 1f)) * texRepeat;
        }
      }
    }
    this.vertices = v;
    this.vertexBuffer = fill(null, v);
    this.texCoordBuffer = fill(null, tex);
  }

  /**
   * Returns the grid walking paths are searched on, or null.
   */
  public SearchGrid getSearchGrid()
  {
    return this.searchGrid;
  }

  /**
   * Sets the grid walking paths are searched on.
   */
  public void setSearchGrid(SearchGrid searchGrid)
  {
    this.searchGrid = searchGrid;
  }

  @Override
  public float[] getVertices()
  {
    return this.vertices;
  }

  @Override
  protected void drawGeometry(GL gl)
  {
    gl.glPushAttrib(GL.GL_LIGHTING_BIT);
    gl.glDisable(GL.GL_LIGHTING);
    if (this.texUnit0 != null)
    {
      gl.glTexParameteri(this.texUnit0.getTarget(), GL.GL_TEXTURE_WRAP_S, GL.GL_REPEAT);
      gl.glTexParameteri(this.texUnit0.getTarget(), GL.GL_TEXTURE_WRAP_T, GL.GL_REPEAT);
    }
    gl.glEnableClientState(GL.GL_VERTEX_ARRAY);
    gl.glEnableClientState(GL.GL_TEXTURE_COORD_ARRAY);
    gl.glVertexPointer(3, GL.GL_FLOAT, 0, this.vertexBuffer);
    gl.glTexCoordPointer(2, GL.GL_FLOAT, 0, this.texCoordBuffer);
    gl.glDrawArrays(GL.GL_TRIANGLES, 0, this.vertices.length / 3);
    gl.glDisableClientState(GL.GL_TEXTURE_COORD_ARRAY);
    gl.glDisableClientState(GL.GL_VERTEX_ARRAY);
    gl.glPopAttrib();
  }
}

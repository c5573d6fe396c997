package de.dorsalin.engine.camera;

/**
 * The six planes of the camera's view volume in world space, each as (a, b, c, d) with the
 * normal pointing inward.
 */
public class Frustum
{
  private final double[][] planes = new double[6][4];

  /**
   * Extracts the planes from the projection and view matrices (column-major).
   */
  public void update(double[] proj, double[] view)
  {
    double[] m = new double[16];
    for (int c = 0; c < 4; c++)
    {
      for (int r = 0; r < 4; r++)
      {
        double sum = 0;
        for (int k = 0; k < 4; k++)
        {
          sum += proj[k * 4 + r] * view[c * 4 + k];
        }
        m[c * 4 + r] = sum;
      }
    }
    for (int i = 0; i < 6; i++)
    {
      int row = i / 2;
      double sign = (i % 2 == 0) ? 1 : -1;
      for (int c = 0; c < 4; c++)
      {
        planes[i][c] = m[c * 4 + 3] + sign * m[c * 4 + row];
      }
    }
  }

  /**
   * Tells whether a sphere lies at least partly inside the frustum.
   */
  public boolean isSphereInside(float x, float y, float z, float radius)
  {
    for (double[] p : planes)
    {
      double len = Math.sqrt(p[0] * p[0] + p[1] * p[1] + p[2] * p[2]);
      if (len > 0 && (p[0] * x + p[1] * y + p[2] * z + p[3]) / len < -radius)
      {
        return false;
      }
    }
    return true;
  }
}

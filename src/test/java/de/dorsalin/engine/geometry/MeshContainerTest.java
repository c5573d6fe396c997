package de.dorsalin.engine.geometry;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

class MeshContainerTest
{
  private static float[] project(float[] light, float x, float y, float z)
  {
    float[] m = MeshContainer.getShadowMatrix(light), p = { x, y, z, 1 }, r = new float[4];
    for (int row = 0; row < 4; row++)
    {
      for (int k = 0; k < 4; k++)
      {
        r[row] += m[k * 4 + row] * p[k];
      }
    }
    return new float[] { r[0] / r[3], r[1] / r[3], r[2] / r[3] };
  }

  @Test
  void shadowsFallAlongTheLightsRaysOntoTheGround()
  {
    // From (0, 10, 0) through (1, 5, 2) the ray meets y = 0 at twice the distance.
    assertArrayEquals(new float[] { 2, 0, 4 }, project(new float[] { 0, 10, 0, 1 }, 1, 5, 2), 1e-5f);
    // Light at infinity up and to the +x side: each point moves down and toward -x by its height.
    assertArrayEquals(new float[] { -1, 0, 3 }, project(new float[] { 1, 1, 0, 0 }, 1, 2, 3), 1e-5f);
    assertArrayEquals(new float[] { 4, 0, 5 }, project(new float[] { 0, 10, 0, 1 }, 4, 0, 5), 1e-5f);
  }
}

package de.dorsalin.engine.geometry.collision;

import de.dorsalin.engine.geometry.AbstractMesh;
import de.dorsalin.engine.geometry.Line;
import de.dorsalin.engine.geometry.Point3D;

/**
 * Tests of bounding volumes, lines and meshes against each other, in world space.
 */
public class CollisionFinder
{
  /**
   * Tells whether the two boxes overlap; boxes that only touch count as overlapping.
   */
  public static boolean collide(BoundingBox a, BoundingBox b)
  {
    return a.getMin().x <= b.getMax().x && b.getMin().x <= a.getMax().x
           && a.getMin().y <= b.getMax().y && b.getMin().y <= a.getMax().y
           && a.getMin().z <= b.getMax().z && b.getMin().z <= a.getMax().z;
  }

  /**
   * Returns the point where the line, going from its start to its end, first meets the volume (its
   * start when that lies inside), or null when it misses.
   */
  public static Point3D getPointOfIntersection(AbstractBoundingVolume volume, Line line)
  {
    float[] s = line.getStart().toArray(), e = line.getEnd().toArray();
    float[] d = { e[0] - s[0], e[1] - s[1], e[2] - s[2] };
    float tMin = 0f, tMax = 1f;
    if (volume instanceof BoundingSphere)
    {
      float[] c = ((BoundingSphere) volume).getCenter().toArray();
      float r = ((BoundingSphere) volume).getRadius();
      float a = 0f, b = 0f, k = -r * r;
      for (int i = 0; i < 3; i++)
      {
        a += d[i] * d[i];
        b += 2f * d[i] * (s[i] - c[i]);
        k += (s[i] - c[i]) * (s[i] - c[i]);
      }
      float disc = b * b - 4f * a * k;
      if (a == 0f || disc < 0f)
      {
        return null;
      }
      float root = (float) Math.sqrt(disc);
      tMin = Math.max(0f, (-b - root) / (2f * a));
      tMax = Math.min(1f, (-b + root) / (2f * a));
    }
    else
    {
      float[] min = ((BoundingBox) volume).getMin().toArray(), max = ((BoundingBox) volume).getMax().toArray();
      for (int i = 0; i < 3; i++)
      {
        if (d[i] == 0f)
        {
          if (s[i] < min[i] || s[i] > max[i])
          {
            return null;
          }
          continue;
        }
        float t1 = (min[i] - s[i]) / d[i], t2 = (max[i] - s[i]) / d[i];
        tMin = Math.max(tMin, Math.min(t1, t2));
        tMax = Math.min(tMax, Math.max(t1, t2));
      }
    }
    if (tMin > tMax)
    {
      return null;
    }
    return new Point3D(s[0] + d[0] * tMin, s[1] + d[1] * tMin, s[2] + d[2] * tMin);
  }

  /**
   * Returns the nearest point where the line under the screen point (x, y) meets the mesh, or null;
   * see AbstractMesh.getMouseOverMesh.
   */
  public static Point3D getPointOfIntersection(AbstractMesh mesh, int mouseX, int mouseY)
  {
    return mesh.getMouseOverMesh(mouseX, mouseY);
  }
}

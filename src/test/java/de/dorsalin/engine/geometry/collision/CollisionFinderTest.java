/*
 * Builds axis-aligned cube boxes and spheres and checks two things. The first is box-against-box
 * overlap, where boxes that only touch count as colliding. The second is where a line segment
 * first enters a box or sphere, or null when it misses.
 */
package de.dorsalin.engine.geometry.collision;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dorsalin.engine.geometry.Line;
import de.dorsalin.engine.geometry.Point3D;

import org.junit.jupiter.api.Test;

class CollisionFinderTest
{
  /**
   * A cube with its minimum corner at (x, y, z) and edge length size.
   */
  private static BoundingBox box(float x, float y, float z, float size)
  {
    return new BoundingBox(new Point3D(x, y, z), new Point3D(x + size, y + size, z + size));
  }

  @Test
  void boxesCollideWhenOverlappingOrTouchingOnEveryAxis()
  {
    assertTrue(CollisionFinder.collide(box(0, 0, 0, 2), box(1, 1, 1, 2)), "overlapping");
    assertTrue(CollisionFinder.collide(box(0, 0, 0, 4), box(1, 1, 1, 1)), "one inside the other");
    // The faces meet at x = 2, so the bounds are inclusive.
    assertTrue(CollisionFinder.collide(box(0, 0, 0, 2), box(2, 0, 0, 2)), "touching faces");
    // The x and y ranges overlap, but z runs 0 to 2 against 2.1 to 4.1; a gap on a single axis is
    // enough to separate the boxes.
    assertFalse(CollisionFinder.collide(box(0, 0, 0, 2), box(1, 1, 2.1f, 2)), "apart along z only");
    assertFalse(CollisionFinder.collide(box(3, 0, 0, 2), box(0, 0, 0, 2)), "apart along x, other order");
  }

  @Test
  void aLineMeetsAVolumeAtItsNearestPointOrMissesIt()
  {
    // The segment runs along z from 10 down to -10 at x = y = 0.5, so the box's top face at z = 1
    // is the first point it meets.
    Line line = new Line(new Point3D(0.5f, 0.5f, 10), new Point3D(0.5f, 0.5f, -10));
    BoundingSphere sphere = new BoundingSphere(new Point3D(0, 0, -5), 1);
    assertTrue(new Point3D(0.5f, 0.5f, 1).equals(CollisionFinder.getPointOfIntersection(box(-1, -1, -1, 2), line), 1e-5f));
    // The line passes sqrt(0.5) from the sphere's centre, so it enters sqrt(1 - 0.5) ≈ 0.70711
    // before z -5, at -4.29289.
    assertTrue(new Point3D(0.5f, 0.5f, -4.29289f).equals(CollisionFinder.getPointOfIntersection(sphere, line), 1e-4f));
    assertNull(CollisionFinder.getPointOfIntersection(box(1, -1, -1, 2), line), "box beside the line");
    // The box spans z -14 to -12, beyond the segment's end at -10.
    assertNull(CollisionFinder.getPointOfIntersection(box(-1, -1, -14, 2), line), "box beyond the line's end");
    assertNull(CollisionFinder.getPointOfIntersection(new BoundingSphere(new Point3D(2, 0, 0), 1), line), "sphere beside");
  }
}

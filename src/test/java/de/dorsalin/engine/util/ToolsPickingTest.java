/*
 * Sets the Camera singleton's viewport and matrices directly to a known perspective view, then
 * checks three things. Unprojecting a screen point must give a line from the near plane to the far
 * plane that projects back onto that point. Points at or behind the camera must have no screen
 * position, and mesh picking must find nothing beside or behind the mesh. Because the camera is
 * shared state, it is reset before every test.
 */
package de.dorsalin.engine.util;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dorsalin.engine.camera.Camera;
import de.dorsalin.engine.geometry.AbstractMesh;
import de.dorsalin.engine.geometry.Line;
import de.dorsalin.engine.geometry.Point3D;

import javax.media.opengl.GL;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ToolsPickingTest
{
  /** The camera at the origin looking along -z, 45 degrees, 800x600, near 1, far 101. */
  @BeforeEach
  void setCamera()
  {
    Camera cam = Camera.getInstance();
    cam.getViewPort().setSize(800, 600);
    // f is the cotangent of half the 45-degree field of view.
    double f = 1 / Math.tan(Math.toRadians(22.5));
    double[] mv = { 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1 };
    // The matrix is column-major; 0.75 is 600/800, -1.02 is -(101 + 1)/(101 - 1), and -2.02 is -2
    // x 101 x 1/(101 - 1).
    double[] proj = { f * 0.75, 0, 0, 0, 0, f, 0, 0, 0, 0, -1.02, -1, 0, 0, -2.02, 0 };
    System.arraycopy(mv, 0, cam.getModelviewMatrix(), 0, 16);
    System.arraycopy(proj, 0, cam.getProjectionMatrix(), 0, 16);
  }

  @Test
  void aScreenPointsLineRunsUnderItAndProjectsBackOnIt()
  {
    Line line = Tools.createLineFromScreenCoords(100, 50);
    Point3D start = line.getStart();
    // Screen point (100, 50) lies left of and above the centre (400, 300), so the line starts at
    // negative x and positive y on the near plane at z -1.
    assertTrue(start.x < 0 && start.y > 0 && Math.abs(start.z + 1) < 1e-4, "up left on the near plane");
    assertTrue(line.getEnd().z < -100, "to the far plane");
    // The far end projects back to (100.5, 50.5) at depth 1, the centre of the pixel and the far
    // plane.
    assertTrue(new Point3D(100.5f, 50.5f, 1).equals(Tools.getProjectedScreenCoords(line.getEnd()), 1e-2f));
  }

  @Test
  void aPointBehindTheCameraHasNoScreenPosition()
  {
    assertNull(Tools.getProjectedScreenCoords(new Point3D(0, 0, 5)));
    // With the camera looking along -z, a point at z 5 lies behind it and one at z 0 lies in its
    // plane; both give null.
    assertNull(Tools.getProjectedScreenCoords(new Point3D(0, 0, 0)));
  }

  @Test
  void aLineBesideTheMeshHitsNothing()
  {
    AbstractMesh mesh = new AbstractMesh()
    {
      @Override
      public float[] getVertices()
      {
        // Two triangles, all of them inside x and y from -1 to 1, near z 0.
        return new float[] { -1, -1, 0, 1, -1, 0, 0, 1, 0, -1, -1, 0, 0, 1, 0, -1, 1, 0.5f };
      }

      @Override
      protected void drawGeometry(GL gl)
      {
      }
    };
    mesh.setPosition(0, 0, -10);
    // At distance 10, 200 pixels from the centre is about 2.76 units, well past the mesh's
    // half-width of 1.
    assertNull(mesh.getMouseOverMesh(600, 300), "right of the mesh");
    // 200 pixels above the centre is also about 2.76 units at distance 10, above the mesh.
    assertNull(mesh.getMouseOverMesh(400, 100), "above the mesh");
    mesh.setPosition(0, 0, 10);
    // Straight ahead of the camera, but the mesh now lies at z 10, behind it.
    assertNull(mesh.getMouseOverMesh(400, 300), "behind the camera");
  }
}

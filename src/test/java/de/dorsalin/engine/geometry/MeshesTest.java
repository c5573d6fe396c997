/*
 * Loads an MS3D ASCII figure and a 3DS plant and checks their vertex counts and bounding boxes. It
 * also checks the figure's box after a walk animation step and after scale, turn and move, along
 * with Animation frame timing. Missing model files must be refused, and MeshVA.moveTo must arrive
 * on its target facing it.
 */
package de.dorsalin.engine.geometry;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dorsalin.engine.enums.BoundingVolume;
import de.dorsalin.engine.geometry.collision.BoundingBox;
import de.dorsalin.engine.geometry.modelloader.Animation;
import de.dorsalin.engine.geometry.modelloader.ms3d.ModelMS3DAscii;
import de.dorsalin.engine.geometry.modelloader.threeds.Model3DS;

import org.junit.jupiter.api.Test;

class MeshesTest
{
  /**
   * The figure loaded at scale 0.1, shared by the tests that need a fresh model.
   */
  private static ModelMS3DAscii figure()
  {
    ModelMS3DAscii model = new ModelMS3DAscii(BoundingVolume.BOX);
    model.load("./models/ms3d/recke/recke.txt", 0.1f);
    return model;
  }

  private static void assertBox(float[] min, float[] max, AbstractMesh mesh)
  {
    // The cast holds because the models are built with BoundingVolume.BOX.
    BoundingBox box = (BoundingBox) mesh.getBoundingVolume();
    assertArrayEquals(min, box.getMin().toArray(), 1e-4f);
    assertArrayEquals(max, box.getMax().toArray(), 1e-4f);
  }

  @Test
  void theFigureStandsOnTheGroundAndWalkSwingsItsLegsByTheBones()
  {
    ModelMS3DAscii model = figure();
    assertEquals(7 * 12 * 9, model.getVertices().length);
    assertBox(new float[] { -1.8f, 0f, -0.6f }, new float[] { 1.8f, 7.5f, 0.9f }, model);
    model.addAnimation(new Animation("walk", 2, 7, 100));
    model.setAnimation("walk");
    model.update(150);
    BoundingBox box = (BoundingBox) model.getBoundingVolume();
    // 150 ms into the walk, the box reaches further forward and back than the rest box (z -0.6 to
    // 0.9), and its bottom has lifted off y 0.
    assertTrue(box.getMax().z > 1.5f && box.getMin().z < -1f && box.getMin().y > 0.05f, "legs swung");
  }

  @Test
  void the3dsPlantIsReadUprightWithItsTextureCoordinates()
  {
    Model3DS plant = new Model3DS(true, BoundingVolume.BOX);
    plant.load("./models/3ds/plants/plant01a.3ds", 0.1f);
    assertEquals(6 * 9, plant.getVertices().length);
    assertBox(new float[] { -2f, 0f, -2f * (float) Math.sin(Math.PI / 3) }, new float[] { 2f, 5f, 2f * (float) Math.sin(Math.PI / 3) }, plant);
    // The plant's first three texture coordinate pairs are (0, 0), (1, 0) and (1, 1), read
    // straight from the package-visible field.
    assertArrayEquals(new float[] { 0, 0, 1, 0, 1, 1 }, java.util.Arrays.copyOf(plant.texCoords, 6));
  }

  @Test
  void aMissingModelFileIsRefused()
  {
    // Both loaders report a missing file as IllegalArgumentException.
    assertThrows(IllegalArgumentException.class, () -> new ModelMS3DAscii(BoundingVolume.BOX).load("./models/none.txt", 1f));
    assertThrows(IllegalArgumentException.class, () -> new Model3DS(false, BoundingVolume.BOX).load("./models/none.3ds", 1f));
  }

  @Test
  void anAnimationStepsItsFramesWithTheTimeAndLoopsWhileStarted()
  {
    Animation walk = new Animation("walk", 2, 7, 100);
    // Frames 2 to 7 at 100 ms each: 250 ms makes two whole steps, giving frame 4.
    walk.update(250);
    assertEquals(4, walk.getCurrentFrame());
    walk.update(400);
    // 650 ms in all makes six steps, one full loop of the six frames, which lands back on frame 2.
    assertEquals(2, walk.getCurrentFrame());
    walk.stop();
    walk.update(300);
    // While stopped, time passes without moving the frame.
    assertEquals(2, walk.getCurrentFrame());
    walk.start();
    walk.update(100);
    assertEquals(3, walk.getCurrentFrame());
    walk.reset();
    assertEquals(2, walk.getCurrentFrame());
  }

  @Test
  void theWorldBoxFollowsScaleTurnAndMove()
  {
    ModelMS3DAscii model = figure();
    model.translateX(7.5f);
    model.setScaleY(0.125f);
    model.setRotY(90);
    // Turning 90 degrees about y moves the rest box's z range (-0.6 to 0.9) onto x, shifted by 7.5
    // to 6.9 to 8.4, and its x range (±1.8) onto z; the height is 7.5 x 0.125 = 0.9375.
    assertBox(new float[] { 6.9f, 0f, -1.8f }, new float[] { 8.4f, 0.9375f, 1.8f }, model);
  }

  @Test
  void moveToArrivesOnTheTargetFacingIt()
  {
    MeshVA mesh = new MeshVA();
    for (int i = 0; i < 4; i++)
      mesh.moveTo(3f, 4f, 0.01f, 0.01f, 100);
    // (3, 4) is 5 away along the direction (0.6, 0.8); four calls cover 4 units, one per call,
    // reaching (2.4, 0, 3.2).
    assertTrue(mesh.getPosition().equals(2.4f, 0f, 3.2f, 1e-4f));
    mesh.moveTo(3f, 4f, 0.01f, 0.01f, 100);
    mesh.moveTo(3f, 4f, 0.01f, 0.01f, 100);
    // Two more calls end exactly on the target, with zero tolerance, and do not overshoot.
    assertTrue(mesh.getPosition().equals(3f, 0f, 4f, 0f));
    // Facing the target means a y rotation of atan2(3, 4), about 36.87 degrees.
    assertEquals(Math.toDegrees(Math.atan2(3, 4)), mesh.rotY, 1e-3);
  }
}

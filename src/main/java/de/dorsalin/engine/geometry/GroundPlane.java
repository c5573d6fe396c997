package de.dorsalin.engine.geometry;

/**
 * A flat square ground at y = 0 around the position, its texture repeated across it.
 */
public class GroundPlane extends AbstractGroundMesh
{
  /**
   * Constructor - creates the plane.
   *
   * @param size length of a side
   * @param texRepeat how often the texture repeats along a side
   */
  public GroundPlane(int size, int texRepeat)
  {
    setGrid(new float[2][2], size, texRepeat);
  }
}

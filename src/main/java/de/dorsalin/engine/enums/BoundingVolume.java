package de.dorsalin.engine.enums;

/**
 * The kinds of bounding volume a mesh can have.
 */
public enum BoundingVolume
{
  BOX,
  SPHERE
}

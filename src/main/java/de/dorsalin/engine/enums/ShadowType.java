package de.dorsalin.engine.enums;

/**
 * The ways a scene can draw the shadows of its meshes.
 */
public enum ShadowType
{
  NO_SHADOWS,
  SHADOW_MATRIX,
  SHADOW_MAP
}

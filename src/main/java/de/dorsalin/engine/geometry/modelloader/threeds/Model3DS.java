package de.dorsalin.engine.geometry.modelloader.threeds;

import de.dorsalin.engine.enums.BoundingVolume;
import de.dorsalin.engine.geometry.MeshVA;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.media.opengl.GL;

/**
 * A model read from a binary 3DS file: the vertices, faces and texture coordinates of its objects,
 * turned from the file's z-up to y-up, with one normal a face.
 */
public class Model3DS extends MeshVA
{
  private final boolean twoSided;
  private float[] objVertices, objTexCoords;
  private int[] objFaces;
  private int corners;

  /**
   * Constructor - creates an empty model.
   *
   * @param twoSided whether the faces are drawn and lit from both sides, as for thin leaves
   * @param boundingVolume kind of bounding volume to give
   */
  public Model3DS(boolean twoSided, BoundingVolume boundingVolume)
  {
    this.twoSided = twoSided;
    this.boundingVolumeType = boundingVolume;
  }

  /**
   * Reads the model from the file, its coordinates multiplied by scale.
   *
   * @throws IllegalArgumentException when the file cannot be read
   */
  public void load(String path, float scale)
  {
    ByteBuffer b;
    try
    {
      b = ByteBuffer.wrap(Files.readAllBytes(Paths.get(path))).order(ByteOrder.LITTLE_ENDIAN);
    }
    catch (IOException e)
    {
      throw new IllegalArgumentException("Cannot load model " + path, e);
    }
    vertices = normals = texCoords = new float[0];
    corners = 0;
    readChunks(b, b.limit(), scale);
  }

  private void readChunks(ByteBuffer b, int end, float scale)
  {
    while (b.position() + 6 <= end)
    {
      int start = b.position(), id = b.getShort() & 0xffff, next = start + b.getInt();
      switch (id)
      {
        case 0x4000: // object: its name, then its parts
          while (b.get() != 0)
          {
          }
        case 0x4D4D: // main
        case 0x3D3D: // editor
          readChunks(b, next, scale);
          break;
        case 0x4100: // triangle mesh
          objVertices = objTexCoords = null;
          objFaces = new int[0];
          readChunks(b, next, scale);
          addObject(scale);
          break;
        case 0x4110:
          objVertices = floats(b, 3);
          break;
        case 0x4140:
          objTexCoords = floats(b, 2);
          break;
        case 0x4120:
          objFaces = new int[(b.getShort() & 0xffff) * 3];
          for (int i = 0; i < objFaces.length; i++)
          {
            objFaces[i] = b.getShort() & 0xffff;
            if (i % 3 == 2)
            {
              b.getShort();
            }
          }
          break;
      }
      b.position(next);
    }
  }

  private static float[] floats(ByteBuffer b, int size)
  {
    float[] f = new float[(b.getShort() & 0xffff) * size];
    for (int i = 0; i < f.length; i++)
    {
      f[i] = b.getFloat();
    }
    return f;
  }

  private void addObject(float scale)
  {
    int n = corners + objFaces.length;
    vertices = Arrays.copyOf(vertices, n * 3);
    normals = Arrays.copyOf(normals, n * 3);
    texCoords = Arrays.copyOf(texCoords, n * 2);
    for (int i = 0; i < objFaces.length; i++, corners++)
    {
      int v = objFaces[i];
      vertices[corners * 3] = objVertices[v * 3] * scale;
      vertices[corners * 3 + 1] = objVertices[v * 3 + 2] * scale;
      vertices[corners * 3 + 2] = -objVertices[v * 3 + 1] * scale;
      if (objTexCoords != null)
      {
        texCoords[corners * 2] = objTexCoords[v * 2];
        texCoords[corners * 2 + 1] = objTexCoords[v * 2 + 1];
      }
      if (i % 3 == 2)
      {
        float[] a = vertices;
        int p = (corners - 2) * 3, q = p + 3, r = p + 6;
        float ux = a[q] - a[p], uy = a[q + 1] - a[p + 1], uz = a[q + 2] - a[p + 2];
        float vx = a[r] - a[p], vy = a[r + 1] - a[p + 1], vz = a[r + 2] - a[p + 2];
        float nx = uy * vz - uz * vy, ny = uz * vx - ux * vz, nz = ux * vy - uy * vx;
        float len = Math.max(1e-6f, (float) Math.sqrt(nx * nx + ny * ny + nz * nz));
        for (int k = p; k <= r; k += 3)
        {
          normals[k] = nx / len;
          normals[k + 1] = ny / len;
          normals[k + 2] = nz / len;
        }
      }
    }
  }

  @Override
  protected void drawGeometry(GL gl)
  {
    if (twoSided)
    {
      gl.glPushAttrib(GL.GL_ENABLE_BIT | GL.GL_LIGHTING_BIT);
      gl.glDisable(GL.GL_CULL_FACE);
      gl.glLightModeli(GL.GL_LIGHT_MODEL_TWO_SIDE, 1);
    }
    super.drawGeometry(gl);
    if (twoSided)
    {
      gl.glPopAttrib();
    }
  }
}

package de.dorsalin.engine.path;

import de.dorsalin.engine.geometry.Point3D;

/**
 * A grid of square cells lying on the xz plane, used for finding paths. Column 0, row 0 starts at
 * (minX, minZ); columns run along x, rows along z.
 */
public class SearchGrid
{
  private final float minX;
  private final float minZ;
  private final float cellSize;
  private final GridNode[][] nodes;

  /**
   * Constructor - creates a grid of walkable cells.
   *
   * @param minX x-coordinate of the grid's lower edge
   * @param minZ z-coordinate of the grid's lower edge
   * @param cellSize edge length of a cell
   * @param cols number of columns
   * @param rows number of rows
   */
  public SearchGrid(float minX, float minZ, float cellSize, int cols, int rows)
  {
    this.minX = minX;
    this.minZ = minZ;
    this.cellSize = cellSize;
    this.nodes = new GridNode[cols][rows];
    for (int c = 0; c < cols; c++)
    {
      for (int r = 0; r < rows; r++)
      {
        this.nodes[c][r] = new GridNode(c, r);
      }
    }
  }

  /**
   * Returns the cell containing the point (x, z), or null when the point lies off the grid.
   */
  public GridNode getGridNode(float x, float z)
  {
    return getGridNode((int) Math.floor((x - this.minX) / this.cellSize),
                       (int) Math.floor((z - this.minZ) / this.cellSize));
  }

  /**
   * Returns the cell at the given column and row, or null when there is none.
   */
  public GridNode getGridNode(int col, int row)
  {
    if (col < 0 || row < 0 || col >= this.nodes.length || row >= this.nodes[col].length)
    {
      return null;
    }
    return this.nodes[col][row];
  }

  /**
   * Returns the cell containing the point (x, z), or the grid's nearest cell when the point lies
   * off the grid.
   */
  GridNode getNearestGridNode(float x, float z)
  {
    int col = (int) Math.floor((x - this.minX) / this.cellSize);
    int row = (int) Math.floor((z - this.minZ) / this.cellSize);
    return this.nodes[Math.max(0, Math.min(col, this.nodes.length - 1))]
                     [Math.max(0, Math.min(row, this.nodes[0].length - 1))];
  }

  /**
   * Returns the center of the given cell, with y = 0.
   */
  public Point3D getCenter(GridNode node)
  {
    return new Point3D(this.minX + (node.getCol() + 0.5f) * this.cellSize, 0f,
                       this.minZ + (node.getRow() + 0.5f) * this.cellSize);
  }
}

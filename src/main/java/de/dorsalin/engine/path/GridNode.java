package de.dorsalin.engine.path;

/**
 * A cell of a search grid; walkable unless blocked.
 */
public class GridNode
{
  private final int col;
  private final int row;
  private boolean walkable = true;

  /**
   * Constructor - creates the walkable cell at the given column and row.
   */
  public GridNode(int col, int row)
  {
    this.col = col;
    this.row = row;
  }

  /**
   * Tells whether characters may walk on this cell.
   */
  public boolean isWalkable()
  {
    return this.walkable;
  }

  /**
   * Sets whether characters may walk on this cell.
   */
  public void setWalkable(boolean walkable)
  {
    this.walkable = walkable;
  }

  /**
   * Returns the column (along x) of the cell.
   */
  public int getCol()
  {
    return this.col;
  }

  /**
   * Returns the row (along z) of the cell.
   */
  public int getRow()
  {
    return this.row;
  }
}

package de.dorsalin.engine.effect.ortho;

import de.dorsalin.engine.enums.Font;
import de.dorsalin.engine.material.Color4f;

import java.util.ArrayList;

/**
 * A menu of text entries listed one below the other on a background rectangle, drawn in an
 * orthographic projection. The entry under the mouse pointer is drawn in the highlight color.
 */
public class ListMenuRenderer
{
  private final int x;
  private final int y;
  private final int padding;
  private final int spacing;
  private final Color4f highlightColor;
  private final TextRenderer textRenderer;
  private final RectangleRenderer backgroundRenderer;
  private final ArrayList<String> titles = new ArrayList<String>();
  private final ArrayList<String> ids = new ArrayList<String>();

  /**
   * Constructor - creates an empty menu.
   *
   * @param x x-coordinate of the upper left corner of the menu
   * @param y y-coordinate of the upper left corner of the menu
   * @param padding space between the background's border and the entries
   * @param spacing vertical space between two entries
   * @param textColor color of the entries
   * @param highlightColor color of the entry under the mouse pointer
   * @param backgroundColor color of the background
   * @param font font of the entries
   */
  public ListMenuRenderer(int x, int y, int padding, int spacing, Color4f textColor, Color4f highlightColor,
                          Color4f backgroundColor, Font font)
  {
    this.x = x;
    this.y = y;
    this.padding = padding;
    this.spacing = spacing;
    this.highlightColor = highlightColor;
    this.textRenderer = new TextRenderer(font, textColor);
    this.backgroundRenderer = new RectangleRenderer(backgroundColor);
  }

  /**
   * Adds an entry at the end of the menu.
   *
   * @param title text shown
   * @param id id returned by getEntryId for this entry
   */
  public void add(String title, String id)
  {
    this.titles.add(title);
    this.ids.add(id);
  }

  /**
   * Removes all entries.
   */
  public void clear()
  {
    this.titles.clear();
    this.ids.clear();
  }

  /**
   * Draws the background and the entries, highlighting the one under the mouse pointer. An empty
   * menu draws nothing.
   *
   * @param mouseX x-coordinate of the mouse pointer
   * @param mouseY y-coordinate of the mouse pointer
   */
  public void draw(int mouseX, int mouseY)
  {
    if (this.titles.isEmpty())
    {
      return;
    }
    int selected = getEntryIndex(mouseX, mouseY);
    this.backgroundRenderer.drawRectangle(this.x, this.y, getWidth(), getHeight());
    for (int i = 0; i < this.titles.size(); i++)
    {
      int top = this.y + this.padding + i * getRowHeight();
      if (i == selected)
      {
        this.textRenderer.drawString(this.titles.get(i), this.x + this.padding, top, this.highlightColor);
      }
      else
      {
        this.textRenderer.drawString(this.titles.get(i), this.x + this.padding, top);
      }
    }
  }

  /**
   * Returns the id of the entry under the mouse pointer, or null when the pointer is off the menu.
   *
   * @param mouseX x-coordinate of the mouse pointer
   * @param mouseY y-coordinate of the mouse pointer
   */
  public String getEntryId(int mouseX, int mouseY)
  {
    int i = getEntryIndex(mouseX, mouseY);
    return (i < 0) ? null : this.ids.get(i);
  }

  /**
   * Returns the index of the entry under the pointer, or -1. The background is shared out among
   * the entries: each owns its text row and half the spacing above and below it.
   */
  private int getEntryIndex(int mouseX, int mouseY)
  {
    if (this.titles.isEmpty() || mouseX < this.x || mouseX >= this.x + getWidth() || mouseY < this.y
        || mouseY >= this.y + getHeight())
    {
      return -1;
    }
    int row = Math.floorDiv(mouseY - this.y - this.padding + this.spacing / 2, getRowHeight());
    return Math.max(0, Math.min(row, this.titles.size() - 1));
  }

  private int getRowHeight()
  {
    return this.textRenderer.getFont().getHeight() + this.spacing;
  }

  private int getWidth()
  {
    int width = 0;
    for (String title : this.titles)
    {
      width = Math.max(width, this.textRenderer.getStringWidth(title));
    }
    return width + 2 * this.padding;
  }

  private int getHeight()
  {
    return this.titles.size() * getRowHeight() - this.spacing + 2 * this.padding;
  }
}

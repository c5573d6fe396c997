/*
 * Checks that the list menu maps a pointer position to the id of the entry under it, with hit
 * areas built from the font's line height and text widths.
 */
package de.dorsalin.engine.effect.ortho;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import de.dorsalin.engine.enums.Font;
import de.dorsalin.engine.material.Color4f;

import org.junit.jupiter.api.Test;

class ListMenuRendererTest
{
  @Test
  void findsTheEntryUnderThePointerFromTheFontLayout()
  {
    ListMenuRenderer menu = new ListMenuRenderer(100, 300, 10, 10, new Color4f(), new Color4f(), new Color4f(),
                                                 Font.HELVETICA_18);
    menu.add("First entry", "first");
    menu.add("2nd", "second");
    // The menu's right edge is its x of 100, then padding, the width of the widest entry text,
    // then padding again; every row shares this width, so the short "2nd" still matches one pixel
    // inside it.
    int right = 100 + 10 + new TextRenderer(Font.HELVETICA_18).getStringWidth("First entry") + 10;
    // rows of 18 + 10 pixels below 10 of padding: the first text at y 310-328, the second at 338-356
    assertEquals("first", menu.getEntryId(105, 330));
    assertEquals("second", menu.getEntryId(right - 1, 335));
    assertEquals("second", menu.getEntryId(150, 365));
    // x 99 is one pixel left of the menu and x equal to right is just past it, so the left edge
    // counts as inside and the right edge does not.
    assertNull(menu.getEntryId(99, 320));
    assertNull(menu.getEntryId(right, 320));
    // y 366 is the first line below the last row's hit area, which still matches at 365.
    assertNull(menu.getEntryId(150, 366));
  }
}

/*
 * Holds the items and the current selection and maps the pointer onto the drawn strip; draw and
 * isMouseInInventory use the same sums, with slot i starting at x = GAP + i * (SLOT + GAP).
 */
package de.dorsalin.adventure.entity.item;

import de.dorsalin.engine.effect.ortho.ImageRenderer;
import de.dorsalin.engine.effect.ortho.RectangleRenderer;
import de.dorsalin.engine.input.InputManager;
import de.dorsalin.engine.material.Color4f;

import java.util.LinkedList;

/**
 * The player's items, drawn as a strip of their images along the top left of the screen, one
 * SLOT-pixel square each.
 */
public class Inventory {
	private static final int SLOT = 64, GAP = 6;
	private LinkedList<Item> items = new LinkedList<Item>();
	private Item selected = null;
	private InputManager input = null;
	private ImageRenderer images = new ImageRenderer();
	private RectangleRenderer back = new RectangleRenderer(new Color4f(0f, 0f, 0f, 0.5f));

	public Inventory(InputManager input) {
		this.input = input;
	}

	public LinkedList<Item> getItems() {
		return items;
	}

	public void add(Item item) {
		items.add(item);
	}

	public void remove(Item item) {
		items.remove(item);
		if (selected == item)
			selected = null;
	}

	public Item getSelectedInventoryItem() {
		return selected;
	}

	public void setSelectedInventoryItem(Item item) {
		selected = item;
	}

	public boolean isMouseInInventory() {
		int x = input.getMouseX(), y = input.getMouseY();
		// Example: three items give a hit area 3 * 70 + 6 = 216 pixels wide and 64 + 12 = 76 high.
		return x >= 0 && y >= 0 && y < SLOT + 2 * GAP && x < items.size() * (SLOT + GAP) + GAP;
	}

	/** The item whose slot is under the pointer, or null. */
	public Item getItemUnderCursor() {
		if (!isMouseInInventory())
			return null;
		// Each slot also owns the gap before its image, so x 0 to 69 is slot 0; the trailing gap
		// gives i equal to the item count, hence null.
		int i = input.getMouseX() / (SLOT + GAP);
		return i < items.size() ? items.get(i) : null;
	}

	public void draw() {
		if (items.isEmpty())
			return;
		back.drawRectangle(0, 0, items.size() * (SLOT + GAP) + GAP, SLOT + 2 * GAP);
		int x = GAP;
		for (Item item : items) {
			images.drawImage(x, GAP, SLOT, SLOT, item.getInventoryImage());
			x += SLOT + GAP;
		}
	}
}

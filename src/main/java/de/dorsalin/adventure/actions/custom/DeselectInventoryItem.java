/*
 * A one-shot queued step: its first update does all the work, and it has nothing to draw or
 * finish.
 */
package de.dorsalin.adventure.actions.custom;

import de.dorsalin.adventure.actions.AbstractAction;
import de.dorsalin.adventure.actions.ActionScheduler;
import de.dorsalin.adventure.entity.item.Inventory;

import javax.media.opengl.GL;

/**
 * Clears the inventory's selected item and removes itself.
 */
public class DeselectInventoryItem extends AbstractAction {
	private Inventory inventory = null;

	public DeselectInventoryItem(Inventory inventory) {
		this.inventory = inventory;
	}

	@Override
	public void update(long elapsedTime) {
		inventory.setSelectedInventoryItem(null);
		// Taking itself off the queue in the same update keeps the clear from repeating on the
		// next frame.
		ActionScheduler.getInstance().removeFirst();
	}

	@Override
	public void draw(GL gl) {}

	@Override
	public void finishUp() {}
}

/*
 * Picks up an item as one timed queued step: the first update moves the item into the inventory at
 * once, later updates only count time up to DURATION, and finishUp restores the earlier animation.
 */
package de.dorsalin.adventure.actions.custom;

import de.dorsalin.adventure.actions.AbstractAction;
import de.dorsalin.adventure.actions.ActionScheduler;
import de.dorsalin.adventure.entity.character.Player;
import de.dorsalin.adventure.entity.item.Item;
import de.dorsalin.engine.geometry.modelloader.Animation;

import javax.media.opengl.GL;

/**
 * Puts an item from the room into the player's inventory and plays the player's pick-up animation
 * for DURATION milliseconds.
 */
public class PickUp extends AbstractAction {
	private static final long DURATION = 700;
	private Player player = null;
	private Item item = null;
	private String animName = null;
	private Animation backupAnim = null;
	/**
	 * Negative until the first update; after that, the milliseconds that have run so far.
	 */
	private long time = -1;

	public PickUp(Player player, Item item, String animName) {
		this.player = player;
		this.item = item;
		this.animName = animName;
	}

	@Override
	public void update(long elapsedTime) {
		if (time < 0) {
			time = 0;
			backupAnim = Walk.play(player.getMesh(), animName);
			player.getInventory().add(item);
			item.setEnabled(false);
			item.getMesh().setDrawingEnabled(false);
		}
		time += elapsedTime;
		// Example: with 16 ms frames, time reaches 704 on the 44th update, which ends the step.
		if (time >= DURATION)
			ActionScheduler.getInstance().removeFirst();
	}

	@Override
	public void draw(GL gl) {}

	@Override
	public void finishUp() {
		Walk.restore(player.getMesh(), backupAnim);
		backupAnim = null;
	}
}

/*
 * Extends the shared character with the inventory passed in; Chapter.draw reaches it through
 * getInventory every frame, and PickUp adds items to it.
 */
package de.dorsalin.adventure.entity.character;

import de.dorsalin.adventure.entity.item.Inventory;
import de.dorsalin.engine.geometry.AbstractMesh;

/**
 * The character the player steers; carries the inventory.
 */
public class Player extends AbstractCharacter {
	private Inventory inventory = null;

	public Player(String scriptId, String name, AbstractMesh mesh, Inventory inventory) {
		super(scriptId, name, mesh);
		this.inventory = inventory;
	}

	public Inventory getInventory() {
		return inventory;
	}
}

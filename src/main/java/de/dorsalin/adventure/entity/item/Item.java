package de.dorsalin.adventure.entity.item;

import de.dorsalin.adventure.entity.AbstractEntity;
import de.dorsalin.engine.effect.ortho.OverlayImage;
import de.dorsalin.engine.geometry.AbstractMesh;

/**
 * A thing in a room; a pickable one goes into the inventory, where its image shows it.
 */
public class Item extends AbstractEntity {
	private boolean pickable = false;
	private OverlayImage inventoryImage = null;

	public Item(String scriptId, String name, AbstractMesh mesh, boolean pickable, OverlayImage inventoryImage) {
		super(scriptId, name, mesh);
		this.pickable = pickable;
		this.inventoryImage = inventoryImage;
	}

	public boolean canBePickedUp() {
		return pickable;
	}

	public OverlayImage getInventoryImage() {
		return inventoryImage;
	}
}

package de.dorsalin.adventure.entity.hotspot;

import de.dorsalin.adventure.entity.AbstractEntity;
import de.dorsalin.engine.camera.Frustum;
import de.dorsalin.engine.geometry.Point3D;

/**
 * A place in a room that can be looked at and used, without a mesh of its own.
 */
public abstract class AbstractInteractiveHotspot extends AbstractEntity {
	private boolean needsItem = false;

	public AbstractInteractiveHotspot(String scriptId, String name, boolean needsItem) {
		super(scriptId, name, null);
		this.needsItem = needsItem;
	}

	/** Whether using it takes a selected inventory item. */
	public boolean needsItem() {
		return needsItem;
	}

	public abstract Point3D getPosition();

	/** The point where the pointer's ray meets the hotspot, or null. */
	public abstract Point3D getMouseOverHotspot(int x, int y);

	public abstract boolean isWithinFrustum(Frustum frustum);
}

/*
 * Gives a hotspot the shape of one world-space box; the position, pointer test and frustum test
 * all ask that box.
 */
package de.dorsalin.adventure.entity.hotspot;

import de.dorsalin.engine.camera.Frustum;
import de.dorsalin.engine.geometry.Point3D;
import de.dorsalin.engine.geometry.collision.BoundingBox;
import de.dorsalin.engine.geometry.collision.CollisionFinder;
import de.dorsalin.engine.util.Tools;

/**
 * An invisible hotspot: a box in world space.
 */
public class BoxHotspot extends AbstractInteractiveHotspot {
	private BoundingBox box = null;

	public BoxHotspot(String scriptId, String name, boolean needsItem, Point3D min, Point3D max) {
		super(scriptId, name, needsItem);
		box = new BoundingBox(min, max);
	}

	@Override
	public Point3D getPosition() {
		// The centre of the box: min (0,0,0) and max (2,4,6) give (1,2,3).
		return new Point3D((box.getMin().x + box.getMax().x) / 2f, (box.getMin().y + box.getMax().y) / 2f,
				(box.getMin().z + box.getMax().z) / 2f);
	}

	@Override
	public Point3D getMouseOverHotspot(int x, int y) {
		// Returns where the ray under pixel (x, y) meets the box; Room.getHotspot picks the hit
		// nearest the camera.
		return CollisionFinder.getPointOfIntersection(box, Tools.createLineFromScreenCoords(x, y));
	}

	@Override
	public boolean isWithinFrustum(Frustum frustum) {
		return box.isWithinFrustum(frustum);
	}
}

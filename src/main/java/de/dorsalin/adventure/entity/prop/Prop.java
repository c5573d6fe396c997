package de.dorsalin.adventure.entity.prop;

import de.dorsalin.adventure.entity.AbstractEntity;
import de.dorsalin.engine.geometry.AbstractMesh;

/**
 * Scenery: drawn, blocks clicks behind it and the floor cells under it, but takes no action.
 */
public class Prop extends AbstractEntity {
	public Prop(String scriptId, AbstractMesh mesh) {
		super(scriptId, scriptId, mesh);
	}
}

package de.dorsalin.adventure.entity.character;

import de.dorsalin.engine.geometry.AbstractMesh;

/**
 * A character the player can look at, talk to and use items on.
 */
public class NonPlayerCharacter extends AbstractCharacter {
	public NonPlayerCharacter(String scriptId, String name, AbstractMesh mesh) {
		super(scriptId, name, mesh);
	}
}

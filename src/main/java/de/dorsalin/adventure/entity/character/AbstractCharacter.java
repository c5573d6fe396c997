package de.dorsalin.adventure.entity.character;

import de.dorsalin.adventure.entity.AbstractEntity;
import de.dorsalin.engine.geometry.AbstractMesh;

/**
 * A person in a room: walks, speaks and can be clicked.
 */
public abstract class AbstractCharacter extends AbstractEntity {
	public AbstractCharacter(String scriptId, String name, AbstractMesh mesh) {
		super(scriptId, name, mesh);
	}
}

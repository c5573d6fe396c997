package de.dorsalin.adventure.actions.custom.concurrent;

import de.dorsalin.adventure.actions.AbstractAction;
import de.dorsalin.adventure.entity.AbstractEntity;

/**
 * An action that runs each frame beside the sequential queue, acting on one entity.
 */
public abstract class AbstractConcurrentAction extends AbstractAction {
	private AbstractEntity entity = null;

	public AbstractConcurrentAction(AbstractEntity entity) {
		this.entity = entity;
	}

	public AbstractEntity getEntity() {
		return entity;
	}
}

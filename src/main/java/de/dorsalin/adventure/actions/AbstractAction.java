package de.dorsalin.adventure.actions;

import javax.media.opengl.GL;

/**
 * An action run by the ActionScheduler: updated and drawn each frame while it is the head of the
 * queue; finishUp runs when it is removed.
 */
public abstract class AbstractAction {
	public abstract void update(long elapsedTime);

	public abstract void draw(GL gl);

	public abstract void finishUp();
}

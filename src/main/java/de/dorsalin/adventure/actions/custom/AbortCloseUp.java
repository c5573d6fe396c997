/*
 * Ends close-up mode: on its first update it removes itself, and that removal's finishUp call does
 * the actual abort, so clearing the queue also ends close-up.
 */
package de.dorsalin.adventure.actions.custom;

import de.dorsalin.adventure.actions.AbstractAction;
import de.dorsalin.adventure.actions.ActionScheduler;
import de.dorsalin.adventure.main.Adventure;

import javax.media.opengl.GL;

public class AbortCloseUp extends AbstractAction {

	@Override
	public void update(long elapsedTime) {
		ActionScheduler.getInstance().removeFirst();
	}

	@Override
	public void draw(GL gl) {}

	@Override
	public void finishUp() {
		Adventure.getInstance().abortCloseUpMode();
	}
}

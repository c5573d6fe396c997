/*
 * Makes the chapter file at the given path the active chapter on its first update, then removes
 * itself; finishUp is empty, so a clear before its turn skips the switch.
 */
package de.dorsalin.adventure.actions.custom;

import de.dorsalin.adventure.actions.AbstractAction;
import de.dorsalin.adventure.actions.ActionScheduler;
import de.dorsalin.adventure.main.Adventure;

import javax.media.opengl.GL;

public class SetChapter extends AbstractAction {
	private String pathToChapterFile = null;

	public SetChapter(String path) {
		pathToChapterFile = path;
	}

	@Override
	public void draw(GL gl) {}

	@Override
	public void finishUp() {}

	@Override
	public void update(long elapsedTime) {
		Adventure.getInstance().setActiveChapter(pathToChapterFile);
		ActionScheduler.getInstance().removeFirst();
	}
}

/*
 * Switches into close-up mode in a single update and then removes itself from the sequential
 * queue. finishUp is empty, so clearing the queue before its turn leaves the mode unchanged.
 */
package de.dorsalin.adventure.actions.custom;

import de.dorsalin.adventure.actions.AbstractAction;
import de.dorsalin.adventure.actions.ActionScheduler;
import de.dorsalin.adventure.entity.hotspot.AbstractInteractiveHotspot;
import de.dorsalin.adventure.enums.State;
import de.dorsalin.adventure.main.Adventure;
import de.dorsalin.adventure.structure.StateManager;
import de.dorsalin.engine.camera.Camera;

import javax.media.opengl.GL;

public class SetToCloseUp extends AbstractAction {
	private int closeUpPerspective = -1;
	private AbstractInteractiveHotspot hotspot = null;

	public SetToCloseUp(int closeUpPerspectiveId,
			AbstractInteractiveHotspot hs ) {
		closeUpPerspective = closeUpPerspectiveId;
		hotspot = hs;
	}

	@Override
	public void update(long elapsedTime) {
		// The current perspective id is saved before setToCameraPerspective below, otherwise the
		// close-up id would be stored instead of the one in use.
		Adventure.getInstance().setBackupCamPersp(Camera.getInstance().getCurrentCamPerspectiveId());
		Adventure.getInstance().getActiveChapter().getActiveRoom().getPlayer().getMesh().setDrawingEnabled(false);
		StateManager.getInstance().setState(State.CLOSE_UP);
		Camera.getInstance().setToCameraPerspective(closeUpPerspective);
		// The hotspot is disabled so it cannot fire again during close-up, and it is recorded on
		// Adventure along with the saved perspective.
		hotspot.setEnabled(false);
		Adventure.getInstance().setHotSpotThatTriggeredCloseUpMode(hotspot);
		ActionScheduler.getInstance().removeFirst();
	}

	@Override
	public void draw(GL gl) {}

	@Override
	public void finishUp() {}
}

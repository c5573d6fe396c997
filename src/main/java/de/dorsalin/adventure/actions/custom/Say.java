/*
 * Shows a spoken line as a timed queued step: the constructor sets the display time from the text
 * length, update counts it down and then removes the step, and draw places the text over the
 * speaker each frame.
 */
package de.dorsalin.adventure.actions.custom;

import de.dorsalin.adventure.actions.AbstractAction;
import de.dorsalin.adventure.actions.ActionScheduler;
import de.dorsalin.adventure.conversation.Sentence;
import de.dorsalin.adventure.entity.character.Player;
import de.dorsalin.engine.camera.Camera;
import de.dorsalin.engine.effect.ortho.TextRenderer;
import de.dorsalin.engine.enums.Font;
import de.dorsalin.engine.geometry.AbstractMesh;
import de.dorsalin.engine.geometry.Point3D;
import de.dorsalin.engine.geometry.collision.BoundingBox;
import de.dorsalin.engine.material.Color4f;
import de.dorsalin.engine.util.Tools;

import javax.media.opengl.GL;

/**
 * Shows a sentence above its speaker's head (the player's in white, others' in yellow) for a time
 * that grows with its length, then removes itself.
 */
public class Say extends AbstractAction {
	private static TextRenderer renderer = null;
	private Sentence sentence = null;
	private long timeLeft = 0;

	public Say(Sentence sentence) {
		this.sentence = sentence;
		// Example: a 20-character line lasts 1500 + 60 * 20 = 2700 ms.
		timeLeft = 1500 + 60 * sentence.getText().length();
	}

	@Override
	public void update(long elapsedTime) {
		timeLeft -= elapsedTime;
		if (timeLeft <= 0)
			ActionScheduler.getInstance().removeFirst();
	}

	@Override
	public void draw(GL gl) {
		if (renderer == null)
			renderer = new TextRenderer(Font.HELVETICA_18);
		AbstractMesh mesh = sentence.getSpeaker().getMesh();
		Point3D head = mesh.getPosition();
		// A box volume lifts the text to the top of the box; any other volume uses the mesh's
		// position.
		if (mesh.getBoundingVolume() instanceof BoundingBox box)
			head = new Point3D(head.x, box.getMax().y, head.z);
		Point3D screen = Tools.getProjectedScreenCoords(head);
		int w = renderer.getStringWidth(sentence.getText());
		// A failed projection falls back to the fixed spot (400, 100).
		int x = screen == null ? 400 : (int) screen.x, y = screen == null ? 100 : (int) screen.y - 30;
		// Centres the text on x and keeps it 5 pixels inside both viewport edges: w 200 and x 780
		// on an 800-wide view give min(680, 595) = 595.
		x = Math.max(5, Math.min(x - w / 2, Camera.getInstance().getViewPort().getWidth() - 5 - w));
		renderer.drawString(sentence.getText(), x, Math.max(70, y), sentence.getSpeaker() instanceof Player
				? new Color4f(1f, 1f, 1f, 1f) : new Color4f(1f, 1f, 0f, 1f));
	}

	@Override
	public void finishUp() {}
}

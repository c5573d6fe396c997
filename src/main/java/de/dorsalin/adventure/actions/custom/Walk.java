package de.dorsalin.adventure.actions.custom;

import de.dorsalin.adventure.actions.AbstractAction;
import de.dorsalin.adventure.actions.ActionScheduler;
import de.dorsalin.adventure.entity.character.AbstractCharacter;
import de.dorsalin.engine.geometry.AbstractMesh;
import de.dorsalin.engine.geometry.MeshVA;
import de.dorsalin.engine.geometry.Point3D;
import de.dorsalin.engine.geometry.modelloader.Animation;
import de.dorsalin.engine.path.Path;

import javax.media.opengl.GL;

/**
 * Walks a character along a path, playing an animation, and removes itself at the end. The
 * animation played before is restored when the walk is removed.
 */
public class Walk extends AbstractAction {
	private AbstractCharacter character = null;
	private Path path = null;
	private float speed = 0f;
	private String animName = null;
	private Animation backupAnim = null;

	public Walk(AbstractCharacter character, Path path, float speed, String animName) {
		this.character = character;
		this.path = path;
		this.speed = speed;
		this.animName = animName;
	}

	/** Starts the named animation on a MeshVA and returns the one it replaces (else null). */
	static Animation play(AbstractMesh mesh, String name) {
		if (!(mesh instanceof MeshVA))
			return null;
		MeshVA model = (MeshVA) mesh;
		Animation backup = model.getCurrentAnimation();
		backup.stop();
		model.setAnimation(name);
		model.getCurrentAnimation().start();
		return backup;
	}

	/** Puts back the animation play returned. */
	static void restore(AbstractMesh mesh, Animation backup) {
		if (backup == null)
			return;
		MeshVA model = (MeshVA) mesh;
		model.getCurrentAnimation().stop();
		model.getCurrentAnimation().reset();
		model.setAnimation(backup.getName());
		model.getCurrentAnimation().start();
	}

	@Override
	public void update(long elapsedTime) {
		AbstractMesh mesh = character.getMesh();
		if (backupAnim == null)
			backupAnim = play(mesh, animName);
		Point3D p = path.getCurrentPoint();
		if (p == null) {
			ActionScheduler.getInstance().removeFirst();
			return;
		}
		mesh.moveTo(p.x, p.z, speed, 0.05f, elapsedTime);
		if (Math.abs(mesh.getPosX() - p.x) < 0.001f && Math.abs(mesh.getPosZ() - p.z) < 0.001f)
			path.next();
	}

	@Override
	public void draw(GL gl) {}

	@Override
	public void finishUp() {
		restore(character.getMesh(), backupAnim);
		backupAnim = null;
	}
}

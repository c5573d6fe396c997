/*
 * Walks a character along a path over and over as a concurrent action. Each update moves the mesh
 * toward the path's current point and advances to the next point once the mesh is within
 * speed*elapsedTime of it. On reaching the last point it removes itself, resets the path and
 * enqueues a fresh instance with the same path, speed and animation. While it runs, the entity is
 * disabled and a walk animation plays; finishUp restores both.
 */
package de.dorsalin.adventure.actions.custom.concurrent;

import de.dorsalin.adventure.actions.ActionScheduler;
import de.dorsalin.adventure.entity.character.AbstractCharacter;
import de.dorsalin.engine.geometry.AbstractMesh;
import de.dorsalin.engine.geometry.MeshVA;
import de.dorsalin.engine.geometry.Point3D;
import de.dorsalin.engine.geometry.modelloader.Animation;
import de.dorsalin.engine.path.Path;

import javax.media.opengl.GL;

public class ConcurrentWalkLoop extends AbstractConcurrentAction {
	// class variables
	private Path pathToWalk = null;
	private float targX = 0f;
	private float targZ = 0f;
	private float speed = 0f;
	private String animName = null;
	// helper
	private Animation backupAnim = null;
	/**
	 * A Boolean, so that null means the enabled flag has not yet been read; it is read on the
	 * first update only.
	 */
	private Boolean wasEnabled = null;
	// status
	private boolean hasArrivedAtTarget = false;

	public ConcurrentWalkLoop(AbstractCharacter c, Path path, float speed) {
		super(c);
		this.pathToWalk = path;
		this.speed = speed;
		// An empty path targets the mesh's current position, so the first update already counts as
		// arrival and the loop restarts at once.
		if (!pathToWalk.getPoints().isEmpty()) {
			this.targX = pathToWalk.getPoints().getLast().x;
			this.targZ = pathToWalk.getPoints().getLast().z;
		} else {
			this.targX = c.getMesh().getPosX();
			this.targZ = c.getMesh().getPosZ();
		}
	}

	public ConcurrentWalkLoop(AbstractCharacter c, Path path, float speed, String animName) {
		this(c, path, speed);
		this.animName = animName;
	}

	public float getTargetX() {
		return targX;
	}

	public float getTargetZ() {
		return targZ;
	}

	public boolean hasArrivedAtTarget() {
		return hasArrivedAtTarget;
	}

	@Override
	public void update(long elapsedTime) {
		AbstractMesh mesh = this.getEntity().getMesh();

		if (wasEnabled == null)
			wasEnabled = this.getEntity().isEnabled();
		if (wasEnabled)
			this.getEntity().setEnabled(false);

		// A non-null backupAnim stops the animation from being swapped a second time; without
		// animName the current animation is only stopped and restarted.
		if (backupAnim == null && mesh instanceof MeshVA) {
			MeshVA model = (MeshVA) mesh;
			backupAnim = model.getCurrentAnimation();
			model.getCurrentAnimation().stop();
			if (animName != null)
				model.setAnimation(animName);
			model.getCurrentAnimation().start();
		}

		// The position is captured before moveTo, so both arrival checks below test the position
		// from before this frame's move. The tolerance is speed*elapsedTime, for example 0.002 *
		// 16 ms = 0.032.
		Point3D meshPos = new Point3D(mesh.getPosX(), 0f, mesh.getPosZ());

		if (pathToWalk.getCurrentPoint() != null)
			mesh.moveTo(pathToWalk.getCurrentPoint().x,
					pathToWalk.getCurrentPoint().z, speed, 0.05f, elapsedTime);
		// check if we have reached the current point
		if (!pathToWalk.getPoints().isEmpty()
				&& meshPos.equals(pathToWalk.getCurrentPoint(), (speed * elapsedTime)))
			pathToWalk.next();

		// check if we have reached our target, then restart the loop
		if (meshPos.equals(targX, 0f, targZ, (speed * elapsedTime))) {
			hasArrivedAtTarget = true;
			AbstractCharacter c = (AbstractCharacter)this.getEntity();
			
			// This call runs finishUp, which re-enables the entity and restores the saved
			// animation; the new instance reads both again on its first update.
			ActionScheduler.getInstance().removeConcurrentAction(this);
			pathToWalk.reset();
			// The new instance gets the same Path object after the reset. Because
			// ConcurrentLinkedQueue iteration is weakly consistent, the instance added during the
			// scheduler's loop may also be updated in that same pass.
			ActionScheduler.getInstance().queueConcurrent.add(new ConcurrentWalkLoop(c, pathToWalk, speed, animName));
		}

	}

	@Override
	public void draw(GL gl) {}

	@Override
	public void finishUp() {
		if (wasEnabled)
			this.getEntity().setEnabled(true);
		if (backupAnim != null && this.getEntity().getMesh() instanceof MeshVA) {
			MeshVA model = (MeshVA) this.getEntity().getMesh();
			model.getCurrentAnimation().stop();
			model.getCurrentAnimation().reset();
			model.setAnimation(backupAnim.getName());
			model.getCurrentAnimation().start();
		}
	}
}

package de.dorsalin.adventure.entity;

import de.dorsalin.engine.effect.ortho.TextRenderer;
import de.dorsalin.engine.geometry.AbstractMesh;

/**
 * Something in a room: its script id, its shown name, its mesh (null for hotspots) and whether it
 * takes part in the game (a disabled entity cannot be clicked).
 */
public abstract class AbstractEntity {
	private static TextRenderer nameRenderer = null;
	private String scriptId = null;
	private String name = null;
	private AbstractMesh mesh = null;
	private boolean enabled = true;

	public AbstractEntity(String scriptId, String name, AbstractMesh mesh) {
		this.scriptId = scriptId;
		this.name = name;
		this.mesh = mesh;
	}

	public String getScriptId() {
		return scriptId;
	}

	public String getName() {
		return name;
	}

	public AbstractMesh getMesh() {
		return mesh;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/** Draws the name centred on the given screen position. */
	public void drawScreenName(int x, int y) {
		if (nameRenderer == null)
			nameRenderer = new TextRenderer();
		nameRenderer.drawString(name, x - nameRenderer.getStringWidth(name) / 2, y);
	}
}

package de.dorsalin.adventure.structure;

import de.dorsalin.adventure.entity.AbstractEntity;
import de.dorsalin.adventure.entity.character.NonPlayerCharacter;
import de.dorsalin.adventure.entity.character.Player;
import de.dorsalin.adventure.entity.hotspot.AbstractInteractiveHotspot;
import de.dorsalin.adventure.entity.item.Item;
import de.dorsalin.adventure.entity.prop.Prop;
import de.dorsalin.adventure.main.Adventure;
import de.dorsalin.engine.camera.Camera;
import de.dorsalin.engine.effect.light.ogllight.PositionalLight;
import de.dorsalin.engine.enums.ShadowType;
import de.dorsalin.engine.geometry.AbstractGroundMesh;
import de.dorsalin.engine.geometry.MeshContainer;
import de.dorsalin.engine.geometry.Point3D;

import java.util.LinkedList;

import javax.media.opengl.GL;

/**
 * A place of the game: the ground with its search grid, a light, the player and the characters,
 * items, props and hotspots in it. It draws with the shadow type chosen in the options.
 */
public class Room {
	private static final int MAP_SIZE = 512;
	private AbstractGroundMesh ground = null;
	private PositionalLight light = null;
	private Player player = null;
	private LinkedList<NonPlayerCharacter> characters = new LinkedList<NonPlayerCharacter>();
	private LinkedList<Item> items = new LinkedList<Item>();
	private LinkedList<Prop> props = new LinkedList<Prop>();
	private LinkedList<AbstractInteractiveHotspot> hotspots = new LinkedList<AbstractInteractiveHotspot>();
	private MeshContainer meshes = new MeshContainer();
	private int[] shadowMap = null;
	private float[] lightProjection = new float[16], lightView = new float[16];

	public Room(AbstractGroundMesh ground, PositionalLight light, Player player) {
		this.ground = ground;
		this.light = light;
		this.player = player;
		meshes.add(ground);
		add(player);
	}

	/** Adds a character, item, prop or hotspot; meshes cast shadows. */
	public void add(AbstractEntity e) {
		if (e instanceof NonPlayerCharacter)
			characters.add((NonPlayerCharacter) e);
		else if (e instanceof Item)
			items.add((Item) e);
		else if (e instanceof Prop)
			props.add((Prop) e);
		else if (e instanceof AbstractInteractiveHotspot)
			hotspots.add((AbstractInteractiveHotspot) e);
		if (e.getMesh() != null) {
			e.getMesh().setShadowEnabled(true);
			meshes.add(e.getMesh());
		}
	}

	public Player getPlayer() {
		return player;
	}

	public AbstractGroundMesh getGround() {
		return ground;
	}

	public LinkedList<NonPlayerCharacter> getCharacters() {
		return characters;
	}

	public LinkedList<Item> getItems() {
		return items;
	}

	public LinkedList<Prop> getProps() {
		return props;
	}

	public LinkedList<AbstractInteractiveHotspot> getHotspots() {
		return hotspots;
	}

	/** The nearest enabled hotspot under the pointer, or null. */
	public AbstractInteractiveHotspot getHotspot(int x, int y) {
		Camera cam = Camera.getInstance();
		AbstractInteractiveHotspot nearest = null;
		float best = Float.MAX_VALUE;
		for (AbstractInteractiveHotspot h : hotspots) {
			Point3D p = h.isEnabled() ? h.getMouseOverHotspot(x, y) : null;
			if (p == null)
				continue;
			float d = (p.x - cam.getPosX()) * (p.x - cam.getPosX()) + (p.y - cam.getPosY()) * (p.y - cam.getPosY())
					+ (p.z - cam.getPosZ()) * (p.z - cam.getPosZ());
			if (d < best) {
				best = d;
				nearest = h;
			}
		}
		return nearest;
	}

	public void update(long elapsedTime) {
		meshes.update(elapsedTime);
	}

	public void draw(GL gl) {
		ShadowType type = Adventure.getInstance().getShadowType();
		if (type == ShadowType.SHADOW_MAP)
			renderShadowMap(gl);
		light.bind(gl);
		// the unlit ground takes the current colour, which overlays drawn last frame may have left
		gl.glColor4f(1f, 1f, 1f, 1f);
		if (type == ShadowType.SHADOW_MATRIX)
			meshes.drawWithShadowMatrix(gl, light);
		else
			meshes.draw(gl);
		if (type == ShadowType.SHADOW_MAP)
			darkenShadows(gl);
		light.release(gl);
	}

	/**
	 * Draws the room's depth as seen from the light, looking at the ground's centre, and copies it
	 * into the shadow map texture; then clears and puts the camera back.
	 */
	private void renderShadowMap(GL gl) {
		if (shadowMap == null) {
			shadowMap = new int[1];
			gl.glGenTextures(1, shadowMap, 0);
		}
		float[] l = light.getPositionArray();
		float dx = ground.getPosX() - l[0], dy = ground.getPosY() - l[1], dz = ground.getPosZ() - l[2];
		gl.glViewport(0, 0, MAP_SIZE, MAP_SIZE);
		gl.glMatrixMode(GL.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glFrustum(-1, 1, -1, 1, 1, 200);
		gl.glGetFloatv(GL.GL_PROJECTION_MATRIX, lightProjection, 0);
		gl.glMatrixMode(GL.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glRotatef((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))), 1, 0, 0);
		gl.glRotatef((float) -Math.toDegrees(Math.atan2(-dx, -dz)), 0, 1, 0);
		gl.glTranslatef(-l[0], -l[1], -l[2]);
		gl.glGetFloatv(GL.GL_MODELVIEW_MATRIX, lightView, 0);
		gl.glColorMask(false, false, false, false);
		gl.glEnable(GL.GL_POLYGON_OFFSET_FILL);
		gl.glPolygonOffset(2f, 4f);
		meshes.draw(gl);
		gl.glDisable(GL.GL_POLYGON_OFFSET_FILL);
		gl.glColorMask(true, true, true, true);
		gl.glBindTexture(GL.GL_TEXTURE_2D, shadowMap[0]);
		gl.glCopyTexImage2D(GL.GL_TEXTURE_2D, 0, GL.GL_DEPTH_COMPONENT, 0, 0, MAP_SIZE, MAP_SIZE, 0);
		gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_MIN_FILTER, GL.GL_LINEAR);
		gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_MAG_FILTER, GL.GL_LINEAR);
		gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_WRAP_S, GL.GL_CLAMP_TO_EDGE);
		gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_WRAP_T, GL.GL_CLAMP_TO_EDGE);
		// a fragment farther from the light than the stored depth is in shadow: compare gives 1
		gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_COMPARE_MODE, GL.GL_COMPARE_R_TO_TEXTURE);
		gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_COMPARE_FUNC, GL.GL_GREATER);
		gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_DEPTH_TEXTURE_MODE, GL.GL_ALPHA);
		gl.glClear(GL.GL_COLOR_BUFFER_BIT | GL.GL_DEPTH_BUFFER_BIT);
		Camera.getInstance().apply(gl);
	}

	/**
	 * Draws the room once more over itself in half-transparent black where the shadow map says a
	 * fragment is in shadow: texture unit 1 gets the world position by eye-linear texgen (planes
	 * given under the camera's view), the light's matrices turn it into shadow map coordinates.
	 */
	private void darkenShadows(GL gl) {
		float[][] planes = { { 1, 0, 0, 0 }, { 0, 1, 0, 0 }, { 0, 0, 1, 0 }, { 0, 0, 0, 1 } };
		int[] coords = { GL.GL_S, GL.GL_T, GL.GL_R, GL.GL_Q };
		int[] gens = { GL.GL_TEXTURE_GEN_S, GL.GL_TEXTURE_GEN_T, GL.GL_TEXTURE_GEN_R, GL.GL_TEXTURE_GEN_Q };
		gl.glActiveTexture(GL.GL_TEXTURE1);
		gl.glBindTexture(GL.GL_TEXTURE_2D, shadowMap[0]);
		gl.glEnable(GL.GL_TEXTURE_2D);
		for (int i = 0; i < 4; i++) {
			gl.glTexGeni(coords[i], GL.GL_TEXTURE_GEN_MODE, GL.GL_EYE_LINEAR);
			gl.glTexGenfv(coords[i], GL.GL_EYE_PLANE, planes[i], 0);
			gl.glEnable(gens[i]);
		}
		gl.glMatrixMode(GL.GL_TEXTURE);
		gl.glLoadIdentity();
		gl.glTranslatef(0.5f, 0.5f, 0.5f);
		gl.glScalef(0.5f, 0.5f, 0.5f);
		gl.glMultMatrixf(lightProjection, 0);
		gl.glMultMatrixf(lightView, 0);
		gl.glMatrixMode(GL.GL_MODELVIEW);
		// colour black, alpha 0.5 times the comparison, whatever the mesh's colour and texture
		gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_MODE, GL.GL_COMBINE);
		gl.glTexEnvfv(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_COLOR, new float[] { 0f, 0f, 0f, 0.5f }, 0);
		gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_COMBINE_RGB, GL.GL_REPLACE);
		gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_SOURCE0_RGB, GL.GL_CONSTANT);
		gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_COMBINE_ALPHA, GL.GL_MODULATE);
		gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_SOURCE0_ALPHA, GL.GL_CONSTANT);
		gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_SOURCE1_ALPHA, GL.GL_TEXTURE);
		gl.glDisable(GL.GL_LIGHTING);
		gl.glEnable(GL.GL_BLEND);
		gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);
		gl.glDepthFunc(GL.GL_LEQUAL);
		gl.glDepthMask(false);
		meshes.draw(gl);
		gl.glDepthMask(true);
		gl.glDepthFunc(GL.GL_LESS);
		gl.glDisable(GL.GL_BLEND);
		gl.glEnable(GL.GL_LIGHTING);
		gl.glActiveTexture(GL.GL_TEXTURE1);
		gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_MODE, GL.GL_MODULATE);
		for (int i = 0; i < 4; i++)
			gl.glDisable(gens[i]);
		gl.glDisable(GL.GL_TEXTURE_2D);
		gl.glMatrixMode(GL.GL_TEXTURE);
		gl.glLoadIdentity();
		gl.glMatrixMode(GL.GL_MODELVIEW);
		gl.glActiveTexture(GL.GL_TEXTURE0);
	}
}

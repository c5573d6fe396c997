/*
 * Turns a chapter's key file into a running chapter in one pass. readChapter loads the properties,
 * then builds the ground, search grid, light and cameras, then the player and every listed entity,
 * then the conversations, and last evaluates the chapter script. Each entity goes through bind,
 * which adds it to the room, sets its enabled flag, binds it as a script variable under its id and
 * records characters as speakers. Conversation lines look speakers up by id, so characters have to
 * be read before conversations.
 */
package de.dorsalin.adventure.io;

import de.dorsalin.adventure.actions.ActionScheduler;
import de.dorsalin.adventure.conversation.Branch;
import de.dorsalin.adventure.conversation.Conversation;
import de.dorsalin.adventure.conversation.Sentence;
import de.dorsalin.adventure.entity.AbstractEntity;
import de.dorsalin.adventure.entity.character.AbstractCharacter;
import de.dorsalin.adventure.entity.character.NonPlayerCharacter;
import de.dorsalin.adventure.entity.character.Player;
import de.dorsalin.adventure.entity.hotspot.BoxHotspot;
import de.dorsalin.adventure.entity.item.Inventory;
import de.dorsalin.adventure.entity.item.Item;
import de.dorsalin.adventure.entity.prop.Prop;
import de.dorsalin.adventure.main.Adventure;
import de.dorsalin.adventure.script.ScriptInterpreter;
import de.dorsalin.adventure.structure.Chapter;
import de.dorsalin.adventure.structure.Room;
import de.dorsalin.adventure.structure.StateManager;
import de.dorsalin.engine.camera.Camera;
import de.dorsalin.engine.effect.light.ogllight.PositionalLight;
import de.dorsalin.engine.effect.ortho.OverlayImage;
import de.dorsalin.engine.enums.BoundingVolume;
import de.dorsalin.engine.geometry.AbstractMesh;
import de.dorsalin.engine.geometry.GroundPlane;
import de.dorsalin.engine.geometry.Point3D;
import de.dorsalin.engine.geometry.collision.BoundingBox;
import de.dorsalin.engine.geometry.modelloader.Animation;
import de.dorsalin.engine.geometry.modelloader.ms3d.ModelMS3DAscii;
import de.dorsalin.engine.geometry.modelloader.threeds.Model3DS;
import de.dorsalin.engine.input.InputManager;
import de.dorsalin.engine.path.GridNode;
import de.dorsalin.engine.path.SearchGrid;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Properties;

import javax.media.opengl.GLContext;

/**
 * Builds a chapter from its chapter file, a java.util.Properties file (keys in the README), and
 * runs the chapter's script. Needs the GL context for the models and images.
 */
public class ChapterReader {
	/**
	 * Filled by readChapter; every helper below reads its keys from here.
	 */
	private Properties p = new Properties();
	/**
	 * Maps script id to character; filled by bind and read when conversation lines are built.
	 */
	private HashMap<String, AbstractCharacter> speakers = new HashMap<String, AbstractCharacter>();

	/** @throws IllegalArgumentException when the chapter file cannot be read */
	public Chapter readChapter(String path, InputManager input) {
		try (Reader r = new FileReader(path)) {
			p.load(r);
		} catch (IOException e) {
			throw new IllegalArgumentException("Cannot read chapter file " + path, e);
		}
		Adventure.getInstance().showLoadingInfo(p.getProperty("loadingImage"));
		showStep("Loading " + path + ": room");
		ScriptInterpreter si = new ScriptInterpreter();
		Chapter chapter = new Chapter(si);

		String[] g = words("ground");
		GroundPlane ground = new GroundPlane(Integer.parseInt(g[0]), Integer.parseInt(g[1]));
		ground.setTexUnit0(g[2], true);
		float[] grid = floats("grid");
		// grid holds five numbers; the third is also the cell size that block steps by, and the
		// last two are truncated to ints.
		SearchGrid searchGrid = new SearchGrid(grid[0], grid[1], grid[2], (int) grid[3], (int) grid[4]);
		ground.setSearchGrid(searchGrid);
		PositionalLight light = new PositionalLight(0);
		float[] l = floats("light");
		light.setPosition(l[0], l[1], l[2]);

		Camera.getInstance().clearCameraPerspectives();
		// Reads camera.1, camera.2 and so on up to the first missing number, so a gap ends the
		// list: without camera.2, camera.3 is ignored.
		for (int i = 1; p.getProperty("camera." + i) != null; i++) {
			float[] c = floats("camera." + i);
			Camera.getInstance().addCameraPerspective(i, c[0], c[1], c[2], c[3], c[4]);
		}

		showStep("Loading " + path + ": characters and things");
		Player player = new Player("player", p.getProperty("player.name"), mesh("player"), new Inventory(input));
		Room room = new Room(ground, light, player);
		chapter.setActiveRoom(room);
		bind(si, room, player);
		for (String id : list("characters"))
			block(searchGrid, bind(si, room, new NonPlayerCharacter(id, p.getProperty(id + ".name"), mesh(id))), grid[2]);
		for (String id : list("items"))
			bind(si, room, new Item(id, p.getProperty(id + ".name"), mesh(id),
					Boolean.parseBoolean(p.getProperty(id + ".pickable")),
					p.getProperty(id + ".image") == null ? null : new OverlayImage(p.getProperty(id + ".image"))));
		for (String id : list("props"))
			block(searchGrid, bind(si, room, new Prop(id, mesh(id))), grid[2]);
		for (String id : list("hotspots")) {
			float[] b = floats(id + ".box");
			bind(si, room, new BoxHotspot(id, p.getProperty(id + ".name"), Boolean.parseBoolean(p.getProperty(id
					+ ".needsItem")), new Point3D(b[0], b[1], b[2]), new Point3D(b[3], b[4], b[5])));
		}
		for (String id : list("conversations")) {
			Conversation c = new Conversation(id, chapter, input);
			for (String b : list(id + ".branches")) {
				Branch branch = new Branch(b, p.getProperty(id + "." + b + ".title"));
				for (int i = 1; p.getProperty(id + "." + b + "." + i) != null; i++) {
					// A line reads speaker|text|script; the limit of 3 keeps any '|' inside the
					// script part. Example: "player|Hello" gives speaker player, text Hello and
					// null script code.
					String[] s = p.getProperty(id + "." + b + "." + i).split("\\|", 3);
					branch.getSentences().add(new Sentence(speakers.get(s[0]), s[1], s.length > 2 ? s[2] : null));
				}
				c.addBranch(branch);
			}
			chapter.addConversation(c);
			si.bindVariable(id, c);
		}

		// the concurrent actions of the chapter before belong to its characters
		ActionScheduler.getInstance().queueConcurrent.clear();
		// These bindings come before the script runs, so the script's top level can use them.
		si.bindVariable("scheduler", ActionScheduler.getInstance());
		si.bindVariable("interpreter", si);
		si.bindVariable("state", StateManager.getInstance());
		si.bindVariable("adventure", Adventure.getInstance());
		si.bindVariable("camera", Camera.getInstance());
		showStep("Loading " + path + ": script");
		if (p.getProperty("script") != null) {
			try {
				// Runs last, once every entity and conversation is bound; errors in the script are
				// printed by the interpreter, and only an unreadable file throws.
				si.eval(new String(Files.readAllBytes(Paths.get(p.getProperty("script")))));
			} catch (IOException e) {
				throw new IllegalArgumentException("Cannot read script file " + p.getProperty("script"), e);
			}
		}
		return chapter;
	}

	/**
	 * Sets the loading text and lets go of the GL context for a moment: the context holds the
	 * window's AWT lock, which showLoadingInfo's painter needs.
	 */
	private void showStep(String text) {
		Adventure.getInstance().setLoadingInfoText(text);
		GLContext context = GLContext.getCurrent();
		// Without a current context there is nothing to release, so only the text is set.
		if (context == null)
			return;
		context.release();
		try {
			// The 50 ms pause gives the painter a chance at the lock before the context is taken
			// back.
			Thread.sleep(50);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		context.makeCurrent();
	}

	/** Makes the cells under the entity's mesh unwalkable. */
	private void block(SearchGrid grid, AbstractEntity e, float cell) {
		// The cast holds because mesh builds every model with a box bounding volume.
		BoundingBox box = (BoundingBox) e.getMesh().getBoundingVolume();
		// Steps one cell past the maximum and clamps to it, so the far edge is blocked even when
		// the width is not a multiple of the cell: x from 0 to 2.5 with cell 1 visits 0, 1, 2 and
		// 2.5; points outside the grid give null.
		for (float x = box.getMin().x; x < box.getMax().x + cell; x += cell)
			for (float z = box.getMin().z; z < box.getMax().z + cell; z += cell) {
				GridNode n = grid.getGridNode(Math.min(x, box.getMax().x), Math.min(z, box.getMax().z));
				if (n != null)
					n.setWalkable(false);
			}
	}

	private AbstractEntity bind(ScriptInterpreter si, Room room, AbstractEntity e) {
		// The Room constructor has already added the player.
		if (e != room.getPlayer())
			room.add(e);
		// Only the exact text false disables the entity; a missing key or any other value leaves
		// it enabled.
		e.setEnabled(!"false".equals(p.getProperty(e.getScriptId() + ".enabled")));
		if (e instanceof AbstractCharacter)
			speakers.put(e.getScriptId(), (AbstractCharacter) e);
		si.bindVariable(e.getScriptId(), e);
		return e;
	}

	/** Loads a .3ds or MilkShape ASCII model and places it; MilkShape models get the animations. */
	private AbstractMesh mesh(String id) {
		String file = p.getProperty(id + ".model");
		float scale = Float.parseFloat(p.getProperty(id + ".scale", "0.1"));
		AbstractMesh mesh = null;
		if (file.endsWith(".3ds")) {
			Model3DS m = new Model3DS(true, BoundingVolume.BOX);
			m.load(file, scale);
			mesh = m;
		} else {
			ModelMS3DAscii m = new ModelMS3DAscii(BoundingVolume.BOX);
			m.load(file, scale);
			// Every MilkShape model gets the same chapter-wide list: comma-separated entries of a
			// name and three integers, passed to Animation in that order; entries with any other
			// word count are skipped.
			for (String a : p.getProperty("animations", "").split(",")) {
				String[] w = a.trim().split("\\s+");
				if (w.length == 4)
					m.addAnimation(new Animation(w[0], Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])));
			}
			mesh = m;
		}
		if (p.getProperty(id + ".texture") != null)
			mesh.setTexUnit0(p.getProperty(id + ".texture"), true);
		// position needs three numbers; rotY defaults to 0 and scale to 0.1.
		float[] pos = floats(id + ".position");
		mesh.setPosition(pos[0], pos[1], pos[2]);
		mesh.setRotY(Float.parseFloat(p.getProperty(id + ".rotY", "0")));
		return mesh;
	}

	private String[] words(String key) {
		// Trims the value and splits it on runs of whitespace; a missing key throws a
		// NullPointerException.
		return p.getProperty(key).trim().split("\\s+");
	}

	private String[] list(String key) {
		// A missing or blank list key gives an empty array, so an empty section adds nothing.
		return p.getProperty(key, "").trim().isEmpty() ? new String[0] : words(key);
	}

	private float[] floats(String key) {
		String[] w = words(key);
		float[] f = new float[w.length];
		for (int i = 0; i < w.length; i++)
			f[i] = Float.parseFloat(w[i]);
		return f;
	}
}

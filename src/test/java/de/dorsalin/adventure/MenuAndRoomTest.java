package de.dorsalin.adventure;

import static de.dorsalin.adventure.Play.*;
import static org.junit.jupiter.api.Assertions.*;

import de.dorsalin.adventure.actions.ActionScheduler;
import de.dorsalin.adventure.enums.State;
import de.dorsalin.adventure.main.Adventure;
import de.dorsalin.adventure.structure.StateManager;
import de.dorsalin.engine.camera.Camera;
import de.dorsalin.engine.enums.ShadowType;
import de.dorsalin.engine.geometry.AbstractMesh;
import de.dorsalin.engine.geometry.MeshVA;
import de.dorsalin.engine.geometry.Point3D;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/** The menu, a new game, shadows, camera, names, hover cursors and walking. */
class MenuAndRoomTest {
	final Adventure game = Adventure.getInstance();
	final StateManager state = StateManager.getInstance();

	@Test
	void menuRoomCameraNamesCursorsAndWalking() throws Exception {
		start();
		// options cycle the shadow type, back returns to the main menu, F, Esc, the cursor
		assertTrue(state.equals(State.MENU));
		click(60, 100, LEFT);
		for (ShadowType t : new ShadowType[] { ShadowType.SHADOW_MATRIX, ShadowType.SHADOW_MAP, ShadowType.NO_SHADOWS }) {
			click(60, 36, LEFT);
			assertEquals(t, game.getShadowType());
		}
		key(KeyEvent.VK_F);
		assertTrue(game.isSetDisplayFPS());
		key(KeyEvent.VK_F);
		assertFalse(game.isSetDisplayFPS());
		move(700, 500);
		assertEquals(Color.WHITE, pixel(708, 508), "normal cursor at the pointer");
		click(60, 100, LEFT); // "Back to main menu"

		// "Start new game" (the first entry again) paints the loading image, then the room
		move(60, 36);
		robot.mousePress(LEFT);
		robot.mouseRelease(LEFT);
		assertTrue(waitFor(() -> pixel(400, 300).equals(new Color(32, 32, 64)), 5000), "loading image");
		assertTrue(waitFor(() -> state.equals(State.NORMAL), 10000));
		Thread.sleep(500);
		assertEquals("Alex", room().getPlayer().getName());
		assertEquals("bob", room().getCharacters().get(0).getScriptId());
		assertEquals(1, room().getItems().size());
		assertEquals(5, room().getProps().size());
		assertEquals(5, room().getHotspots().size());
		assertEquals(new Color(90, 138, 58), pixel(400, 560), "ground");
		assertNotEquals(new Color(90, 138, 58), pixel((int) screen("player").x, (int) screen("player").y), "player");
		key(KeyEvent.VK_ESCAPE);
		assertTrue(state.equals(State.MENU));
		key(KeyEvent.VK_ESCAPE);
		assertTrue(state.equals(State.NORMAL));

		// each shadow type draws the room differently
		move(790, 590);
		BufferedImage[] shots = new BufferedImage[3];
		for (ShadowType t : ShadowType.values()) {
			game.setShadowType(t);
			Thread.sleep(500);
			shots[t.ordinal()] = robot.createScreenCapture(new Rectangle(0, 0, 800, 600));
		}
		assertTrue(differing(shots[0], shots[1]) > 500 && differing(shots[1], shots[2]) > 500);
		game.setShadowType(ShadowType.NO_SHADOWS);

		// C cycles the perspectives, the arrow keys move the camera
		for (int id : new int[] { 2, 3, 4, 1 }) {
			key(KeyEvent.VK_C);
			assertEquals(id, Camera.getInstance().getCurrentCamPerspectiveId());
		}
		float z = Camera.getInstance().getPosZ();
		robot.keyPress(KeyEvent.VK_UP);
		Thread.sleep(300);
		robot.keyRelease(KeyEvent.VK_UP);
		assertTrue(Camera.getInstance().getPosZ() < z - 1);
		Camera.getInstance().setToCameraPerspective(1);
		Thread.sleep(300);

		// the middle button shows the names
		Point3D bob = screen(room().getCharacters().get(0).getMesh().getPosition());
		assertEquals(0, white(bob));
		robot.mousePress(MIDDLE);
		Thread.sleep(300);
		assertTrue(white(bob) > 10, "Bob's name");
		robot.mouseRelease(MIDDLE);

		// pick-up cursor over the key, talk over Bob, use over the bush
		for (Object[] c : new Object[][] { { "key", Color.GREEN }, { "bob", Color.YELLOW }, { "bush", Color.BLUE } }) {
			Point3D p = c[0].equals("bush") ? screen(room().getHotspots().get(1).getPosition()) : screen((String) c[0]);
			move((int) p.x, (int) p.y);
			assertTrue(waitFor(() -> pixel((int) p.x + 8, (int) p.y + 8).equals(c[1]), 2000), "cursor over " + c[0]);
		}

		// a floor click behind the plant walks around it, playing "walk"; off the grid nothing
		AbstractMesh player = room().getPlayer().getMesh();
		click(screen(new Point3D(-2, 0, -7)), LEFT);
		assertEquals("walk", ((MeshVA) player).getCurrentAnimation().getName());
		assertTrue(waitFor(() -> {
			assertTrue(room().getGround().getSearchGrid().getGridNode(player.getPosX(), player.getPosZ()).isWalkable());
			return Math.abs(player.getPosX() + 2) < 0.1f && Math.abs(player.getPosZ() + 7) < 0.1f;
		}, 6000));
		assertTrue(waitFor(() -> ActionScheduler.getInstance().getQueue().isEmpty(), 1000));
		click(screen(new Point3D(15, 0, -4)), LEFT);
		assertTrue(ActionScheduler.getInstance().getQueue().isEmpty());
		assertEquals(-7, player.getPosZ(), 0.1f);
	}

	static int differing(BufferedImage a, BufferedImage b) {
		int n = 0;
		for (int x = 0; x < 800; x += 2)
			for (int y = 100; y < 600; y += 2)
				n += a.getRGB(x, y) != b.getRGB(x, y) ? 1 : 0;
		return n;
	}

	/** White pixels where a name under the point is written. */
	static int white(Point3D p) {
		BufferedImage i = robot.createScreenCapture(new Rectangle((int) p.x - 30, (int) p.y, 60, 16));
		int n = 0;
		for (int x = 0; x < 60; x++)
			for (int y = 0; y < 16; y++)
				n += (i.getRGB(x, y) & 0xffffff) == 0xffffff ? 1 : 0;
		return n;
	}
}

package de.dorsalin.adventure;

import static de.dorsalin.adventure.Play.*;
import static org.junit.jupiter.api.Assertions.*;

import de.dorsalin.adventure.actions.ActionScheduler;
import de.dorsalin.adventure.actions.custom.Say;
import de.dorsalin.adventure.conversation.Conversation;
import de.dorsalin.adventure.entity.item.Inventory;
import de.dorsalin.adventure.entity.item.Item;
import de.dorsalin.adventure.enums.State;
import de.dorsalin.adventure.main.Adventure;
import de.dorsalin.adventure.structure.Chapter;
import de.dorsalin.adventure.structure.StateManager;
import de.dorsalin.engine.camera.Camera;
import de.dorsalin.engine.geometry.AbstractMesh;
import de.dorsalin.engine.geometry.Point3D;

import java.awt.Color;

import org.junit.jupiter.api.Test;

/** Pick up, look at, cutscene, talk, inventory and use, close-up, map, chapter switch and walk loop. */
class ScriptsTest {
	final StateManager state = StateManager.getInstance();
	final ActionScheduler scheduler = ActionScheduler.getInstance();

	/** Walks the player away from Bob, who would hide him. */
	void away() throws Exception {
		click(screen(new Point3D(-3, 0, 6)), LEFT);
		assertTrue(waitFor(() -> scheduler.getQueue().isEmpty(), 6000));
	}

	@Test
	void scriptedJobsOfTheDemo() throws Exception {
		start();
		newGame();
		Inventory inventory = room().getPlayer().getInventory();
		Item key = room().getItems().get(0);

		// a click on the key walks there and puts it into the inventory, out of the room
		click(screen("key"), LEFT);
		assertTrue(waitFor(() -> inventory.getItems().contains(key), 6000));
		assertFalse(key.isEnabled() || key.getMesh().isDrawingEnabled());

		// a right click on the bush walks there and runs bushOnLookAt, which says a line
		click(screen(room().getHotspots().get(1).getPosition()), RIGHT);
		assertTrue(waitFor(() -> scheduler.getFirst() instanceof Say, 6000));

		// looking at Bob runs his cutscene: black bars, clicks skip, the script ends it
		click(screen("bob"), RIGHT);
		assertTrue(waitFor(() -> state.equals(State.CINEMATIC), 6000));
		Thread.sleep(300);
		assertEquals(Color.BLACK, pixel(400, 590));
		for (int i = 0; i < 4; i++)
			click(400, 300, LEFT);
		assertTrue(waitFor(() -> state.equals(State.NORMAL), 8000));

		// talking to Bob opens his conversation; a picked branch leaves the menu, its sentences
		// are said (a click skips one) and then their script runs; "Bye." ends it
		Conversation talk = (Conversation) script("bobTalk");
		away();
		click(screen("bob"), LEFT);
		assertTrue(waitFor(() -> state.equals(State.TALK), 6000));
		click(170, 347, LEFT);
		assertFalse(talk.getBranch("where").isAvailable());
		assertTrue(scheduler.getFirst() instanceof Say);
		click(170, 347, LEFT);
		assertEquals(2, scheduler.getQueue().size());
		assertTrue(waitFor(() -> Boolean.TRUE.equals(script("sign.isEnabled()")), 8000));
		Thread.sleep(300);
		click(150, 347, LEFT);
		assertTrue(state.equals(State.NORMAL));
		assertTrue(waitFor(() -> scheduler.getQueue().isEmpty(), 8000));

		// a click in the inventory takes the key, its image follows the cursor, a right click
		// drops it; used on Bob it runs bobOnUse and is deselected
		click(35, 35, LEFT);
		assertSame(key, inventory.getSelectedInventoryItem());
		move(300, 450);
		assertEquals(new Color(212, 160, 23), pixel(330, 480));
		click(300, 450, RIGHT);
		assertNull(inventory.getSelectedInventoryItem());
		away();
		click(35, 35, LEFT);
		click(screen("bob"), LEFT);
		assertTrue(waitFor(() -> scheduler.getFirst() instanceof Say && inventory.getSelectedInventoryItem() == null, 6000));

		// using the bush opens its close-up; a click at the bottom border or the nest's
		// AbortCloseUp returns
		AbstractMesh player = room().getPlayer().getMesh();
		for (boolean viaNest : new boolean[] { false, true }) {
			click(screen(room().getHotspots().get(1).getPosition()), LEFT);
			assertTrue(waitFor(() -> state.equals(State.CLOSE_UP), 6000));
			assertEquals(3, Camera.getInstance().getCurrentCamPerspectiveId());
			assertFalse(player.isDrawingEnabled());
			Thread.sleep(300);
			click(viaNest ? screen(room().getHotspots().get(2).getPosition()) : new Point3D(400, 590, 0), LEFT);
			assertTrue(waitFor(() -> state.equals(State.NORMAL), 6000));
			assertEquals(1, Camera.getInstance().getCurrentCamPerspectiveId());
			assertTrue(player.isDrawingEnabled());
			Thread.sleep(300);
		}

		// the sign opens the map; there a click on the sign runs its OnUse at once
		click(screen(room().getHotspots().get(3).getPosition()), LEFT);
		assertTrue(waitFor(() -> state.equals(State.MAP), 6000));
		Thread.sleep(300);
		float x = player.getPosX(), z = player.getPosZ();
		click(screen(room().getHotspots().get(3).getPosition()), LEFT);
		assertTrue(waitFor(() -> state.equals(State.NORMAL), 1000));
		assertEquals(1, Camera.getInstance().getCurrentCamPerspectiveId());
		assertTrue(x == player.getPosX() && z == player.getPosZ());

		// the key used on the gate switches to the garden chapter
		Chapter yard = Adventure.getInstance().getActiveChapter();
		click(35, 35, LEFT);
		click(screen(room().getHotspots().get(0).getPosition()), LEFT);
		assertTrue(waitFor(() -> Adventure.getInstance().getActiveChapter() != yard, 10000));
		assertTrue(waitFor(() -> state.equals(State.NORMAL), 5000));
		assertEquals("carl", room().getCharacters().get(0).getScriptId());

		// Carl walks his loop while the player walks where clicked
		AbstractMesh carl = room().getCharacters().get(0).getMesh();
		Thread.sleep(500);
		float cx = carl.getPosX(), cz = carl.getPosZ();
		click(screen(new Point3D(-3, 0, 6)), LEFT);
		Thread.sleep(1000);
		assertTrue(cx != carl.getPosX() || cz != carl.getPosZ());
		assertEquals(-3, room().getPlayer().getMesh().getPosX(), 0.1f);
		assertEquals(1, scheduler.queueConcurrent.size());
	}
}

package de.dorsalin.adventure;

import de.dorsalin.adventure.entity.AbstractEntity;
import de.dorsalin.adventure.enums.State;
import de.dorsalin.adventure.main.Adventure;
import de.dorsalin.adventure.structure.Room;
import de.dorsalin.adventure.structure.StateManager;
import de.dorsalin.engine.geometry.Point3D;
import de.dorsalin.engine.geometry.collision.BoundingBox;
import de.dorsalin.engine.util.Tools;

import java.awt.Color;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.util.function.BooleanSupplier;

/**
 * Test helper: plays the adventure with the demo chapter in its window at the screen's top left,
 * with real mouse and key input.
 */
final class Play {
	static final int LEFT = InputEvent.BUTTON1_DOWN_MASK, MIDDLE = InputEvent.BUTTON2_DOWN_MASK, RIGHT = InputEvent.BUTTON3_DOWN_MASK;
	static Robot robot;

	static void start() throws Exception {
		Adventure.main(new String[] { "chapters/demo/yard.properties" });
		robot = new Robot();
		Thread.sleep(4000);
	}

	/** Clicks "Start new game" in the main menu and waits for the room. */
	static void newGame() throws Exception {
		click(60, 36, LEFT);
		waitFor(() -> StateManager.getInstance().equals(State.NORMAL), 10000);
		Thread.sleep(500);
	}

	static void move(int x, int y) throws Exception {
		robot.mouseMove(x, y);
		Thread.sleep(200);
	}

	static void click(int x, int y, int button) throws Exception {
		move(x, y);
		robot.mousePress(button);
		robot.mouseRelease(button);
		Thread.sleep(200);
	}

	static void click(Point3D screen, int button) throws Exception {
		click((int) screen.x, (int) screen.y, button);
	}

	static void key(int code) throws Exception {
		robot.keyPress(code);
		robot.keyRelease(code);
		Thread.sleep(200);
	}

	static boolean waitFor(BooleanSupplier condition, long millis) throws Exception {
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20))
			if (condition.getAsBoolean())
				return true;
		return condition.getAsBoolean();
	}

	static Room room() {
		return Adventure.getInstance().getActiveChapter().getActiveRoom();
	}

	static Object script(String code) {
		return Adventure.getInstance().getActiveChapter().getScriptInterpreter().eval(code);
	}

	/** Where a world point shows on the screen. */
	static Point3D screen(Point3D p) {
		return Tools.getProjectedScreenCoords(p);
	}

	/** Where the middle of an entity's mesh shows. */
	static Point3D screen(String scriptId) {
		BoundingBox b = (BoundingBox) ((AbstractEntity) script(scriptId)).getMesh().getBoundingVolume();
		return screen(new Point3D((b.getMin().x + b.getMax().x) / 2, (b.getMin().y + b.getMax().y) / 2, (b.getMin().z + b.getMax().z) / 2));
	}

	static Color pixel(int x, int y) {
		return robot.getPixelColor(x, y);
	}
}

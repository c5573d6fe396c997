/*
 * Feeds AWT key and mouse events, built by hand, to an InputManager on a bare Canvas and checks
 * how InputAction reports them. It covers an action that reports only the first press, an ordinary
 * action that reports while its key is held, and mouse movement summed into separate amounts per
 * direction.
 */
package de.dorsalin.engine.input;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Canvas;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;

class InputActionTest
{
	/**
	 * JUnit 5 makes a new instance for each test method, so each test gets its own canvas and
	 * manager.
	 */
	private final Canvas canvas = new Canvas();
	private final InputManager input = new InputManager(canvas);

	private KeyEvent key(int id)
	{
		return new KeyEvent(canvas, id, 0, 0, KeyEvent.VK_P, 'p');
	}

	private MouseEvent move(int x)
	{
		return new MouseEvent(canvas, MouseEvent.MOUSE_MOVED, 0, 0, x, 10, 0, false);
	}

	@Test
	void initialPressOnlyReportsEachPressOnceEvenWhenTheKeyRepeatsOrIsReset()
	{
		// Constructed with a second argument of 1; the reads below show it reports each physical
		// press once.
		InputAction action = new InputAction("once", 1);
		input.assignKey(action, KeyEvent.VK_P);
		input.keyPressed(key(KeyEvent.KEY_PRESSED));
		assertTrue(action.isPressed());
		// Reading a press consumes it.
		assertFalse(action.isPressed());
		action.reset();
		input.keyPressed(key(KeyEvent.KEY_PRESSED));
		// A second KEY_PRESSED without a release in between, as auto-repeat sends, stays
		// unreported even after reset.
		assertFalse(action.isPressed(), "a held, repeating key is not reported again after reset");
		input.keyReleased(key(KeyEvent.KEY_RELEASED));
		input.keyPressed(key(KeyEvent.KEY_PRESSED));
		assertTrue(action.isPressed());
	}

	@Test
	void heldReportsWhileDownAndATapBetweenReadsOnce()
	{
		InputAction action = new InputAction("held");
		input.assignKey(action, KeyEvent.VK_P);
		input.keyPressed(key(KeyEvent.KEY_PRESSED));
		assertTrue(action.isPressed());
		assertTrue(action.isPressed());
		input.keyReleased(key(KeyEvent.KEY_RELEASED));
		assertFalse(action.isPressed());
		input.keyPressed(key(KeyEvent.KEY_PRESSED));
		input.keyReleased(key(KeyEvent.KEY_RELEASED));
		// A press and release that both fall between two reads is still reported, once.
		assertTrue(action.isPressed());
		assertFalse(action.isPressed());
	}

	@Test
	void moveAmountsAddUpPerDirectionUntilRead()
	{
		InputAction left = new InputAction("left");
		InputAction right = new InputAction("right");
		// As the amounts below show, code 0 collects moves toward smaller x and code 1 moves
		// toward larger x.
		input.assignMouse(left, 0);
		input.assignMouse(right, 1);
		input.setMouseLocation(20, 10);
		input.mouseMoved(move(14));
		input.mouseMoved(move(11));
		input.mouseMoved(move(13));
		// From x 20, moves to 14 and 11 go left by 6 and 3, giving 9, and the move to 13 goes
		// right by 2.
		assertEquals(9, left.getAmount());
		// Reading an amount resets it to zero.
		assertEquals(0, left.getAmount());
		assertEquals(2, right.getAmount());
	}
}

/*
 * Starts the input tutorial with output captured and the pointer at (400, 300), taps P, clicks the
 * left button and moves the pointer 30 pixels left, then checks the output and the camera's Y
 * rotation of 30.
 */
package tutorial;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.dorsalin.engine.camera.Camera;

import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class CreateAndProcessInputActionsTest
{
	@Test
	void printsOncePerTapAndClickAndTurnsWithTheMouse() throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		Robot robot = new Robot();
		robot.mouseMove(400, 300);
		CreateAndProcessInputActions.main(new String[0]);
		Thread.sleep(3000);
		robot.keyPress(KeyEvent.VK_P);
		robot.keyRelease(KeyEvent.VK_P);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseMove(370, 300);
		Thread.sleep(500);
		// Exact equality means each action printed only once, not again on release.
		assertEquals("Key P was pressed\nLeft mouse button was pressed\n", out.toString());
		assertEquals(30, Camera.getInstance().getRotY(), 0.001, "turned left by the pixels moved");
	}
}

/*
 * Starts the first-person camera tutorial, then uses Robot to hold W for 300 ms and move the
 * pointer 50 pixels right. It checks the Camera singleton's position and y rotation afterwards.
 */
package tutorial;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dorsalin.engine.camera.Camera;

import java.awt.Robot;
import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;

class AddFirstPersonCamTest
{
	@Test
	void keysMoveAndTheMouseTurnsTheCamera() throws Exception
	{
		Robot robot = new Robot();
		// The pointer starts at (400, 300) before the window opens, so the later move to 450 is a
		// 50-pixel turn.
		robot.mouseMove(400, 300);
		AddFirstPersonCam.main(new String[0]);
		// Waits for the window to come up before sending input.
		Thread.sleep(3000);
		robot.keyPress(KeyEvent.VK_W);
		Thread.sleep(300);
		robot.keyRelease(KeyEvent.VK_W);
		robot.mouseMove(450, 300);
		Thread.sleep(500);
		Camera camera = Camera.getInstance();
		assertTrue(camera.getPosZ() < -1 && camera.getPosX() == 0, "moved forward: " + camera.getPosZ());
		// 50 pixels at 0.2 degrees each is 10 degrees, with a turn to the right stored as a
		// negative y rotation.
		assertEquals(-10, camera.getRotY(), 0.001, "turned right by 0.2 degrees a pixel");
	}
}

/*
 * Starts the bare application and, after three seconds, checks the capture for FPS text in the
 * top-left 100x30 corner and black at the centre.
 */
package tutorial;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class NewApplicationTest
{
	@Test
	void showsAnEmptySceneWithTheFpsCounter() throws Exception
	{
		NewApplication.main(new String[0]);
		BufferedImage image = Screen.shoot(3000);
		int textPixels = 0;
		for (int x = 0; x < 100; x++)
			for (int y = 0; y < 30; y++)
				if (Screen.at(image, x, y).getRed() > 128)
					textPixels++;
		assertTrue(textPixels > 10, "FPS text drawn at the top left");
		// Masking with 0xffffff drops the alpha byte, so only pure black (0, 0, 0) passes.
		assertEquals(0, image.getRGB(400, 300) & 0xffffff, "the scene is empty");
	}
}

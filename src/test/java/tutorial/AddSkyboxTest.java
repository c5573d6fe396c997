/*
 * Starts the skybox tutorial and checks, three seconds later, that two points of the screen
 * capture show the north face's colour.
 */
package tutorial;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class AddSkyboxTest
{
	@Test
	void fillsTheViewWithTheNorthFaceAheadOfTheCamera() throws Exception
	{
		AddSkybox.main(new String[0]);
		BufferedImage image = Screen.shoot(3000);
		// The face image's top-left pixel stands for its whole colour in both comparisons.
		int north = ImageIO.read(new File("images/skybox/desert/neg_z.jpg")).getRGB(0, 0);
		assertEquals(north, image.getRGB(400, 300));
		assertEquals(north, image.getRGB(790, 590));
	}
}

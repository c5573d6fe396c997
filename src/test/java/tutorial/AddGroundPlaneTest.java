/*
 * Starts the ground plane tutorial and checks, from one screen image, that the plane fills the
 * centre in its texture's colour with black beyond its far edge and before its near edge.
 */
package tutorial;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class AddGroundPlaneTest
{
	@Test
	void showsTheTexturedPlaneInFrontOfTheCamera() throws Exception
	{
		AddGroundPlane.main(new String[0]);
		BufferedImage image = Screen.shoot(3000);
		int texture = ImageIO.read(new File("images/misc/blech.jpg")).getRGB(0, 0);
		// Sampling exactly the texture's first pixel colour only works if the plane is drawn
		// without lighting.
		assertEquals(texture, image.getRGB(400, 300), "the plane, unlit, in its texture's color");
		assertEquals(0xff000000, image.getRGB(400, 150), "nothing beyond the plane's far edge");
		assertEquals(0xff000000, image.getRGB(400, 450), "nothing before its near edge");
	}
}

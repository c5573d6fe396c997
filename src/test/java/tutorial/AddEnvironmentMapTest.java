/*
 * Starts the environment map tutorial and checks, from one screen image, that the left model is
 * tinted blue and the right one sand-coloured.
 */
package tutorial;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class AddEnvironmentMapTest
{
	@Test
	void tintsTheLeftModelWithTheSphereMapAndTheRightWithTheCubeMap() throws Exception
	{
		AddEnvironmentMap.main(new String[0]);
		BufferedImage image = Screen.shoot(4000);
		Color left = Screen.at(image, 290, 400), right = Screen.at(image, 510, 400);
		// The sphere map placeholder is light blue, the cube map's faces sand colors.
		assertTrue(left.getBlue() > 150 && left.getBlue() > left.getRed() + 40, "blue left model: " + left);
		assertTrue(right.getRed() > 150 && right.getRed() > right.getBlue() + 40, "sand right model: " + right);
	}
}

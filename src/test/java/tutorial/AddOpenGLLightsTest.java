/*
 * Starts the OpenGL lights tutorial and samples the sphere's left side, right side and top centre
 * in one screen image. The samples show the green, red and white lighting, with a corner sample
 * staying black.
 */
package tutorial;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class AddOpenGLLightsTest
{
	@Test
	void lightsTheSphereGreenFromTheLeftRedFromTheRightAndWhiteFromTheFront() throws Exception
	{
		AddOpenGLLights.main(new String[0]);
		BufferedImage image = Screen.shoot(3000);
		Color left = Screen.at(image, 230, 300);
		Color right = Screen.at(image, 570, 300);
		Color front = Screen.at(image, 400, 230);
		// Each channel check pairs a high value for the expected colour with a low value for the
		// other one, so a white highlight fails it.
		assertTrue(left.getGreen() > 150 && left.getRed() < 100, "green on the left: " + left);
		assertTrue(right.getRed() > 150 && right.getGreen() < 100, "red on the right: " + right);
		assertTrue(front.getRed() > 200 && front.getGreen() > 200 && front.getBlue() > 200, "white in front: " + front);
		assertTrue(Screen.at(image, 50, 550).getRGB() == Color.BLACK.getRGB(), "nothing around the sphere");
	}
}

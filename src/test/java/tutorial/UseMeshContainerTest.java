package tutorial;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class UseMeshContainerTest
{
	@Test
	void drawsTheThreeModelsAndTheirShadowsBehindThemOnTheGround() throws Exception
	{
		UseMeshContainer.main(new String[0]);
		BufferedImage image = Screen.shoot(4000);
		for (int x : new int[] { 270, 400, 530 })
			assertTrue(Screen.at(image, x, 300).getRed() > 150, "model at x " + x);
		// The light stands high in front, so the shadows fall behind the feet, between the legs.
		assertEquals(new Color(38, 38, 38), Screen.at(image, 398, 420), "shadow");
		assertEquals(Color.BLACK, Screen.at(image, 398, 470), "no shadow before the feet");
	}
}

/*
 * Starts the 3D model tutorial, takes three screen images 150 ms apart, and checks the plant's
 * colour at the left and the figure's colour at the centre. It also checks that pixels in the
 * figure's leg area change between the images while the figure walks.
 */
package tutorial;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class Add3DModelTest
{
	@Test
	void showsThePlantAtTheLeftAndTheFigureWalkingAtTheOrigin() throws Exception
	{
		Add3DModel.main(new String[0]);
		// The walk's poses run rest, forward, forward, rest, back, back: three shots 150 ms apart always
		// catch a change.
		BufferedImage first = Screen.shoot(4000), second = Screen.shoot(150), third = Screen.shoot(150);
		Color plant = Screen.at(first, 200, 400), figure = Screen.at(first, 400, 300);
		assertTrue(plant.getGreen() > 80 && plant.getGreen() > 2 * plant.getRed(), "green plant at the left: " + plant);
		assertTrue(figure.getRed() > 100 && figure.getBlue() > 60, "figure at the origin: " + figure);
		// Counts pixels in the 140x140 area below the figure that differ from the first image in
		// either later image.
		int changed = 0;
		for (int x = 330; x < 470; x++)
			for (int y = 360; y < 500; y++)
				if (first.getRGB(x, y) != second.getRGB(x, y) || first.getRGB(x, y) != third.getRGB(x, y))
					changed++;
		assertTrue(changed > 300, "walk moves the legs: " + changed);
	}
}

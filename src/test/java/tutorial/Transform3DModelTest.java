/*
 * Starts the transform tutorial and, after four seconds, tests where lit pixels lie in fixed
 * rectangles of the capture: the middle copy runs from the centre to the bottom, and the outer
 * copies appear only in the bottom strip.
 */
package tutorial;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class Transform3DModelTest
{
	/** Mean row of the lit pixels in the rectangle, -1 when none is lit. */
	private static int meanRow(BufferedImage image, int x0, int y0, int x1, int y1)
	{
		int sum = 0, count = 0;
		for (int x = x0; x < x1; x++)
			for (int y = y0; y < y1; y++)
				if ((image.getRGB(x, y) & 0xffffff) != 0)
				{
					sum += y;
					count++;
				}
		// Integer division floors the mean; for example, lit rows 10 and 13 give 11.
		return count == 0 ? -1 : sum / count;
	}

	@Test
	void showsTheMiddleCopyUntouchedAndTheOuterOnesMovedTurnedAndSquashed() throws Exception
	{
		Transform3DModel.main(new String[0]);
		BufferedImage image = Screen.shoot(4000);
		assertTrue(meanRow(image, 390, 300, 410, 320) > 0 && meanRow(image, 370, 550, 390, 570) > 0, "middle copy standing");
		assertTrue(meanRow(image, 560, 0, 800, 500) < 0 && meanRow(image, 0, 40, 240, 500) < 0, "outer copies squashed low");
		int right = meanRow(image, 600, 500, 740, 600), leftLow = meanRow(image, 70, 500, 110, 600), leftHigh = meanRow(image, 150, 500, 190, 600);
		assertTrue(right > 0, "right copy moved right");
		// Rows grow downward, so leftLow lying more than 25 rows below leftHigh means the copy
		// rises toward its right.
		assertTrue(leftLow > 0 && leftHigh > 0 && leftLow - leftHigh > 25, "left copy moved left, turned up to the right: " + leftLow + " " + leftHigh);
	}
}

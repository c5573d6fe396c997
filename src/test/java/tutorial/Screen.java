package tutorial;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;

/**
 * Test helper: what a started program shows in its 800x600 window at the screen's top left.
 */
public final class Screen
{
	public static BufferedImage shoot(long waitMillis) throws AWTException, InterruptedException
	{
		Thread.sleep(waitMillis);
		return new Robot().createScreenCapture(new Rectangle(0, 0, 800, 600));
	}

	public static Color at(BufferedImage image, int x, int y)
	{
		return new Color(image.getRGB(x, y));
	}
}

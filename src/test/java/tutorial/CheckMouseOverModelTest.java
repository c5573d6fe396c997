/*
 * Starts the mouse-picking tutorial with output captured and moves the pointer to four points,
 * checking after each that the latest printed answer matches the expected one in over.
 */
package tutorial;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Robot;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class CheckMouseOverModelTest
{
	@Test
	void printsTrueOnlyWhileThePointerIsOverTheModel() throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		CheckMouseOverModel.main(new String[0]);
		Robot robot = new Robot();
		int[][] points = { { 400, 400 }, { 400, 520 }, { 378, 520 }, { 100, 100 } };
		boolean[] over = { true, false, true, false };
		Thread.sleep(3000);
		for (int i = 0; i < points.length; i++)
		{
			robot.mouseMove(points[i][0], points[i][1]);
			Thread.sleep(500);
			// Only text from the last "Is the" onward counts, so older answers are ignored; if
			// none was printed, the index is -1 and substring throws.
			String printed = out.toString().substring(out.toString().lastIndexOf("Is the"));
			assertTrue(printed.trim().equals("Is the mouse positioned over the model?: " + over[i]), i + ": " + printed);
		}
	}
}

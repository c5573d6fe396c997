/*
 * Runs the collision tutorial with standard output captured and, after four seconds, checks the
 * printed line count, that the last line reports a collision, and the figure's blue at (360, 400).
 */
package tutorial;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class CheckCollisionsTest
{
	@Test
	void printsEachFrameThatTheOverlappingBoxesCollide() throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		CheckCollisions.main(new String[0]);
		Color figure = Screen.at(Screen.shoot(4000), 360, 400);
		// Splitting on the platform separator gives one entry per printed line; the trailing
		// separator adds no empty entry, because split drops trailing empty strings.
		String[] lines = out.toString().split(System.lineSeparator());
		assertTrue(lines.length > 20, "printed each frame: " + lines.length);
		assertTrue(lines[lines.length - 1].equals("Do the models collide?: true"), lines[lines.length - 1]);
		assertTrue(figure.getBlue() > 100, "figure in its texture's colour, not the boxes' yellow: " + figure);
	}
}

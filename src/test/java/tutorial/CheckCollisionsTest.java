package tutorial;

import static org.junit.jupiter.api.Assertions.assertTrue;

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
		Thread.sleep(4000);
		String[] lines = out.toString().split(System.lineSeparator());
		assertTrue(lines.length > 20, "printed each frame: " + lines.length);
		assertTrue(lines[lines.length - 1].equals("Do the models collide?: true"), lines[lines.length - 1]);
	}
}

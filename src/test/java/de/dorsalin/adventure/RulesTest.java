/*
 * Tests three scheduler and script rules, using an interpreter that can reach the scheduler and a
 * log. They check when a concurrent action starts relative to queued actions, that a call to an
 * absent script method is skipped, and that an unreadable chapter file raises
 * IllegalArgumentException naming its path.
 */
package de.dorsalin.adventure;

import static org.junit.jupiter.api.Assertions.*;

import de.dorsalin.adventure.actions.ActionScheduler;
import de.dorsalin.adventure.actions.custom.CallScriptedMethod;
import de.dorsalin.adventure.actions.custom.RunCode;
import de.dorsalin.adventure.actions.custom.concurrent.AbstractConcurrentAction;
import de.dorsalin.adventure.io.ChapterReader;
import de.dorsalin.adventure.script.ScriptInterpreter;

import javax.media.opengl.GL;

import org.junit.jupiter.api.Test;

/** The rules the adventure rests on: the scheduler's order, missing script methods, unreadable chapters. */
class RulesTest {
	final ActionScheduler scheduler = ActionScheduler.getInstance();
	final ScriptInterpreter interpreter = new ScriptInterpreter();
	final StringBuilder log = new StringBuilder();

	/**
	 * JUnit creates a new instance for each test, so every test starts with an empty log and its
	 * own interpreter.
	 */
	RulesTest() {
		interpreter.bindVariable("scheduler", scheduler);
		interpreter.bindVariable("log", log);
	}

	@Test
	void aConcurrentActionStartsAfterTheActionsQueuedBeforeItAndThenRunsEachFrame() {
		scheduler.add(new RunCode("log.append(\"a\");", interpreter));
		scheduler.add(new AbstractConcurrentAction(null) {
			public void update(long elapsedTime) {
				log.append("c");
			}

			public void draw(GL gl) {}

			public void finishUp() {}
		}, interpreter);
		scheduler.add(new RunCode("log.append(\"b\");", interpreter));
		for (int i = 0; i < 4; i++)
			scheduler.update(10);
		// Four updates give five letters: c comes between a and b, and two more c follow on later
		// frames.
		assertEquals("acbcc", log.toString());
	}

	@Test
	void aMethodTheScriptLacksIsSkippedAndTheQueueGoesOn() {
		scheduler.add(new CallScriptedMethod(interpreter, "nobodyOnLookAt()"));
		scheduler.add(new RunCode("log.append(\"next\");", interpreter));
		scheduler.update(10);
		// Two updates are enough for both the skipped call and the RunCode to leave the queue.
		scheduler.update(10);
		assertEquals("next", log.toString());
		assertTrue(scheduler.getQueue().isEmpty());
	}

	@Test
	void aMissingChapterFileIsReportedByName() {
		Exception e = assertThrows(IllegalArgumentException.class,
				() -> new ChapterReader().readChapter("chapters/demo/missing.properties", null));
		assertTrue(e.getMessage().contains("chapters/demo/missing.properties"));
	}
}

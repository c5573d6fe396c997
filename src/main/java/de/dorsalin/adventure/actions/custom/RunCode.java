package de.dorsalin.adventure.actions.custom;

import de.dorsalin.adventure.actions.AbstractAction;
import de.dorsalin.adventure.actions.ActionScheduler;
import de.dorsalin.adventure.script.ScriptInterpreter;

import javax.media.opengl.GL;

/**
 * Runs script code once and removes itself. Removed before it ran (a click skipping it), it still
 * runs the code, so a cutscene's last step is not lost.
 */
public class RunCode extends AbstractAction {
	private String code = null;
	private ScriptInterpreter interpreter = null;
	private boolean done = false;

	public RunCode(String code, ScriptInterpreter interpreter) {
		this.code = code;
		this.interpreter = interpreter;
	}

	@Override
	public void update(long elapsedTime) {
		done = true;
		interpreter.eval(code);
		ActionScheduler.getInstance().removeFirst();
	}

	@Override
	public void draw(GL gl) {}

	@Override
	public void finishUp() {
		if (!done) {
			done = true;
			interpreter.eval(code);
		}
	}
}

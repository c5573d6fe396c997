package de.dorsalin.adventure.actions.custom;

import de.dorsalin.adventure.actions.AbstractAction;
import de.dorsalin.adventure.actions.ActionScheduler;
import de.dorsalin.adventure.script.ScriptInterpreter;

import javax.media.opengl.GL;

/**
 * Calls a chapter script's method, e.g. "bobOnTalkTo()", once and removes itself. A method the
 * script does not define is reported and skipped.
 */
public class CallScriptedMethod extends AbstractAction {
	private ScriptInterpreter interpreter = null;
	private String call = null;

	public CallScriptedMethod(ScriptInterpreter interpreter, String call) {
		this.interpreter = interpreter;
		this.call = call;
	}

	@Override
	public void update(long elapsedTime) {
		interpreter.eval(call);
		ActionScheduler.getInstance().removeFirst();
	}

	@Override
	public void draw(GL gl) {}

	@Override
	public void finishUp() {}
}

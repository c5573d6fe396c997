package de.dorsalin.adventure.script;

import bsh.EvalError;
import bsh.Interpreter;

/**
 * A BeanShell interpreter for a chapter's scripts. The adventure's action, state, conversation and
 * path classes are imported; an error in a script is printed and the game goes on.
 */
public class ScriptInterpreter {
	private Interpreter interpreter = new Interpreter();

	public ScriptInterpreter() {
		eval("import de.dorsalin.adventure.actions.custom.*; import de.dorsalin.adventure.actions.custom.concurrent.*;"
				+ " import de.dorsalin.adventure.enums.*; import de.dorsalin.adventure.conversation.*;"
				+ " import de.dorsalin.engine.camera.*; import de.dorsalin.engine.geometry.*; import de.dorsalin.engine.path.*;");
	}

	public void bindVariable(String name, Object value) {
		try {
			interpreter.set(name, value);
		} catch (EvalError e) {
			System.err.println("Script: cannot bind " + name + ": " + e.getMessage());
		}
	}

	/** Runs the code; returns its value, or null when it fails. */
	public Object eval(String code) {
		try {
			return interpreter.eval(code);
		} catch (EvalError e) {
			System.err.println("Script error in '" + code + "': " + e.getMessage());
			return null;
		}
	}
}

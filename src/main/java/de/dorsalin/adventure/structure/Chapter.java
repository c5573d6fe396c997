package de.dorsalin.adventure.structure;

import de.dorsalin.adventure.conversation.Conversation;
import de.dorsalin.adventure.script.ScriptInterpreter;

import java.util.LinkedList;

import javax.media.opengl.GL;

/**
 * A chapter of the game: its room, its conversations and the interpreter running its script.
 */
public class Chapter {
	private Room room = null;
	private ScriptInterpreter interpreter = null;
	private LinkedList<Conversation> conversations = new LinkedList<Conversation>();

	public Chapter(ScriptInterpreter interpreter) {
		this.interpreter = interpreter;
	}

	public Room getActiveRoom() {
		return room;
	}

	public void setActiveRoom(Room room) {
		this.room = room;
	}

	public ScriptInterpreter getScriptInterpreter() {
		return interpreter;
	}

	public void addConversation(Conversation c) {
		conversations.add(c);
	}

	public void update(long elapsedTime) {
		room.update(elapsedTime);
		for (Conversation c : conversations)
			c.update(elapsedTime);
	}

	/** Draws the room, then the inventory and a running conversation's menu on top. */
	public void draw(GL gl) {
		room.draw(gl);
		room.getPlayer().getInventory().draw();
		for (Conversation c : conversations)
			c.draw(gl);
	}
}

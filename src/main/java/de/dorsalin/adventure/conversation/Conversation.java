/*
 * Runs a dialogue menu. Branches are staged in branchesToAdd and merged into the ordered map by
 * update, which also rebuilds the menu from the available branches while the conversation runs. On
 * each draw while running, the state is set to TALK, and only when the sequential action queue is
 * empty is the menu shown and a left click handled. The sentences of the clicked branch are queued
 * as Say actions, each followed by an optional RunCode. Choosing the branch with id quit stops the
 * conversation and restores the state saved earlier.
 */
package de.dorsalin.adventure.conversation;

import de.dorsalin.adventure.actions.AbstractAction;
import de.dorsalin.adventure.actions.ActionScheduler;
import de.dorsalin.adventure.actions.custom.RunCode;
import de.dorsalin.adventure.actions.custom.Say;
import de.dorsalin.adventure.enums.State;
import de.dorsalin.adventure.structure.Chapter;
import de.dorsalin.adventure.structure.StateManager;
import de.dorsalin.engine.effect.ortho.ListMenuRenderer;
import de.dorsalin.engine.enums.Font;
import de.dorsalin.engine.input.InputAction;
import de.dorsalin.engine.input.InputManager;
import de.dorsalin.engine.material.Color4f;

import java.util.LinkedHashMap;
import java.util.LinkedList;

import javax.media.opengl.GL;

public class Conversation {
	private boolean run = false;
	/**
	 * LinkedHashMap keeps insertion order, so the menu lists branches in the order they were first
	 * added; re-adding an id replaces the branch but keeps its position.
	 */
	private LinkedHashMap<String, Branch> branches = null;
	private LinkedList<Branch> branchesToAdd = null;
	private InputManager input = null;
	private ListMenuRenderer listMenu = null;
	private String id = null;
	private Chapter chapter = null;
	private State backupState = null;

	public Conversation(String id, Chapter chapter, InputManager input) {
		this.id = id;
		branches = new LinkedHashMap<String, Branch>();
		branchesToAdd = new LinkedList<Branch>();
		this.input = input;
		this.chapter = chapter;
		listMenu = new ListMenuRenderer(100, 300, 10, 10, new Color4f(1f, 1f, 0f,
				1f), new Color4f(), new Color4f(0f, 0f, 0f, 0.65f),
				Font.HELVETICA_18);
	}

	public String getScriptId() {
		return id;
	}

	public void addBranch(Branch branch) {
		branchesToAdd.add(branch);
		// Merging right away lets getBranch find the branch at once; the menu is rebuilt here only
		// if the conversation is running.
		this.update(0);
	}

	public Branch getBranch(String id) {
		return branches.get(id);
	}

	public void start() {
		run = true;
	}

	public void update(long elapsedTime) {
		for (Branch b : branchesToAdd)
			branches.put(b.getId(), b);
		branchesToAdd.clear();

		if (!run) return;
		listMenu.clear();

		for (Branch b : branches.values())
			if (b.isAvailable())
				listMenu.add(b.getTitle(), b.getId());
	}

	public void draw(GL gl) {
		if (!run) return;
		// The state is saved on the first draw while running and is never reset, so a later
		// restart restores the state saved the first time.
		if (backupState == null)
			backupState = StateManager.getInstance().getState();
		StateManager.getInstance().setState(State.TALK);

		AbstractAction action = ActionScheduler.getInstance().getFirst();
		// While any sequential action such as a queued Say is pending, the menu is hidden and
		// clicks are ignored.
		if (action != null)
			return;
		listMenu.draw(input.getMouseX(), input.getMouseY());

		InputAction leftBtn = null;

		// If several mouse actions are named left click, the last one in the list is used.
		for (InputAction ia : input.getMouseActions())
			if (ia != null && ia.getName().equals("left click"))
				leftBtn = ia;

		if (leftBtn != null && leftBtn.isPressed()) {
			String entryId = listMenu
					.getEntryId(input.getMouseX(), input.getMouseY());
			if (entryId != null) {
				// Entry ids come from branch ids in update, so the lookup matches a key in the
				// map.
				for (Sentence sent : branches.get(entryId).getSentences()) {
					if (!entryId.equals("quit")) {
						// An unavailable branch drops out of the menu at the next update; each
						// sentence's Say is queued before its RunCode, so speech and code
						// alternate in sentence order.
						branches.get(entryId).setAvailable(false);
						branches.get(entryId).markAsSaid();
						ActionScheduler.getInstance().add(new Say(sent));
						if (sent.getScriptCode() != null)
							ActionScheduler
									.getInstance()
									.add(new RunCode(sent.getScriptCode(),
											chapter.getScriptInterpreter()));
					} else {
						// the quit branch ends the conversation
						run = false;
						// The state is restored before the quit sentences are queued, and with run
						// false, draw stops forcing TALK from then on.
						StateManager.getInstance().setState(backupState);
						ActionScheduler.getInstance().add(new Say(sent));
						if (sent.getScriptCode() != null)
							ActionScheduler
									.getInstance()
									.add(new RunCode(sent.getScriptCode(),
											chapter.getScriptInterpreter()));
					}
				}
			}
		}
	}
}

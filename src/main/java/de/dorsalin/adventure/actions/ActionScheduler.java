/*
 * Keeps one shared sequential queue, where only the head action is updated and drawn each frame,
 * and a concurrent queue whose actions are all updated and drawn together. Actions leave through
 * removeFirst, poll or removeConcurrentAction, and each of these calls finishUp before dropping
 * the action. The script-bound add sends a concurrent action through the sequential queue, so it
 * starts only after the actions queued before it have finished.
 */
package de.dorsalin.adventure.actions;

import de.dorsalin.adventure.actions.custom.RunCode;
import de.dorsalin.adventure.actions.custom.concurrent.AbstractConcurrentAction;
import de.dorsalin.adventure.script.ScriptInterpreter;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.media.opengl.GL;

public class ActionScheduler {
	private static ActionScheduler instance = new ActionScheduler();
	private LinkedList<AbstractAction> queue = null;
	public ConcurrentLinkedQueue<AbstractConcurrentAction> queueConcurrent = null;

	private ActionScheduler() {
		queue = new LinkedList<AbstractAction>();
		queueConcurrent = new ConcurrentLinkedQueue<AbstractConcurrentAction>();
	}

	public static ActionScheduler getInstance() {
		return instance;
	}

	public LinkedList<AbstractAction> getQueue() {
		return queue;
	}

	public void add(AbstractAction action) {
		queue.add(action);
	}

	// binds the action in the script interpreter and queues a script call that starts it concurrently
	public void add(AbstractConcurrentAction action, ScriptInterpreter i) {
		// The binding name comes from the hash code, so a hash code of 42 gives the name action42,
		// which the queued script then refers to.
		String scriptId = "action" + Integer.toString(action.hashCode());
		i.bindVariable(scriptId, action);
		queue.add(new RunCode(
				"scheduler.queueConcurrent.add("
						+ scriptId + ")", i));
	}

	public void clear() {
		// The queue is copied and emptied before any finishUp runs, so a finishUp that calls back
		// into the scheduler sees an empty queue and does not disturb this loop.
		List<AbstractAction> list = new LinkedList<AbstractAction>();
		list.addAll(queue);
		queue.clear();
		for (AbstractAction action : list) {
			action.finishUp();
		}
	}

	public void removeFirst() {
		if (queue.size() > 0) {
			// finishUp runs before removal, so actions that do their work in finishUp, such as
			// AbortCloseUp, still do it when removed this way.
			getFirst().finishUp();
			queue.remove();
		}
	}

	public void removeConcurrentAction(AbstractConcurrentAction action) {
		// The size check looks at the whole concurrent queue, not at whether this action is in it.
		if (queueConcurrent.size() > 0) {
			action.finishUp();
			queueConcurrent.remove(action);
		}
	}

	public AbstractAction getFirst() {
		return queue.peek();
	}

	public AbstractAction poll() {
		// This returns the head after its finishUp has run, or null when the queue is empty.
		if (queue.size() > 0)
			getFirst().finishUp();
		return queue.poll();
	}
	
	public LinkedList<AbstractAction> getGameActions() { 
		// This is a shallow copy, so callers can iterate it while actions remove themselves from
		// the real queue.
		LinkedList<AbstractAction> actions = new LinkedList<AbstractAction>();
		for (AbstractAction action : queue)
			actions.add(action);
		return actions;
	}

	public void update(long elapsedTime) {
		// Only the head advances; when it removes itself here, the next action first runs on the
		// following call.
		if (queue.peek() != null)
			queue.peek().update(elapsedTime);
		for (AbstractConcurrentAction cga : queueConcurrent)
			cga.update(elapsedTime);
	}

	public void draw(GL gl) {
		if (queue.peek() != null)
			queue.peek().draw(gl);
		for (AbstractConcurrentAction cga : queueConcurrent)
			cga.draw(gl);
	}
}

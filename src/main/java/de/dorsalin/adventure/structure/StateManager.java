package de.dorsalin.adventure.structure;

import de.dorsalin.adventure.enums.State;

/**
 * Singleton holding the game's state; the game starts in the menu.
 */
public class StateManager {
	private static StateManager instance = new StateManager();
	private volatile State state = State.MENU;

	private StateManager() {
	}

	public static StateManager getInstance() {
		return instance;
	}

	public State getState() {
		return state;
	}

	public void setState(State state) {
		this.state = state;
	}

	public boolean equals(State s) {
		return state == s;
	}
}

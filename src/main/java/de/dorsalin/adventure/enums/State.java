package de.dorsalin.adventure.enums;

/**
 * The states of the game; the state decides what input does and what is drawn.
 */
public enum State {
	LOADING, MENU, NORMAL, TALK, CINEMATIC, SHOW_SCREEN, NO_INPUT_CINEMATIC, MAP, CLOSE_UP, NO_INPUT
}

package de.dorsalin.adventure.enums;

/**
 * Ids of the game's mouse cursors.
 */
public enum CustomCursor {
	NORMAL, TALK, PICK_UP, USE, LEAVE, NO_ACTION_POSSIBLE
}

package de.dorsalin.adventure.conversation;

import de.dorsalin.adventure.entity.character.AbstractCharacter;

/**
 * A line said by a character, with the script code (or null) to run after it.
 */
public class Sentence {
	private AbstractCharacter speaker = null;
	private String text = null;
	private String scriptCode = null;

	public Sentence(AbstractCharacter speaker, String text, String scriptCode) {
		this.speaker = speaker;
		this.text = text;
		this.scriptCode = scriptCode;
	}

	public AbstractCharacter getSpeaker() {
		return speaker;
	}

	public String getText() {
		return text;
	}

	public String getScriptCode() {
		return scriptCode;
	}
}

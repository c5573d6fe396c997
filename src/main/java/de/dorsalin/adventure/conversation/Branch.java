package de.dorsalin.adventure.conversation;

import java.util.LinkedList;

/**
 * A choice in a conversation's menu: its title and the sentences it leads to.
 */
public class Branch {
	private String id = null;
	private String title = null;
	private boolean available = true;
	private boolean said = false;
	private LinkedList<Sentence> sentences = new LinkedList<Sentence>();

	public Branch(String id, String title) {
		this.id = id;
		this.title = title;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public boolean isAvailable() {
		return available;
	}

	public void setAvailable(boolean available) {
		this.available = available;
	}

	public void markAsSaid() {
		said = true;
	}

	/** Whether the branch was picked; scripts can ask it. */
	public boolean isSaid() {
		return said;
	}

	public LinkedList<Sentence> getSentences() {
		return sentences;
	}
}

/*
 * Holds one record of the search result together with its matches, kept in the order they were
 * added, and a collapsed flag that starts false. getMatches hands out the list itself, so changes
 * made through it show in the group.
 */
package com.brabeza.options;

import java.util.LinkedList;

import com.brabeza.Match;
import com.brabeza.Record;

/** A record of the search result with its matches; collapsed, its matches are hidden. */
public class Group {
	final ResultTableModel model;
	private final Record record;
	private final LinkedList<Match> matches = new LinkedList<Match>();
	private boolean collapsed = false;

	public Group(ResultTableModel model, Record record) {
		this.model = model;
		this.record = record;
	}

	public void addMatch(Match match) { matches.add(match); }
	public LinkedList<Match> getMatches() { return matches; }
	public Record getRecord() { return record; }
	public boolean isCollapsed() { return collapsed; }
	public void setCollapsed(boolean collapsed) { this.collapsed = collapsed; }
}

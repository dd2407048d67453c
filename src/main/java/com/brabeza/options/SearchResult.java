package com.brabeza.options;

import java.util.Vector;

import com.brabeza.Match;

/** The matches of a search, with the row shown first and the row selected (-1: the first match). */
public class SearchResult {
	final Vector matches;
	final int firstRow, selectedRow;

	public SearchResult(Vector matches, int firstRow, int selectedRow) {
		this.matches = matches;
		this.firstRow = firstRow;
		this.selectedRow = selectedRow;
	}

	/** the ids of the records that matched */
	Vector<Integer> getIds() {
		Vector<Integer> ids = new Vector<Integer>();
		for (Object m : matches) {
			Integer id = ((Match) m).getRecord().getId();
			// Each record counts once, in the order of its first match, however many matches it
			// has.
			if (!ids.contains(id)) ids.add(id);
		}
		return ids;
	}
}

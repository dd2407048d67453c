package com.brabeza.options;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.Vector;

import com.brabeza.Account;
import com.brabeza.DocumentView;
import com.brabeza.Match;
import com.brabeza.Record;

/**
 * Finds the records whose text in the chosen scope (0 all, 1 title, 2 details, 3 resource) holds
 * every word; a word that is a date matches the records of that day. A match names the record's
 * account, so records without one are not found. The matches become the document's matches.
 */
class Searcher {
	static final String[] SCOPES = { "All", "Title", "Details", "Resource" };

	Vector search(String text, int scope, DateFormatter dates, DocumentView document) {
		Vector<Match> results = new Vector<Match>();
		// Empty text gives no words, and a match needs a hit, so nothing is found.
		String[] words = text.isEmpty() ? new String[0] : text.toLowerCase().split("\\s+");
		for (Record r : document.getRecords()) {
			String[] fields = scoped(r, scope);
			String found = null;
			boolean all = true;
			for (String word : words) {
				// Every word must hit; the first hit's text is what the match shows.
				String hit = find(word, fields, r, dates);
				if (hit == null) all = false;
				else if (found == null) found = hit;
			}
			Account account = document.getAccount(r.getAccountId());
			if (all && found != null && account != null) results.add(new Match(r, account, found));
		}
		// The document's matches are replaced even when nothing is found.
		document.setMatches(new LinkedList<Match>(results));
		return results;
	}

	private static String[] scoped(Record r, int scope) {
		String title = r.getTitle().toString(), details = r.getDetails().toString(), resource = r.getResource();
		switch (scope) {
		case 1: return new String[] { title };
		case 2: return new String[] { details };
		case 3: return new String[] { resource };
		default: return new String[] { title, details, resource };
		}
	}

	private static String find(String word, String[] fields, Record r, DateFormatter dates) {
		// Text fields are tried before the word is read as a date; null fields are skipped.
		for (String field : fields)
			if (field != null && field.toLowerCase().contains(word)) return field;
		Date day = dates.parse(word);
		// The hit is the record's date as formatted, not the word that was typed.
		if (day != null && r.getDate() != null && sameDay(day, r.getDate())) return dates.format(r.getDate());
		return null;
	}

	private static boolean sameDay(Date a, Date b) {
		// Compared by year and day of year in the default time zone, ignoring the time; e.g. 9:00
		// and 23:00 on one day match.
		Calendar ca = Calendar.getInstance(), cb = Calendar.getInstance();
		ca.setTime(a);
		cb.setTime(b);
		return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
	}
}

package com.brabeza.options;

import java.util.ArrayList;

import com.brabeza.FilterRange;
import com.brabeza.Operator;

/** A named filter state: the selection of each of the toolbar's five filters. */
public class Account {
	private String name;
	private ArrayList<String> selections;

	public Account(String name, ArrayList<String> selections) {
		this.name = name;
		// The constructor copies the list, but getSelections and setSelections share the list with
		// the caller.
		this.selections = new ArrayList<String>(selections);
	}

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public ArrayList<String> getSelections() { return selections; }
	public void setSelections(ArrayList<String> selections) { this.selections = selections; }

	public String getDescription() {
		// The selections follow the name, separated by spaces.
		return name + " " + String.join(" ", selections);
	}

	/** does every selection match any value? */
	public boolean isDefault() {
		// Each selection is parsed without a document, so an unreadable or empty selection parses
		// to IS_ANY_VALUE and counts as default.
		for (String selection : selections)
			for (FilterRange range : FilterRange.parse(selection, false, null))
				if (range.getOperator() != Operator.IS_ANY_VALUE) return false;
		return true;
	}
}

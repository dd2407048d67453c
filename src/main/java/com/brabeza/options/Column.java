package com.brabeza.options;

/** A column of the search result table. */
public class Column {
	/**
	 * Titles in column order; the first column has no title.
	 */
	public static final String[] TITLES = { "", "Title", "Details" };
	final String title;
	final int size, alignment, index;

	public Column(String title, int size, int alignment, int index) {
		this.title = title;
		this.size = size;
		this.alignment = alignment;
		this.index = index;
	}
}

/*
 * Holds one account's id, its name and text, a changeable list of entries and an optional
 * annotation; DocumentView fills these on load and reads them on save.
 */
package com.brabeza;

import java.util.ArrayList;
import java.util.List;

import com.brabeza.spv.data.shadowData.Annotation;

/** An account of the document: its id, texts, entries and annotation. */
public class Account {
	private final Integer id;
	private final String[] texts;
	private final List<Entry> entries = new ArrayList<Entry>();
	private Annotation annotation;

	public Account(Integer id, String name, String text) {
		this.id = id;
		// Slot 0 holds the name and slot 1 the text; getText and toString index this array by
		// position.
		this.texts = new String[] { name, text };
	}

	public Integer getId() {
		return id;
	}

	/** 0: name, 1: text */
	public Object getText(int index) {
		return texts[index];
	}

	public List<Entry> getEntries() {
		return entries;
	}

	public Annotation getAnnotation() {
		return annotation;
	}

	public void setAnnotation(Annotation annotation) {
		this.annotation = annotation;
	}

	@Override
	public String toString() {
		return texts[0];
	}
}

/*
 * Keeps every registered listener in one list and passes each event only to those that implement
 * the matching interface, in the order they were added; one that implements both gets both events,
 * and one added twice is called twice. Listeners run while the registry's lock is held.
 */
package com.brabeza.options;

import java.util.ArrayList;
import java.util.List;

import com.brabeza.Entry;
import com.brabeza.Record;

/** Hands the document's events to the parts that listen for them. */
public class ListenerRegistry {
	private static final ListenerRegistry instance = new ListenerRegistry();
	private final List<Object> listeners = new ArrayList<Object>();

	public static ListenerRegistry getInstance() {
		return instance;
	}

	public synchronized void add(Object listener) {
		listeners.add(listener);
	}

	public synchronized void recordsLoaded(List<Record> records) {
		for (Object l : listeners)
			if (l instanceof RecordListener) ((RecordListener) l).onRecordsLoaded(records);
	}

	public synchronized void filterChanged(Entry entry, List<Entry> entries) {
		for (Object l : listeners)
			if (l instanceof FilterListener) ((FilterListener) l).onFilterChanged(entry, entries);
	}
}

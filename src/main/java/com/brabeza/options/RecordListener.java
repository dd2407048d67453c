package com.brabeza.options;

import java.util.List;

import com.brabeza.Record;

/** Told when a document's records are loaded. */
public interface RecordListener {
	/**
	 * Called with all of the document's records after each load.
	 */
	void onRecordsLoaded(List<Record> records);
}

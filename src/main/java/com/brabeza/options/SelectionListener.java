package com.brabeza.options;

import com.brabeza.DocumentView;

/** Told when the selection of a document changes. */
public interface SelectionListener {
	/**
	 * Receives the document whose selection has just changed.
	 */
	void applySelection(DocumentView view);
}

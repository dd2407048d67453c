package com.brabeza.options;

import com.brabeza.DocumentView;

/** Applies a filter state to the document of the workspace item it was made for. */
public class FilterStateCommand implements Command {
	final Object key;
	final Account state;

	public FilterStateCommand(Object key, Account state) {
		this.key = key;
		this.state = state;
	}

	public void execute() {
		DocumentView document = SPVFrame.getDocument();
		// Does nothing unless the shown document still comes from the key it was made for
		// (compared with equals).
		if (document != null && document.getSource().equals(key)) document.setFilter(state.getSelections());
	}
}

package com.brabeza.options;

/** Owner of the search result view. */
public interface ViewOwner {
	void refresh();
}

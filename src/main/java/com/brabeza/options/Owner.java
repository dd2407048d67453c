package com.brabeza.options;

/** Owner of a filter toolbar, told when a filter is applied. */
public interface Owner {
	void filterChanged(boolean reset, FilterToolBar bar);
}

package com.brabeza.options;

/** Selects one of its items by index. */
public interface ItemSelector {
	void select(int index);
}

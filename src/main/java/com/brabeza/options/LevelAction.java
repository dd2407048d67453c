package com.brabeza.options;

import java.util.LinkedList;

import com.brabeza.FilterRange;

/** Applies the level chosen in the level box; the second item stands for records without a level. */
class LevelAction extends StatusAction {
	LevelAction(FilterToolBar bar) {
		super(bar, FilterToolBar.allLevelsLabel, FilterType.LEVEL);
	}

	@Override
	LinkedList<FilterRange> ranges(int index, String item) {
		// Item 1 maps to level 0, meaning records without a level. Any other item must be a
		// number, or parseInt throws.
		return equal(index == 1 ? 0 : Integer.parseInt(item));
	}
}

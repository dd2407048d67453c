package com.brabeza.options;

/** Applies the type chosen in the type box: its position in the box is the type value. */
class TypeAction extends StatusAction {
	TypeAction(FilterToolBar bar, String allLabel) {
		super(bar, allLabel, FilterType.TYPE);
	}
}

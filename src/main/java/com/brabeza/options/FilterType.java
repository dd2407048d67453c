package com.brabeza.options;

/** The five filters of the toolbar, in the order of their selections. */
public enum FilterType {
	/**
	 * Selections follow the ordinal order, so reordering the constants shifts which selection each
	 * filter reads.
	 */
	STATUS, TYPE, DATE, LEVEL, RESOURCE
}

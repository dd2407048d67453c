package com.brabeza.options;

/** What the date dialog asks for. */
public enum DateMode {
	/**
	 * The only value, so every dialog opened in this mode asks for a date.
	 */
	DATE
}

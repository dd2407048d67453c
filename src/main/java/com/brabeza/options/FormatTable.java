package com.brabeza.options;

/** Maps the first field of a date format (day, month, year) to the options' order choice. */
public class FormatTable {
	/**
	 * The first field gives the index: day (0) gives choice 1, month (1) gives 2, year (2) gives
	 * 0.
	 */
	public static int[] formatIndex = { 1, 2, 0 };
}

package com.brabeza.options;

/** Scale the chart is painted at. */
public class ScaleSettings {
	/**
	 * One value for the whole program; 1.0 paints unscaled.
	 */
	public static double scale = 1.0;
}

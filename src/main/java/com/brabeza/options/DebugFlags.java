package com.brabeza.options;

/** Debug level of the dialogs; 0 in normal operation. */
public class DebugFlags {
	/**
	 * A single static value for the whole program.
	 */
	public static int debugLevel = 0;
}

package com.brabeza.options;

/** Alternative branches of the page setup; false in normal operation. */
public class Flags {
	/**
	 * A single static value for the whole program.
	 */
	public static boolean state = false;
}

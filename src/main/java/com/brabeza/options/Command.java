package com.brabeza.options;

/** Something the frame can run. */
public interface Command {
	/**
	 * Takes no arguments, so an implementation holds any state it needs.
	 */
	void execute();
}

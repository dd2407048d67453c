package com.brabeza.options;

/** While locked, a saved filter state is not restored (the frame locks it while a document loads). */
public class FilterLock {
	/**
	 * A count, not a flag, so nested lock/unlock pairs work. Each lock needs its own unlock.
	 */
	private static int locks = 0;

	public static synchronized void lock() { locks++; }
	public static synchronized void unlock() { locks--; }
	public static synchronized boolean isLocked() { return locks > 0; }
}

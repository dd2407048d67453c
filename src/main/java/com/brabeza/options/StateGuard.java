package com.brabeza.options;

/** While held, filter commands are not run (the frame holds it while a document loads). */
public class StateGuard {
	private static int holds = 0;

	public static synchronized void hold() { holds++; }
	public static synchronized void release() { holds--; }
	public static synchronized boolean isBlocked() { return holds > 0; }
}

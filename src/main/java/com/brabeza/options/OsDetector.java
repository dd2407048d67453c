package com.brabeza.options;

/** Tells which kind of system the program runs on. */
public class OsDetector {
	public enum Os { UNIX, LINUX, WINDOWS, OSX, MACOS }

	public Os getOs() {
		String name = System.getProperty("os.name", "").toLowerCase();
		if (name.startsWith("windows")) return Os.WINDOWS;
		// Tested before "mac", which also matches "mac os x".
		if (name.startsWith("mac os x")) return Os.OSX;
		if (name.startsWith("mac")) return Os.MACOS;
		if (name.startsWith("linux")) return Os.LINUX;
		// Anything else counts as UNIX, including an empty name.
		return Os.UNIX;
	}
}

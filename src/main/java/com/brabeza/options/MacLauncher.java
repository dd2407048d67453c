package com.brabeza.options;

/** Opens a path or link with the macOS open command. */
public class MacLauncher {
	public boolean open(String path) {
		// True only if open exits with 0.
		return Launcher.run("open", path);
	}
}

package com.brabeza.options;

/** Opens a path or link with the macOS open command. */
public class MacLauncher {
	public void open(String path) {
		Launcher.run("open", path);
	}
}

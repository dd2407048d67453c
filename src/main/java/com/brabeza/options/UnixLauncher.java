package com.brabeza.options;

/** Opens a path or link with xdg-open. */
public class UnixLauncher {
	public boolean open(String path, String query) {
		return Launcher.run("xdg-open", path + query);
	}
}

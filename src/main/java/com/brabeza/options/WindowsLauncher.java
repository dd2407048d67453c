package com.brabeza.options;

/** Opens a path or link with the Windows shell. */
public class WindowsLauncher {
	public boolean open(String path) {
		return Launcher.run("rundll32", "url.dll,FileProtocolHandler", path);
	}
}

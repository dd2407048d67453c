package com.brabeza.options;

import java.io.File;

/** The configuration directory of a vendor's product below the user's home. */
public class ConfigDirectory {
	private final String path;

	public ConfigDirectory(String vendor, String product) {
		String base = System.getenv("XDG_CONFIG_HOME");
		// An unset or empty XDG_CONFIG_HOME falls back to .config under the user's home.
		if (base == null || base.length() == 0)
			base = System.getProperty("user.home") + File.separator + ".config";
		// With vendor "brabeza" and product "spv" the path ends in brabeza/spv below the base.
		path = base + File.separator + vendor + File.separator + product;
	}

	public String getPath() {
		return path;
	}
}

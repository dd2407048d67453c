package com.brabeza.options;

import java.io.File;

/** The configuration the program reads from its settings. */
public class Config {
	/**
	 * Created when the class loads, so getInstance never returns null.
	 */
	private static final Config instance = new Config();

	public static Config getInstance() {
		return instance;
	}

	public static String getVendor() {
		return "brabeza";
	}

	public static String getProduct() {
		return "spv";
	}

	public String getUserName() {
		return Settings.userSetting().getValue();
	}

	/** no host is set for the connection */
	public boolean isDisabled() {
		// An empty host string counts as disabled.
		return Settings.hostSetting().getValue().length() == 0;
	}

	public String getDatePattern() {
		return Settings.dateFormatSetting().getValue();
	}

	public String getLastDirectory() {
		return Settings.lastDirectory().getValue();
	}

	/** keeps the directory of the path, or the path where it is a directory */
	public void setLastDirectory(String path) {
		File file = new File(path);
		// For "/a/b.txt" this keeps "/a"; for a bare file name getParent gives null, and null is
		// stored.
		Settings.lastDirectory().setValue(file.isDirectory() ? path : file.getParent());
	}
}

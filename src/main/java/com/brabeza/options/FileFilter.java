/*
 * Accepts directories, so the chooser can still move between folders, and files whose lower-cased
 * name ends with the extension, which must therefore be lower case to match.
 */
package com.brabeza.options;

import java.io.File;

/** A file chooser filter for files of one extension. */
public abstract class FileFilter extends javax.swing.filechooser.FileFilter {
	public abstract String getExtension();

	public boolean hasExtension(String path) {
		return path.toLowerCase().endsWith(getExtension());
	}

	@Override
	public boolean accept(File f) {
		return f.isDirectory() || hasExtension(f.getName());
	}

	@Override
	public String getDescription() {
		return "*" + getExtension();
	}
}

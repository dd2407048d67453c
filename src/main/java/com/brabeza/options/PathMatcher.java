package com.brabeza.options;

import java.io.File;

/** Tells which paths the open chooser offers: document files. */
class PathMatcher {
	boolean matches(String path) {
		// Only existing regular files match, never directories. The path is lower-cased before the
		// extension test.
		return new File(path).isFile() && path.toLowerCase().endsWith(SaveFileFilter.DOCUMENT_EXTENSION);
	}
}

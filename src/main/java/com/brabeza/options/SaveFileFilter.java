package com.brabeza.options;

/** The filter of the save-as chooser: document files. */
public class SaveFileFilter extends FileFilter {
	/**
	 * Also shown as the description of the open chooser's filter.
	 */
	static final String DOCUMENT_EXTENSION = ".xml";

	@Override
	public String getExtension() {
		return DOCUMENT_EXTENSION;
	}
}

package com.brabeza.options;

/** Hands the frame to the file chooser's action and filters. */
public class ChooserHost {
	final SPVFrame frame;

	/**
	 * Package-private, so only classes of this package create a host.
	 */
	ChooserHost(SPVFrame frame) {
		this.frame = frame;
	}
}

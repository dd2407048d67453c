package com.brabeza;

/** A document could not be written. */
public class SaveException extends Exception {
	/**
	 * DocumentView.save passes the file path as the message and the IOException as the cause.
	 */
	public SaveException(String message, Throwable cause) {
		super(message, cause);
	}
}

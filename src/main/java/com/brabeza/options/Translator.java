/*
 * Subclasses supply string lookup by key and value, and storage by key.
 */
package com.brabeza.options;

public abstract class Translator {

	public abstract String lookup(String key, String value);

	public abstract void store(String key, String value);
}

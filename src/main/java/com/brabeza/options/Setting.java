package com.brabeza.options;

import java.util.prefs.Preferences;

/** One typed option with a default, kept in the user's preferences. */
public class Setting<T> {
	/**
	 * All settings share one preferences node, so every key must be unique among them.
	 */
	private static final Preferences store = Preferences.userNodeForPackage(Setting.class);
	private final String key;
	private final T defaultValue;

	Setting(String key, T defaultValue) {
		this.key = key;
		this.defaultValue = defaultValue;
	}

	@SuppressWarnings("unchecked")
	public T getValue() {
		String stored = store.get(key, null);
		// An absent key yields the default without storing it.
		if (stored == null) return defaultValue;
		try {
			// The default's type decides the parse; unparsable numbers fall back to the default,
			// and Boolean reads anything but "true" as false.
			if (defaultValue instanceof Integer) return (T) Integer.valueOf(stored);
			if (defaultValue instanceof Double) return (T) Double.valueOf(stored);
			if (defaultValue instanceof Boolean) return (T) Boolean.valueOf(stored);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
		// String settings return the stored text as it is.
		return (T) stored;
	}

	public void setValue(T value) {
		store.put(key, String.valueOf(value));
	}

	public void reset() {
		store.remove(key);
	}

	public boolean isDefault() {
		// A stored value equal to the default also counts as default.
		return getValue().equals(defaultValue);
	}

	public T getDefault() {
		return defaultValue;
	}
}

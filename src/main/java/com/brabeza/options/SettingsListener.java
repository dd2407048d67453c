package com.brabeza.options;

/** Told when a setting of the settings file changes. */
public interface SettingsListener {
	void settingChanged(String key);
}

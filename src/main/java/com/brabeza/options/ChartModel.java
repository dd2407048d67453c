package com.brabeza.options;

import com.brabeza.Account;

/** The chart's selected account and how far it is zoomed (scale mode 0 to 4). */
public class ChartModel {
	/** whether the chart has to be drawn anew */
	public static class Settings {
		public boolean changed = false;
	}

	/**
	 * This object never changes, so callers can keep it and set changed on it.
	 */
	private final Settings settings = new Settings();
	/**
	 * The zoom is fixed for the life of the model.
	 */
	private final int scaleMode;
	/**
	 * Null until setAccount is called.
	 */
	private Account account;

	public ChartModel(int scaleMode) {
		this.scaleMode = scaleMode;
	}

	public int getScaleMode() { return scaleMode; }
	public Settings getSettings() { return settings; }
	public Account getAccount() { return account; }
	public void setAccount(Account account) { this.account = account; }
}

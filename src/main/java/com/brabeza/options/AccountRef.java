package com.brabeza.options;

/** An account (null: all accounts) at a level (0: all levels). */
public class AccountRef {
	/**
	 * Package-visible and fixed after construction.
	 */
	final Integer id;
	final int level;

	public AccountRef(Integer id, int level) {
		this.id = id;
		this.level = level;
	}
}

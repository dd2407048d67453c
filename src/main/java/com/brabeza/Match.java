package com.brabeza;

/** A search hit: the record, its account and the text that matched. */
public class Match {
	private final Record record;
	private final Account account;
	private final String details;

	public Match(Record record, Account account, String details) {
		this.record = record;
		this.account = account;
		this.details = details;
	}

	public Record getRecord() { return record; }
	public Account getAccount() { return account; }
	/**
	 * Stored as a String but returned as Object.
	 */
	public Object getDetails() { return details; }
}

package com.brabeza.options;

/** What the account table asks its model for: the records to select, within a scope. */
public class Request {
	final Object selection, scope;

	public Request(Object selection, Object scope) {
		this.selection = selection;
		this.scope = scope;
	}
}

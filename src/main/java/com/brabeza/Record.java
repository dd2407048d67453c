/*
 * Holds one record's fields as read from the document file; none of them can change after
 * construction. getField maps FilterRange field codes to these values so that filter ranges can
 * compare them.
 */
package com.brabeza;

import java.util.Date;

/** A record of the document. */
public class Record {
	private final Integer id;
	private final String title, details, marker, resource;
	private final Date date;
	private final int status, type, level;
	/**
	 * Null when the record's element has no account attribute.
	 */
	private final Integer accountId;

	public Record(Integer id, String title, String details, String marker, String resource, Date date,
			int status, int type, int level, Integer accountId) {
		this.id = id;
		this.title = title;
		this.details = details;
		this.marker = marker;
		this.resource = resource;
		this.date = date;
		this.status = status;
		this.type = type;
		this.level = level;
		this.accountId = accountId;
	}

	public Integer getId() { return id; }
	public Object getTitle() { return title; }
	public Object getDetails() { return details; }
	public Object getMarker() { return marker; }
	public String getResource() { return resource; }
	public Date getDate() { return date; }
	public int getStatus() { return status; }
	public int getType() { return type; }
	public int getLevel() { return level; }
	public Integer getAccountId() { return accountId; }

	/** the value of a filter field (FilterRange.STATUS ... RESOURCE) */
	public Object getField(int field) {
		// Status, type and level come back boxed as Integer, so ranges must compare them with
		// Integer values. Any code other than 0 to 3 gives the resource string.
		switch (field) {
		case FilterRange.STATUS: return status;
		case FilterRange.TYPE: return type;
		case FilterRange.DATE: return date;
		case FilterRange.LEVEL: return level;
		default: return resource;
		}
	}
}

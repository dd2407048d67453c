package com.brabeza.spv.data.shadowData;

/** An icon and a note attached to an account. */
public class Annotation {
	private final long id;
	private final String iconName;
	private final String note;

	public Annotation(long id, String iconName, String note) {
		this.id = id;
		this.iconName = iconName;
		this.note = note;
	}

	public long getId() { return id; }
	public String getIconName() { return iconName; }
	public String getNote() { return note; }
}

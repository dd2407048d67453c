package com.brabeza.options;

/** A paper size of the paper list, in points. */
public class PaperEntry {
	private final String id, name;
	/**
	 * In points of 1/72 inch; A4, for example, is 595 by 842.
	 */
	private final int width, height;

	public PaperEntry(String id, String name, int width, int height) {
		this.id = id;
		this.name = name;
		this.width = width;
		this.height = height;
	}

	public String getId() { return id; }
	public String getName() { return name; }
	public int getWidth() { return width; }
	public int getHeight() { return height; }
}

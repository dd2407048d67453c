package com.brabeza.options;

/** The documents the program works on; the current one is the open document. */
public class Workspace {
	private static final Workspace instance = new Workspace();

	/** a document of the workspace, known by its path */
	public static class Item {
		private final Object key;

		Item(Object key) { this.key = key; }

		public Object getKey() { return key; }
	}

	public static Workspace getInstance() {
		return instance;
	}

	public Item getCurrent() {
		return new Item(SPVFrame.getDocument() == null ? null : SPVFrame.getDocument().getSource());
	}
}

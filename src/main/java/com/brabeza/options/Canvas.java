package com.brabeza.options;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

/** Buffers the chart's lines with their colours until they are painted. */
public class Canvas {
	/**
	 * The colour is not final because applyColor fills it in later.
	 */
	private static class Line {
		final int x1, y1, x2, y2;
		Color color;

		Line(int x1, int y1, int x2, int y2, Color color) {
			this.x1 = x1;
			this.y1 = y1;
			this.x2 = x2;
			this.y2 = y2;
			this.color = color;
		}
	}

	/**
	 * Every method locks this object, so painting never sees the list while a line is being added
	 * or the list cleared.
	 */
	private final List<Line> lines = new ArrayList<Line>();
	private Color color = Color.BLACK;

	/** adds a line; an open line takes the colour applied next, the others the current colour */
	public synchronized void addLine(boolean open, int x1, int y1, int x2, int y2) {
		// A null colour marks the line as open until applyColor sets one.
		lines.add(new Line(x1, y1, x2, y2, open ? null : color));
	}

	/** colours the open lines, or with openOnly false every line, and makes the colour current */
	public synchronized void applyColor(boolean openOnly, Color c) {
		// With openOnly true, lines that already have a colour keep it.
		for (Line line : lines)
			if (!openOnly || line.color == null) line.color = c;
		color = c;
	}

	/**
	 * The current colour is kept, so new closed lines still take it.
	 */
	public synchronized void clear() {
		lines.clear();
	}

	public synchronized void paint(Graphics2D g2) {
		for (Line line : lines) {
			// Open lines that have no colour yet are drawn in the current colour.
			g2.setColor(line.color == null ? color : line.color);
			g2.drawLine(line.x1, line.y1, line.x2, line.y2);
		}
	}
}

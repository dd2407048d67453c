/*
 * Draws a chart component by collecting shapes and colours in a Canvas and painting that canvas on
 * each Swing paint. paintComponent clears the canvas and lets the subclass pick colours through
 * setColors, choosing active colours when the data source has data and inactive ones otherwise. It
 * then scales the graphics by ScaleSettings.scale before painting. A static activePanel is shared
 * by every instance: refresh repaints the previously active panel and makes this one active when
 * it is dirty or already active. selectItem marks the panel dirty after handing the selected
 * account to the model, and the constructor registers the mouse handler.
 */
package com.brabeza.options;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

import com.brabeza.Account;

public abstract class ChartPanel extends JComponent implements Repaintable {

	/**
	 * Set by selectItem and cleared by refresh, which then tints this panel light grey and makes
	 * it the active panel.
	 */
	public boolean dirty = false;

	/**
	 * Shared by all instances; only refresh assigns it.
	 */
	public static ChartPanel activePanel = null;

	public Canvas canvas = new Canvas();

	public DataSource dataSource = null;

	private ChartModel model;

	public int[] highlights = null;

    public int[] seriesA;

    public int[] seriesB;

    public int[] seriesC;

    public int marginLeft;

    public int marginTop;

    public int marginRight;

    public int marginBottom;

	public static boolean debug;

	/**
	 * Every point counts as inside here.
	 */
	public boolean isInside(final int x, final int y) {
		return true;
	}

	public abstract void setColors(Color fillColor, Color borderColor);

	public ChartPanel(final DataSource source, final ChartModel model) {
		super();
		dataSource = source;
		this.model = model;
		addMouseListener(new MouseHandler(this));
	}

	public void selectItem() {
		Integer id = dataSource.getSelectedId();
		Account acct = SPVFrame.getInstance().getAccount(id);
		model.setAccount(acct);
		model.getSettings().changed = true;
		dirty = true;
	}

	/**
	 * Maps the model's scale mode 0 to 4 onto a fraction of transform using integer division, so
	 * transform 100 gives 10, 25, 50, 75 or 100, and transform 10 in mode 3 gives 30 / 4 = 7. Any
	 * other mode returns 0.
	 */
	public int scaleForZoom(final int transform) {
		switch (model.getScaleMode()) {
		case 0:
			return transform / 10;
		case 1:
			return transform / 4;
		case 2:
			return transform / 2;
		case 3:
			return 3 * transform / 4;
		case 4:
			return transform;

		default:
			break;
		}
		return 0;
	}

	public void drawBands(final int marginLeft, final int marginTop,
			final int width, final Color fillColor) {

		// bands are inset by 20 on each side and spaced 19 apart
		final int bandsToDraw = 3;
		// With marginLeft 0, marginTop 0 and width 300, the three lines run from x 20 to 280 at y
		// 20, 39 and 58; endX is measured from width alone, not from marginLeft.
		int x = marginLeft + 20;
		int y = marginTop + 20;
		int endX = width - 20;
		for (int i = 1; i <= bandsToDraw; ++i) {
			canvas.addLine(true, x, y, endX, y);
			y += 20 - 1;
			// In debug only the first line is added and the fill colour is never applied.
			if (debug) {
				return;
			}
		}
		canvas.applyColor(true, fillColor);
	}

	@Override
	public synchronized void paintComponent(final Graphics context) {
		Graphics2D g2 = (Graphics2D) context;

		setBackground(Color.WHITE);

		super.paintComponent(g2);
		canvas.clear();
		SPVFrame.endAction();

		if (dataSource.hasData()) {
			paintActive();
			if (debug) {
				paintInactive();
			}
		} else {
			paintInactive();
		}

		// The scale is applied just before painting, so it multiplies every canvas coordinate but
		// not the background drawn by super.paintComponent.
		g2.scale(ScaleSettings.scale, ScaleSettings.scale);
		canvas.paint(g2);
	}

	public void paintActive() {
		setColors(activeFill, activeBorder);
	}

	public void paintInactive() {
		setColors(inactiveFill, inactiveBorder);
	}

	public void refresh() {
		// The previously active panel is repainted first so it can redraw without the highlight
		// once this panel takes over.
		if (activePanel != null && activePanel != this) {
			activePanel.repaint();
		}
		// A dirty or already active panel gets light grey, becomes active and returns; otherwise
		// the fill depends on whether the data source has data. In debug each later applyColor
		// call still runs.
		if (dirty || activePanel == this) {
			canvas.applyColor(true, Color.LIGHT_GRAY);
			activePanel = this;
			dirty = false;
			if (!debug) {
				return;
			}
		}

		if (dataSource.hasData()) {
			canvas.applyColor(true, activeFill);
			if (!debug) {
				return;
			}
		}
		canvas.applyColor(true, inactiveFill);
	}

	/**
	 * Returns "" for null text and the full text when it is narrower than width. Otherwise it
	 * measures prefixes from the full length downward and stops at the first one narrower than
	 * width, then keeps one character fewer: if "Hello" first fits at length 3, the result is
	 * "He". If no prefix is narrower, the full text is returned unchanged. The test is strict, so
	 * text exactly as wide as width counts as too wide.
	 */
	public static String fitText(final FontMetrics metrics, final Graphics g2,
			final String text, final int width) {
		String shortText = text;
		if (shortText == null) {
			return "";
		}
		Rectangle2D rect = metrics.getStringBounds(text, g2);
		int textWidth = (int) rect.getWidth();
		if (textWidth < width) {
			return text;
		}
		int size = text.length();
		for (int i = size; i >= 0; --i) {
			rect = metrics.getStringBounds(text, 0, i, g2);
			textWidth = (int) rect.getWidth();
			if (textWidth < width) {
				shortText = text.substring(0, Math.max(i - 1, 0));
				break;
			}
			if (debug) {
				break;
			}
		}
		return shortText;
	}

}

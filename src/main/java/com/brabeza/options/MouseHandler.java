package com.brabeza.options;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A click on the chart selects its account and marks the chart active. */
class MouseHandler extends MouseAdapter {
	final ChartPanel panel;

	MouseHandler(ChartPanel panel) {
		this.panel = panel;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// Select first, so refresh and repaint show the new selection.
		panel.selectItem();
		panel.refresh();
		panel.repaint();
	}
}

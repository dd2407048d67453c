package com.brabeza.options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Refreshes the date examples when a date order is chosen. */
class OrderListener implements ActionListener {
	final OptionsDialog dialog;

	OrderListener(OptionsDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		// Any action event refreshes, whatever its source.
		OptionsDialog.refreshDateItemsNow();
	}
}

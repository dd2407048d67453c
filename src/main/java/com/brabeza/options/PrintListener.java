package com.brabeza.options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Applies the page setup and prints the current view. */
class PrintListener implements ActionListener {
	final PageSetupDialog dialog;

	/**
	 * Keeps the dialog whose current page settings a print run uses.
	 */
	PrintListener(PageSetupDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Hands the click to the dialog that owns the settings being edited.
	 */
	public void actionPerformed(ActionEvent e) {
		PageSetupDialog.invokePrint(dialog);
	}
}

package com.brabeza.options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Applies the page setup and prints the current view. */
class StoreListener implements ActionListener {
	final PageSetupDialog dialog;

	StoreListener(PageSetupDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		PageSetupDialog.invokeStore(dialog);
	}
}

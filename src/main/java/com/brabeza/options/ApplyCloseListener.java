/*
 * Passes a click to PageSetupDialog.invokeApply, with the dialog given at construction.
 */
package com.brabeza.options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Applies the page setup and closes it. */
class ApplyCloseListener implements ActionListener {
	final PageSetupDialog dialog;

	ApplyCloseListener(PageSetupDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		PageSetupDialog.invokeApply(dialog);
	}
}

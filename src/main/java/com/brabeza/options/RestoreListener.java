package com.brabeza.options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Restores the values the page setup was opened with. */
class RestoreListener implements ActionListener {
	final PageSetupDialog dialog;

	RestoreListener(PageSetupDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		PageSetupDialog.invokeRestore(dialog);
	}
}

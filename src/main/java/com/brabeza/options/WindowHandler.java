package com.brabeza.options;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closing the page setup window restores the values it was opened with. */
class WindowHandler extends WindowAdapter {
	final PageSetupDialog dialog;

	WindowHandler(PageSetupDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		PageSetupDialog.invokeRestore(dialog);
	}
}

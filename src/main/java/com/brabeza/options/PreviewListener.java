package com.brabeza.options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Applies the page setup and shows the preview. */
class PreviewListener implements ActionListener {
	final PageSetupDialog dialog;

	PreviewListener(PageSetupDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		// The listener does nothing itself; the dialog applies the setup and shows the preview.
		PageSetupDialog.invokeApplyPreview(dialog);
	}
}

package com.brabeza.options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Shows or hides the password row when its check box is toggled. */
class PasswordToggleListener implements ActionListener {
	final OptionsDialog dialog;

	PasswordToggleListener(OptionsDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		// Any action event updates the row, whatever its source.
		OptionsDialog.updatePasswordVisibility();
	}
}

package com.brabeza.options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Clears the icon text when its radio is chosen. */
class ChoiceNoneListener implements ActionListener {
	final OptionsDialog dialog;

	ChoiceNoneListener(OptionsDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Sets empty text rather than null, so the label shows no text.
	 */
	public void actionPerformed(ActionEvent e) {
		OptionsDialog.getIconLabel().setText("");
	}
}

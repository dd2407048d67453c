package com.brabeza.options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Shows the icon text of the first option when its radio is chosen. */
class ChoiceAListener implements ActionListener {
	final OptionsDialog dialog;

	ChoiceAListener(OptionsDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * The label and the text are reached through static methods of OptionsDialog, not through the
	 * stored dialog.
	 */
	public void actionPerformed(ActionEvent e) {
		OptionsDialog.getIconLabel().setText(OptionsDialog.getOptionOne());
	}
}

package com.brabeza.options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Shows the icon text of the second option when its radio is chosen. */
class ChoiceBListener implements ActionListener {
	final OptionsDialog dialog;

	ChoiceBListener(OptionsDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * The label's earlier text is replaced, so the radio chosen last decides it.
	 */
	public void actionPerformed(ActionEvent e) {
		OptionsDialog.getIconLabel().setText(OptionsDialog.getOptionTwo());
	}
}

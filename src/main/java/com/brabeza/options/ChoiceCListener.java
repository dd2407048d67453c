package com.brabeza.options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Shows the icon text of the third option when its radio is chosen. */
class ChoiceCListener implements ActionListener {
	final OptionsDialog dialog;

	ChoiceCListener(OptionsDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * The label's earlier text is replaced, so the radio chosen last decides it.
	 */
	public void actionPerformed(ActionEvent e) {
		OptionsDialog.getIconLabel().setText(OptionsDialog.getOptionThree());
	}
}

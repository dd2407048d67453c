package com.brabeza.options;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/** Puts value A or B into the value field as the value combo chooses. */
class ValueItemListener implements ItemListener {
	final OptionsDialog dialog;

	ValueItemListener(OptionsDialog dialog) {
		this.dialog = dialog;
	}

	public void itemStateChanged(ItemEvent e) {
		if (e.getStateChange() != ItemEvent.SELECTED) return;
		boolean first = ((JComboBox) e.getSource()).getSelectedIndex() == 0;
		OptionsDialog.getValueField().setText(Integer.toString(first ? OptionsDialog.getValueA() : OptionsDialog.getValueB()));
	}
}

package com.brabeza.options;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/** Writes the date examples with the separator chosen in the separator combo. */
class DateFormatListener implements ItemListener {
	final OptionsDialog dialog;

	DateFormatListener(OptionsDialog dialog, String separator) {
		this.dialog = dialog;
		// The shared separator is set when the listener is built, before any selection event.
		DateFormatter.separator = separator;
	}

	public void itemStateChanged(ItemEvent e) {
		// A change of selection also fires DESELECTED for the old item; only the new item is
		// handled.
		if (e.getStateChange() != ItemEvent.SELECTED) return;
		DateFormatter.separator = (String) OptionsDialog.getSeparatorCombo().getSelectedItem();
		OptionsDialog.refreshDateItemsNow();
	}
}

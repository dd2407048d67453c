package com.brabeza.options;

import java.awt.event.ActionEvent;

/** Applies the date range chosen in the date box. */
class DateAction extends StatusAction {
	DateAction(FilterToolBar bar, String allLabel) {
		super(bar, allLabel, FilterType.DATE);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Does nothing while the bar is reloading or before the frame has loaded.
		if (!FilterToolBar.isReloading(bar) && SPVFrame.isLoaded()) bar.setDateFilter("", null);
	}
}

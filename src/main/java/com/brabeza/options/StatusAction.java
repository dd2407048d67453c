package com.brabeza.options;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

import com.brabeza.FilterRange;
import com.brabeza.Operator;

/** Applies the status chosen in the status box: its position in the box is the status value. */
class StatusAction extends AbstractAction {
	final FilterToolBar bar;
	final String allLabel;
	final FilterType type;

	StatusAction(FilterToolBar bar, String allLabel) {
		this(bar, allLabel, FilterType.STATUS);
	}

	StatusAction(FilterToolBar bar, String allLabel, FilterType type) {
		this.bar = bar;
		this.allLabel = allLabel;
		this.type = type;
	}

	public void actionPerformed(ActionEvent e) {
		JComboBox box = (JComboBox) e.getSource();
		String item = (String) box.getSelectedItem();
		if (FilterToolBar.isReloading(bar) || item == null || !SPVFrame.isLoaded()) return;
		FilterToolBar.applyFilterTo(bar, type, box.getSelectedIndex() == 0 || item.equals(allLabel) ? null
				: ranges(box.getSelectedIndex(), item));
	}

	/** the ranges for a chosen item other than the first */
	LinkedList<FilterRange> ranges(int index, String item) {
		return equal(index);
	}

	LinkedList<FilterRange> equal(Object value) {
		LinkedList<FilterRange> ranges = new LinkedList<FilterRange>();
		ranges.add(new FilterRange(type.ordinal(), Operator.IS_EQUAL, value, null, true));
		return ranges;
	}
}

package com.brabeza.options;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/** Shows each icon name of the icon combo with its icon. */
class IconRenderer extends DefaultListCellRenderer {
	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focus) {
		// The superclass sets text and selection colours; only the icon is added here.
		super.getListCellRendererComponent(list, value, index, selected, focus);
		setIcon(value == null ? null : IconPickerDialog.getIcon(value.toString()));
		// The same label is reused for every cell.
		return this;
	}
}

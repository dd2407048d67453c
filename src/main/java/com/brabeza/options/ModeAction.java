package com.brabeza.options;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

/** The edit button of the entry panel: switches between its two labels. */
class ModeAction extends AbstractAction {
	final RecordEntryPanel panel;
	private boolean save = false;

	ModeAction(RecordEntryPanel panel, String label) {
		super(label);
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		// Starts false, so the first click sets the save label.
		save = !save;
		RecordEntryPanel.setEditLabel(save);
		// The label changes width, so the button size is computed again.
		if (e.getSource() instanceof JButton) ((JButton) e.getSource()).setPreferredSize(RecordEntryPanel.getButtonSize());
	}
}

package com.brabeza.options;

import java.awt.event.ActionListener;

import javax.swing.JTextField;

/** A text field whose Enter key reaches its listener, with the given command where there is one. */
public class TextField extends JTextField {
	public TextField(ActionListener listener, Object command) {
		addActionListener(listener);
		if (command != null) setActionCommand(command.toString());
	}
}

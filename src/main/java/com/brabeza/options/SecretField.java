package com.brabeza.options;

import java.awt.event.ActionListener;

import javax.swing.JPasswordField;

/** A password field whose Enter key reaches its listener, with the given command where there is one. */
public class SecretField extends JPasswordField {
	public SecretField(ActionListener listener, Object command) {
		addActionListener(listener);
		// A null command leaves the field's own action command.
		if (command != null) setActionCommand(command.toString());
	}
}

package com.brabeza.options;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/** The status line at the bottom of the frame; it holds the last message. */
public class StatusBar extends JLabel {
	private static String message = "";
	private static StatusBar instance = null;

	StatusBar() {
		super(" ");
		setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
		instance = this;
	}

	public static String getMessage() {
		return message;
	}

	public static void setMessage(final String text) {
		message = text;
		if (instance != null) SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				instance.setText(text.length() == 0 ? " " : text);
			}
		});
	}
}

package com.brabeza.options;

import javax.swing.JOptionPane;

/** Tells the user why the licence check refused, and whether the program may go on. */
public class StatusMessage {
	/** 1: no licence, 2: other version, 3: expired, 4: development build, 7: restricted edition */
	public static boolean show(int errCase) {
		Log.error("licence check refused, case " + errCase);
		JOptionPane.showMessageDialog(null, "Licence check refused (case " + errCase + ").\n"
				+ AppUtil.getConfigFilePath(), Config.getProduct(), JOptionPane.ERROR_MESSAGE);
		return false;
	}
}

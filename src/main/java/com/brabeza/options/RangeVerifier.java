/*
 * Accepts a text component only when its trimmed text parses as an int from min to max inclusive.
 */
package com.brabeza.options;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/** Accepts a whole number within a range. */
class RangeVerifier extends InputVerifier {
	final int min, max;

	RangeVerifier(int min, int max) {
		this.min = min;
		this.max = max;
	}

	@Override
	public boolean verify(JComponent input) {
		try {
			int value = Integer.parseInt(((JTextComponent) input).getText().trim());
			return value >= min && value <= max;
		} catch (NumberFormatException e) {
			// Empty or non-whole text such as 1.5 is rejected.
			return false;
		}
	}
}

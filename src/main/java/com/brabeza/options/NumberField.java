/*
 * A text field that refuses every edit whose resulting text is not all digits within the maximum,
 * and checks the minimum only when focus leaves. The public constructor allows 0 up to the largest
 * int.
 */
package com.brabeza.options;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.AbstractDocument;

/** A text field that takes digits only, for a whole number within its minimum and maximum. */
public class NumberField extends JTextField {
	private final int min, max;

	public NumberField(String text, int columns) {
		this(text, columns, 0, Integer.MAX_VALUE);
	}

	NumberField(String text, int columns, final int min, final int max) {
		super(text, columns);
		this.min = min;
		this.max = max;
		((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {
			@Override
			public void insertString(FilterBypass fb, int offset, String s, AttributeSet a) throws BadLocationException {
				// Inserting is a replace of zero characters, so both paths share one check.
				replace(fb, offset, 0, s, a);
			}

			@Override
			public void replace(FilterBypass fb, int offset, int length, String s, AttributeSet a)
					throws BadLocationException {
				String old = fb.getDocument().getText(0, fb.getDocument().getLength());
				// The whole text after the edit is built first: with "12" and "3" typed at offset
				// 2 it is "123", which is kept only if it fits.
				String result = old.substring(0, offset) + (s == null ? "" : s) + old.substring(offset + length);
				if (fits(result)) fb.replace(offset, length, s, a);
			}
		});
		setInputVerifier(new InputVerifier() {
			@Override
			public boolean verify(JComponent input) {
				String t = getText();
				// The minimum is checked only here, on leaving the field, because typing 15 with a
				// minimum of 10 passes through 1; empty text is accepted.
				return t.length() == 0 || Long.parseLong(t) >= NumberField.this.min;
			}
		});
	}

	/** digits only, at most the maximum */
	boolean fits(String text) {
		if (!text.matches("[0-9]*")) return false;
		// Ten digits at most keep parseLong within range; eleven, such as 99999999999, are refused
		// before parsing.
		return text.length() == 0 || (text.length() < 11 && Long.parseLong(text) <= max);
	}
}

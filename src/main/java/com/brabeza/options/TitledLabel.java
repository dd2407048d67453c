package com.brabeza.options;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;

/** A title label of a given size and font. */
public class TitledLabel extends JLabel {
	public TitledLabel(String text, Dimension size, Font font) {
		super(text);
		setFont(font);
		setPreferredSize(size);
	}
}

/*
 * Lays out option components in a row or column through BoxLayout and offers helpers that create a
 * component, append it in call order and, for most, return it so the caller can read it or listen
 * to it.
 */
package com.brabeza.options;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/** A panel that lays out its rows along one axis and makes the option components it holds. */
public class OptionPanel extends JPanel {

	/** @param axis the BoxLayout axis of the panel */
	public OptionPanel(Dimension size, int axis) {
		setLayout(new BoxLayout(this, axis));
		setPreferredSize(size);
		// Maximum equal to preferred keeps a surrounding box layout from stretching the panel.
		setMaximumSize(size);
		setAlignmentX(LEFT_ALIGNMENT);
	}

	/** @param align 0 left, 1 centre, 2 right */
	public OptionPanel(Dimension size, int axis, int align) {
		this(size, axis);
		// 0, 1 and 2 give alignments 0.0, 0.5 and 1.0.
		setAlignmentX(align * 0.5f);
	}

	public void addComponent(Component component) {
		add(component);
	}

	public void addComponents(Component[] components) {
		for (Component c : components) add(c);
	}

	public void addLabel(String text) {
		add(new JLabel(text));
	}

	public void addSpacer() {
		add(AppUtil.defaultHorizontalSpacer());
	}

	public void addTitle(TitledLabel title) {
		add(title);
	}

	public JLabel addIconLabel(String text, ImageIcon icon) {
		JLabel label = new JLabel(text, icon, JLabel.LEFT);
		add(label);
		return label;
	}

	/** a radio button whose action command is its label */
	public JRadioButton addRadioButton(String label, boolean selected) {
		JRadioButton radio = new JRadioButton(label, selected);
		// The label doubles as action command, so a listener can tell the buttons apart by their
		// text.
		radio.setActionCommand(label);
		add(radio);
		return radio;
	}

	public JCheckBox addCheckBox(String label, boolean selected) {
		JCheckBox check = new JCheckBox(label, selected);
		check.setActionCommand(label);
		add(check);
		return check;
	}

	public JComboBox addComboBox(Vector<String> items, String selected) {
		JComboBox<String> combo = new JComboBox<String>(items);
		combo.setSelectedItem(selected);
		// Capped at the preferred size so the combo does not stretch along the box axis; the
		// number field below is capped the same way.
		combo.setMaximumSize(combo.getPreferredSize());
		add(combo);
		return combo;
	}

	public NumberField addNumberField(String text, int min, int max, int columns) {
		NumberField field = new NumberField(text, columns, min, max);
		field.setMaximumSize(field.getPreferredSize());
		add(field);
		return field;
	}
}

/*
 * Asks the user for one or two dates in a modal dialog and leaves the outcome in static fields
 * that callers read after it closes. open resets the result to cancel, builds a dialog with one
 * labelled field per date and shows it; because the dialog is modal, setVisible blocks until
 * actionPerformed hides it. On OK every field must parse with the stored date pattern, else focus
 * moves to the first bad field and the dialog stays open. Valid dates are copied into the shared
 * array and the result becomes 1.
 */
package com.brabeza.options;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

/** A modal dialog that asks for one date, or for two (a range); result 1 is OK, 2 cancel. */
public class DateDialog extends JDialog implements ActionListener {
	/**
	 * Stays 2 when the dialog is closed other than by OK, since open sets it to 2 before showing.
	 */
	private static int result = 2;
	private static Date[] dates = new Date[2];
	final JTextField[] fields;
	final JButton okButton, cancelButton;

	DateDialog(Frame owner, int count) {
		super(owner, true);
		String pattern = DateFormatter.getFormat().toPattern();
		fields = new JTextField[count];
		// One row per date with the pattern as its label, plus a last row for the two buttons; two
		// dates give three rows of two cells.
		JPanel panel = new JPanel(new GridLayout(count + 1, 2, 5, 5));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		for (int i = 0; i < count; i++) {
			fields[i] = new JTextField(12);
			panel.add(new JLabel(pattern));
			panel.add(fields[i]);
		}
		okButton = new JButton(UIManager.getString("OptionPane.okButtonText"));
		cancelButton = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		panel.add(okButton);
		panel.add(cancelButton);
		setContentPane(panel);
		getRootPane().setDefaultButton(okButton);
		pack();
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == okButton) {
			Date[] read = new Date[fields.length];
			DateFormatter format = DateFormatter.forPattern(Config.getInstance().getDatePattern());
			for (int i = 0; i < fields.length; i++) {
				read[i] = format.parse(fields[i].getText().trim());
				if (read[i] == null) {
					fields[i].requestFocusInWindow();
					return;
				}
			}
			// With one field only the first slot is written, so the second keeps the date of an
			// earlier range.
			System.arraycopy(read, 0, dates, 0, read.length);
			result = 1;
		} else {
			result = 2;
		}
		setVisible(false);
		dispose();
	}

	static void open(Frame owner, int count) {
		result = 2;
		DateDialog dialog = new DateDialog(owner, count);
		dialog.setLocationRelativeTo(owner);
		dialog.setVisible(true);
	}

	public static void show(Frame owner, DateMode mode) {
		open(owner, 1);
	}

	public static int getResult() {
		return result;
	}

	public static Date getDate() {
		return dates[0];
	}

	static Date getDate(int index) {
		return dates[index];
	}
}

package com.brabeza.options;

import java.awt.Frame;
import java.util.Date;

/** A modal dialog that asks for the first and last date of a range; result 1 is OK. */
public class DateRangeDialog {
	public static void show(Frame owner) {
		// Two date fields: index 0 is the first date, index 1 the last.
		DateDialog.open(owner, 2);
	}

	public static int getResult() {
		return DateDialog.getResult();
	}

	public static Date getFromDate() {
		return DateDialog.getDate(0);
	}

	public static Date getToDate() {
		return DateDialog.getDate(1);
	}
}

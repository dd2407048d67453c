package com.brabeza;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/** The date formats a document or the options can use. */
public enum DateFormatType {
	DD_MM_YY_HH_MM, DD_MM_YY, DD_MMMMM_YYYY_HH_MM, DD_MMMMM_YYYY, DD_MMM_HH_MM, DD_MMM_YY, DD_MMMMM, DD_MMM,
	EEE_DD_MM_YY_HH_MM, EEE_DD_MM_YY, EEE_DD_MMM_YY, EEE_HH_MM, DD_MM, DD, HH_MM, EEE_DD_MMM, EEE_DD_MM, EEE_DD,
	DD_MM_YYYY, YYYY_MM_DD;

	/** which field a format starts with */
	public enum FieldOrder { DAY, MONTH, YEAR }

	/**
	 * The value is the ordinal, so reordering the constants changes it.
	 */
	public int getValue() {
		return ordinal();
	}

	/** the separator between numeric fields, taken from the JDK's short date format of the locale */
	public String getDateSeparator() {
		// Takes the first non-letter of the locale's short date pattern, e.g. "/" for "M/d/yy".
		// Returns "" if the pattern has none.
		String pattern = ((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT)).toPattern();
		for (char c : pattern.toCharArray())
			if (!Character.isLetter(c)) return String.valueOf(c);
		return "";
	}

	public FieldOrder getFormatFirst() {
		// Only YYYY_MM_DD starts with the year; every other constant counts as day first, HH_MM
		// and the EEE ones included.
		return name().startsWith("YYYY") ? FieldOrder.YEAR : FieldOrder.DAY;
	}
}

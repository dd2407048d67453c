package com.brabeza.options;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/** A date format of the table: its pattern, the alternative (month first) pattern and its type. */
public class FormatPattern {
	final String pattern, altPattern;
	final int type;

	public FormatPattern(String pattern, String altPattern, int type) {
		this.pattern = pattern;
		this.altPattern = altPattern;
		this.type = type;
	}

	/** rewrites a date written in the alternative pattern in the main pattern; other text stays as it is */
	public String format(String str) {
		SimpleDateFormat alt = new SimpleDateFormat(altPattern);
		alt.setLenient(false);
		ParsePosition pos = new ParsePosition(0);
		Date date = alt.parse(str, pos);
		// The whole text must parse: with "x" after a date, pos stops short and the text is
		// returned unchanged. Invalid dates stay as they are too.
		return date == null || pos.getIndex() < str.length() ? str : new SimpleDateFormat(pattern).format(date);
	}
}

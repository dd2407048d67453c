package com.brabeza.options;

import java.text.ParseException;
import java.text.SimpleDateFormat;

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
		try {
			SimpleDateFormat alt = new SimpleDateFormat(altPattern);
			alt.setLenient(false);
			return new SimpleDateFormat(pattern).format(alt.parse(str));
		} catch (ParseException e) {
			return str;
		}
	}
}

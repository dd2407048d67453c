package com.brabeza.options;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import com.brabeza.DateFormatType;

/** The date formats of the DateFormats table in a chosen field order, and the format dates are read with. */
public class DateFormatter {
	/** the separator chosen in the options; the table's patterns are written with it */
	static String separator = Settings.separatorSetting().getValue();
	private final SimpleDateFormat format;

	private DateFormatter(String pattern) {
		// An empty pattern falls back to the default of the date format setting.
		format = new SimpleDateFormat(pattern.length() > 0 ? pattern : Settings.dateFormatSetting().getDefault());
		// Non-lenient, so a date such as 31 February is rejected instead of rolled into March, and
		// parse then gives null.
		format.setLenient(false);
	}

	/** the format for a pattern; an empty pattern stands for the locale's format */
	public static DateFormatter forPattern(String pattern) {
		return new DateFormatter(pattern);
	}

	/** the format dates are entered with: the stored date format */
	public static SimpleDateFormat getFormat() {
		return (SimpleDateFormat) forPattern(Settings.dateFormatSetting().getValue()).format.clone();
	}

	/** the date a text stands for, or null */
	public Date parse(String text) {
		try {
			return format.parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	public String format(Date date) {
		return format.format(date);
	}

	/** the pattern of a format type; an order that starts with the month takes the alternative pattern */
	public static String patternAt(int index, String order) {
		// The index must lie within DateFormatType.values(), or this throws.
		FormatPattern entry = DateFormats.getFormat(DateFormatType.values()[index].getValue());
		// Only the first letter of the order counts, in any case: "MDY" and "m-d-y" both take the
		// alternative pattern.
		String pattern = order.toLowerCase().startsWith("m") ? entry.altPattern : entry.pattern;
		// The table's patterns use DateFormats.separator. With an empty one nothing is replaced,
		// since replacing "" would put the new separator between every character.
		return DateFormats.separator.length() == 0 ? pattern : pattern.replace(DateFormats.separator, separator);
	}

	/** the date written in every format of the table */
	public static Vector<String> examples(Date date, String order) {
		Vector<String> examples = new Vector<String>();
		for (int i = 0; i < DateFormatType.values().length; i++)
			examples.add(new SimpleDateFormat(patternAt(i, order)).format(date));
		return examples;
	}

	/** today written in the default format */
	public static String defaultExample(String order) {
		return new SimpleDateFormat(patternAt(DateFormats.ddMmYyType, order)).format(new Date());
	}

	/** the index of the stored date format in the table, or -1 */
	public static int currentIndex() {
		String stored = Settings.dateFormatSetting().getValue();
		String order = Settings.orderSetting().getValue();
		for (int i = 0; i < DateFormatType.values().length; i++)
			if (patternAt(i, order).equals(stored)) return i;
		return -1;
	}
}

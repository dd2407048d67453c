/*
 * Each FilterRange tests one record field, fetched with Record.getField, against one or two values
 * using an Operator. Its include flag can flip the outcome. Static factories build lists of date
 * ranges for periods relative to the current clock, using the day-start helpers below. describe
 * turns ranges into text with typed, URL-encoded values, and parse reads that text back; when it
 * finds no valid range, parse falls back to one range that matches anything.
 */
package com.brabeza;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;

import com.brabeza.options.CalendarUtil;
import com.brabeza.options.SPVFrame;

/** A condition on one record field: an operator with its values, included or excluded. */
public class FilterRange {
	/**
	 * These codes match the cases in Record.getField; any other number reads the resource.
	 */
	public static final int STATUS = 0, TYPE = 1, DATE = 2, LEVEL = 3, RESOURCE = 4;
	/**
	 * Commas split the five parts of one range and semicolons split ranges; string values are
	 * URL-encoded, so a comma or semicolon inside them does not split the text.
	 */
	private static final String RANGE_SEPARATOR = ";", PART_SEPARATOR = ",";

	private final int field;
	private final Operator operator;
	private final Object from, to;
	/**
	 * When false, the operator's result is inverted in matches.
	 */
	private final boolean include;

	public FilterRange(int field, Operator operator, Object from, Object to, boolean include) {
		this.field = field;
		this.operator = operator;
		this.from = from;
		this.to = to;
		this.include = include;
	}

	public int getField() { return field; }
	public Operator getOperator() { return operator; }
	public Object getFrom() { return from; }
	public Object getTo() { return to; }

	/** does the record pass this range? */
	public boolean matches(Record record) {
		// Returns true before the field is read, whatever include is.
		if (operator == Operator.IS_ANY_VALUE) return true;
		Object value = record.getField(field);
		boolean result;
		switch (operator) {
		case IS_EQUAL:
			// A null field value gives false, and from must not be null.
			result = from.equals(value);
			break;
		case IS_ON_OR_AFTER:
			// A null field value fails this test and the ones below; with include false, such a
			// record therefore passes.
			result = value != null && compare(value, from) >= 0;
			break;
		case IS_ON_OR_BEFORE:
			result = value != null && compare(value, from) <= 0;
			break;
		default:
			// This branch handles IS_BETWEEN and IS_NOT_BETWEEN, and both bounds are inclusive.
			// With from 2 and to 4, level 4 passes IS_BETWEEN and fails IS_NOT_BETWEEN.
			result = value != null && compare(value, from) >= 0 && compare(value, to) <= 0;
			if (operator == Operator.IS_NOT_BETWEEN) result = !result;
		}
		// A matching IS_EQUAL with include false gives false, and a non-matching one gives true.
		return result == include;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static int compare(Object a, Object b) {
		// Throws ClassCastException if the field value is not Comparable or cannot be compared
		// with the bound's type.
		return ((Comparable) a).compareTo(b);
	}

	private static LinkedList<FilterRange> dateRange(Operator operator, Date from, Date to, boolean include) {
		LinkedList<FilterRange> list = new LinkedList<FilterRange>();
		list.add(new FilterRange(DATE, operator, from, to, include));
		return list;
	}

	/** a range relative to now: IS_BETWEEN includes, IS_NOT_BETWEEN excludes the dates */
	public static LinkedList<FilterRange> currentRange(Operator operator, Date from, Date to) {
		return dateRange(operator, from, to, true);
	}

	public static LinkedList<FilterRange> specificRange(Date from, Date to, boolean include) {
		return dateRange(Operator.IS_BETWEEN, from, to, include);
	}

	/** the period from its start up to the given end */
	public static LinkedList<FilterRange> specificPeriod(Date from, Date to) {
		// A record must pass both ranges, so the period runs from from to to, both ends inclusive.
		LinkedList<FilterRange> list = dateRange(Operator.IS_ON_OR_AFTER, from, null, true);
		list.add(new FilterRange(DATE, Operator.IS_ON_OR_BEFORE, to, null, true));
		return list;
	}

	/** the period from its start up to now */
	public static LinkedList<FilterRange> currentPeriod(Date from, Date to) {
		Date now = new Date();
		// When the current time is before to, the end moves back to the current time.
		return specificPeriod(from, now.before(to) ? now : to);
	}

	/** from the start of the first day to the end of the last day */
	public static LinkedList<FilterRange> customRange(Date from, Date to) {
		// The start moves to 00:00:00.000 of its day and the end to 23:59:59.000 of the last day.
		return specificRange(dayStart(from, 0).getTime(), dayEnd(dayStart(to, 0)), true);
	}

	public static LinkedList<FilterRange> between(Date from, Date to) {
		return specificRange(from, to, true);
	}

	public static LinkedList<FilterRange> onDate(Date date) {
		return specificRange(dayStart(date, 0).getTime(), dayEnd(dayStart(date, 0)), true);
	}

	public static LinkedList<FilterRange> yesterday() {
		GregorianCalendar start = dayStart(new Date(), -1);
		return specificRange(start.getTime(), dayEnd(start), true);
	}

	/** the week before this one; weeks start on the open document's first day of week */
	public static LinkedList<FilterRange> lastWeek() {
		GregorianCalendar start = dayStart(new Date(), 0);
		if (SPVFrame.getDocument() != null) start.setFirstDayOfWeek(SPVFrame.getDocument().getFirstDayOfWeek());
		start.add(Calendar.DAY_OF_MONTH, start.getFirstDayOfWeek() - start.get(Calendar.DAY_OF_WEEK));
		if (start.getTime().after(new Date())) start.add(Calendar.DAY_OF_MONTH, -7);
		start.add(Calendar.DAY_OF_MONTH, -7);
		return previous(start, Calendar.DAY_OF_MONTH, 7);
	}

	public static LinkedList<FilterRange> lastMonth() {
		GregorianCalendar start = dayStart(new Date(), 0);
		// Moves to the 1st of this month at midnight, then back one month; previous then adds one
		// month minus one second.
		CalendarUtil.toStart(start, true);
		start.add(Calendar.MONTH, -1);
		return previous(start, Calendar.MONTH, 1);
	}

	public static LinkedList<FilterRange> lastQuarter() {
		GregorianCalendar start = dayStart(new Date(), 0);
		// quarterOf gives 1 to 4, so 3*q-3 is the quarter's first month. For month 7, q is 3,
		// which gives month 6; moving back 3 months gives month 3, and the range spans three
		// months from there.
		start.set(Calendar.MONTH, 3 * CalendarUtil.quarterOf(start.get(Calendar.MONTH)) - 3);
		CalendarUtil.toStart(start, true);
		start.add(Calendar.MONTH, -3);
		return previous(start, Calendar.MONTH, 3);
	}

	public static LinkedList<FilterRange> lastYear() {
		GregorianCalendar start = dayStart(new Date(), 0);
		// January 1 of this year at midnight, moved back one year, covers all of the previous
		// year.
		start.set(Calendar.MONTH, Calendar.JANUARY);
		CalendarUtil.toStart(start, true);
		start.add(Calendar.YEAR, -1);
		return previous(start, Calendar.YEAR, 1);
	}

	/** the last thirty days up to now */
	public static LinkedList<FilterRange> lastPeriod() {
		// Starts at midnight thirty days before today, so the span is thirty days plus today up to
		// the current time.
		GregorianCalendar start = dayStart(new Date(), -30);
		return specificRange(start.getTime(), new Date(), true);
	}

	private static LinkedList<FilterRange> previous(GregorianCalendar start, int unit, int amount) {
		// The end is cloned so start stays unchanged, and one second is taken off so the period
		// stops just before the next one begins.
		GregorianCalendar end = (GregorianCalendar) start.clone();
		end.add(unit, amount);
		end.add(Calendar.SECOND, -1);
		return specificRange(start.getTime(), end.getTime(), true);
	}

	/**
	 * Moves to midnight of the date's day in the default time zone, then shifts by the given
	 * number of days.
	 */
	private static GregorianCalendar dayStart(Date date, int days) {
		GregorianCalendar c = new GregorianCalendar();
		c.setTime(date);
		CalendarUtil.toStart(c, false);
		c.add(Calendar.DAY_OF_MONTH, days);
		return c;
	}

	private static Date dayEnd(GregorianCalendar start) {
		GregorianCalendar end = (GregorianCalendar) start.clone();
		end.add(Calendar.DAY_OF_MONTH, 1);
		end.add(Calendar.SECOND, -1);
		return end.getTime();
	}

	/** writes the range as text that parse reads back */
	public String describe() {
		// A between range on level from 2 to 4, included, gives "3,IS_BETWEEN,i2,i4,true".
		return field + PART_SEPARATOR + operator.name() + PART_SEPARATOR + encode(from) + PART_SEPARATOR + encode(to)
				+ PART_SEPARATOR + include;
	}

	/**
	 * The prefix records the type, so that decode can rebuild it: d is followed by epoch
	 * milliseconds, i by digits and s by URL-encoded text, and null becomes empty.
	 */
	private static String encode(Object value) {
		if (value == null) return "";
		if (value instanceof Date) return "d" + ((Date) value).getTime();
		if (value instanceof Integer) return "i" + value;
		try {
			return "s" + URLEncoder.encode(value.toString(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Object decode(String text) throws UnsupportedEncodingException {
		// Empty text gives null, and any prefix other than d or i is read as a string. A bad
		// number throws an exception that parse catches.
		if (text.length() == 0) return null;
		String body = text.substring(1);
		switch (text.charAt(0)) {
		case 'd': return new Date(Long.parseLong(body));
		case 'i': return Integer.valueOf(body);
		default: return URLDecoder.decode(body, "UTF-8");
		}
	}

	/**
	 * Ranges are joined with semicolons and no trailing separator; an empty list gives "".
	 */
	public static String describe(LinkedList<FilterRange> ranges) {
		StringBuilder sb = new StringBuilder();
		for (FilterRange range : ranges) {
			if (sb.length() > 0) sb.append(RANGE_SEPARATOR);
			sb.append(range.describe());
		}
		return sb.toString();
	}

	/**
	 * Reads ranges back from their text. With reconstruct set, the text is one of the document's
	 * resource labels, which stands for its records of that resource. A text that describes no range
	 * (such as a label) matches any value.
	 */
	public static LinkedList<FilterRange> parse(String text, boolean reconstruct, DocumentView document) {
		LinkedList<FilterRange> ranges = new LinkedList<FilterRange>();
		// This returns early, even with an empty list, so the match-any fallback below is not
		// added in this mode.
		if (reconstruct) {
			if (document != null && document.getResourceLabels().contains(text))
				ranges.add(new FilterRange(RESOURCE, Operator.IS_EQUAL, text, null, true));
			return ranges;
		}
		try {
			for (String part : text.split(RANGE_SEPARATOR)) {
				// The limit -1 keeps trailing empty parts, so a part that ends in commas still
				// splits into five.
				String[] p = part.split(PART_SEPARATOR, -1);
				// Parts that do not have five pieces are skipped.
				if (p.length != 5) continue;
				ranges.add(new FilterRange(Integer.parseInt(p[0]), Operator.valueOf(p[1]), decode(p[2]), decode(p[3]),
						Boolean.parseBoolean(p[4])));
			}
		} catch (RuntimeException | UnsupportedEncodingException e) {
			// One bad part throws away every range parsed so far, not only that part.
			ranges.clear();
		}
		// The fallback passes every record, because matches returns true for IS_ANY_VALUE whatever
		// the include flag is.
		if (ranges.isEmpty()) ranges.add(new FilterRange(0, Operator.IS_ANY_VALUE, null, null, true));
		return ranges;
	}
}

package com.brabeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;

import org.junit.Test;

import com.brabeza.options.CalendarUtil;

public class FilterRangeTest {
	static Date at(int month, int day, int hour, int minute, int second) {
		return new GregorianCalendar(2026, month, day, hour, minute, second).getTime();
	}

	/** does a record of this date pass every range? */
	static boolean pass(LinkedList<FilterRange> ranges, Date date) {
		for (FilterRange range : ranges)
			if (!range.matches(new Record(1, "", "", "", "", date, 0, 0, 0, null))) return false;
		return true;
	}

	static void assertRange(Date from, Date to, LinkedList<FilterRange> ranges) {
		assertEquals(1, ranges.size());
		assertEquals(from, ranges.getFirst().getFrom());
		assertEquals(to, ranges.getFirst().getTo());
	}

	/** the dialog ranges on fixed days: whole days for a custom range and a date, the dates as given for between */
	@Test
	public void rangesOfChosenDates() {
		Date from = at(Calendar.MARCH, 5, 14, 30, 0), to = at(Calendar.MARCH, 7, 8, 0, 0);
		assertRange(at(Calendar.MARCH, 5, 0, 0, 0), at(Calendar.MARCH, 7, 23, 59, 59), FilterRange.customRange(from, to));
		assertRange(at(Calendar.MARCH, 5, 0, 0, 0), at(Calendar.MARCH, 5, 23, 59, 59), FilterRange.onDate(from));
		assertRange(from, to, FilterRange.between(from, to));
		LinkedList<FilterRange> period = FilterRange.specificPeriod(from, to);
		assertTrue(pass(period, from) && pass(period, to));
		assertFalse(pass(period, at(Calendar.MARCH, 5, 14, 29, 59)) || pass(period, at(Calendar.MARCH, 7, 8, 0, 1))
				|| pass(period, null));
	}

	/** an excluded range, made either way the toolbar makes it, passes only the dates outside it */
	@Test
	public void excludedRanges() {
		Date from = at(Calendar.APRIL, 1, 0, 0, 0), to = at(Calendar.JUNE, 30, 23, 59, 59);
		for (LinkedList<FilterRange> excluded : Arrays.asList(FilterRange.specificRange(from, to, false),
				FilterRange.currentRange(Operator.IS_NOT_BETWEEN, from, to))) {
			assertFalse(pass(excluded, from) || pass(excluded, at(Calendar.MAY, 15, 12, 0, 0)) || pass(excluded, to));
			assertTrue(pass(excluded, at(Calendar.MARCH, 31, 23, 59, 59)) && pass(excluded, at(Calendar.JULY, 1, 0, 0, 0)));
		}
		LinkedList<FilterRange> included = FilterRange.currentRange(Operator.IS_BETWEEN, from, to);
		assertTrue(pass(included, from) && pass(included, to) && !pass(included, at(Calendar.JULY, 1, 0, 0, 0)));
	}

	/** the ranges that use now, against boundaries computed here: each ends a second before the current unit starts */
	@Test
	public void pastPeriods() {
		GregorianCalendar now = new GregorianCalendar();
		int year = now.get(Calendar.YEAR), month = now.get(Calendar.MONTH);
		GregorianCalendar today = new GregorianCalendar(year, month, now.get(Calendar.DAY_OF_MONTH));
		assertPrevious(today, Calendar.DAY_OF_MONTH, 1, FilterRange.yesterday());
		assertPrevious(new GregorianCalendar(year, month, 1), Calendar.MONTH, 1, FilterRange.lastMonth());
		assertPrevious(new GregorianCalendar(year, month / 3 * 3, 1), Calendar.MONTH, 3, FilterRange.lastQuarter());
		assertPrevious(new GregorianCalendar(year, Calendar.JANUARY, 1), Calendar.YEAR, 1, FilterRange.lastYear());
		assertEquals(Arrays.asList(1, 1, 2, 4), Arrays.asList(CalendarUtil.quarterOf(Calendar.JANUARY),
				CalendarUtil.quarterOf(Calendar.MARCH), CalendarUtil.quarterOf(Calendar.APRIL), CalendarUtil.quarterOf(Calendar.DECEMBER)));
		// the last thirty days and a period that ends in the future end now
		Date before = new Date();
		Date end = (Date) FilterRange.currentPeriod(today.getTime(), new Date(Long.MAX_VALUE)).getLast().getFrom();
		LinkedList<FilterRange> last = FilterRange.lastPeriod();
		assertTrue(!end.before(before) && !((Date) last.getFirst().getTo()).before(end) && !end.after(new Date()));
		today.add(Calendar.DAY_OF_MONTH, -30);
		assertEquals(today.getTime(), last.getFirst().getFrom());
	}

	static void assertPrevious(GregorianCalendar current, int unit, int amount, LinkedList<FilterRange> ranges) {
		GregorianCalendar from = (GregorianCalendar) current.clone();
		from.add(unit, -amount);
		assertRange(from.getTime(), new Date(current.getTimeInMillis() - 1000), ranges);
	}

	/** parse reads back what describe writes (values with separators, their types, excluded); other text is any value */
	@Test
	public void describeAndParse() {
		LinkedList<FilterRange> ranges = FilterRange.specificRange(at(Calendar.MAY, 1, 0, 0, 0), at(Calendar.MAY, 2, 0, 0, 0), false);
		ranges.add(new FilterRange(FilterRange.RESOURCE, Operator.IS_EQUAL, "Smith, J; 50%", null, true));
		ranges.add(new FilterRange(FilterRange.LEVEL, Operator.IS_EQUAL, 2, null, true));
		String text = FilterRange.describe(ranges);
		LinkedList<FilterRange> back = FilterRange.parse(text, false, null);
		assertEquals(text, FilterRange.describe(back));
		for (String other : new String[] { "", "Alice", "0,NO_SUCH,,,true" })
			assertEquals(Operator.IS_ANY_VALUE, FilterRange.parse(other, false, null).getFirst().getOperator());
	}
}

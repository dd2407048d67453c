package com.brabeza.options;

import java.util.Calendar;
import java.util.GregorianCalendar;

/** Calendar helpers of the date filters. */
public class CalendarUtil {
	/** the quarter (1 to 4) of a Calendar month (0 to 11) */
	public static int quarterOf(int month) {
		// Integer division groups the months in threes: month 4 gives 4 / 3 + 1 = 2, and month 11
		// gives 4.
		return month / 3 + 1;
	}

	/** moves the calendar to the start of its day, or with toMonth to the start of its month */
	public static void toStart(GregorianCalendar calendar, boolean toMonth) {
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		// The day is reset only after the time, so both modes end at midnight.
		if (toMonth) calendar.set(Calendar.DAY_OF_MONTH, 1);
	}
}

package com.brabeza;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** A booking of an account: its dates, count, amounts and note. */
public class Entry {
	public Date date, endDate, periodDate, feeDate;
	public int count;
	public final List<Amount> amounts = new ArrayList<Amount>();
	public final List<Amount> feeAmounts = new ArrayList<Amount>();
	public final List<Amount> totalAmounts = new ArrayList<Amount>();
	public String note = "";

	/** the date the entry is shown at */
	public Date getDate() {
		// Falls back to periodDate; gives null only when both are null.
		return date != null ? date : periodDate;
	}

	/** sum of all amounts of the entry */
	public double getTotal() {
		// Plain, fee and total amounts are added alike, whatever their units.
		double sum = 0;
		for (Amount a : amounts) sum += a.getValue();
		for (Amount a : feeAmounts) sum += a.getValue();
		for (Amount a : totalAmounts) sum += a.getValue();
		return sum;
	}
}

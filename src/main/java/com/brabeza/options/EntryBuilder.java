/*
 * Gathers the fields of a new entry through setters and, in validate, checks them against each
 * other and against the target account. Each rule that fails adds one message to the returned
 * list; only with an empty list is the entry appended to the target's entries and the filter
 * listeners told, with the entry and the updated list. describe writes the gathered fields as one
 * line of text.
 */
package com.brabeza.options;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import com.brabeza.Account;
import com.brabeza.Amount;
import com.brabeza.Entry;

/** Collects the fields of a new entry; validate books it into the account when nothing is wrong. */
public class EntryBuilder {
	private final Entry entry = new Entry();
	private Account account;
	/**
	 * Set by setCount, so a count given explicitly is checked even where it is zero, while an
	 * untouched count is not.
	 */
	private boolean countSet = false;

	public void setAccount(Account account) { this.account = account; }
	public void setDate(Date date) { entry.date = date; }
	public void setEndDate(Date date) { entry.endDate = date; }
	public void setPeriodDate(Date date) { entry.periodDate = date; }
	public void setFeeDate(Date date) { entry.feeDate = date; }
	public void setNote(String note) { entry.note = note; }
	public void addAmount(Amount amount) { entry.amounts.add(amount); }
	public void addFeeAmount(Amount amount) { entry.feeAmounts.add(amount); }
	public void addTotalAmount(Amount amount) { entry.totalAmounts.add(amount); }

	public void setCount(int count) {
		entry.count = count;
		countSet = true;
	}

	/** the problems of the entry; without any, the entry is added to the account */
	public ArrayList validate(Account target) {
		ArrayList<String> problems = new ArrayList<String>();
		// The target must be the very account set on the builder; an account with equal content
		// does not pass.
		if (target == null || target != account) problems.add("No account is selected.");
		if (entry.getDate() == null) problems.add("The entry has no date.");
		if (entry.date != null && entry.endDate != null && entry.endDate.before(entry.date))
			problems.add("The end date is before the start date.");
		if (entry.periodDate != null && entry.feeDate != null && entry.feeDate.before(entry.periodDate))
			problems.add("The fee date is before the period date.");
		if (countSet && entry.count <= 0) problems.add("The count must be positive.");
		ArrayList<Amount> amounts = new ArrayList<Amount>(entry.amounts);
		amounts.addAll(entry.feeAmounts);
		amounts.addAll(entry.totalAmounts);
		// Amounts of all three lists are checked together, and each non-positive one adds its own
		// message, so two bad amounts give the message twice.
		for (Amount amount : amounts)
			if (amount.getValue() <= 0) problems.add("The amount must be positive.");
		// An entry without amounts still passes when it has a count, a fee date or an end date.
		if (amounts.isEmpty() && !countSet && entry.feeDate == null && entry.endDate == null)
			problems.add("The entry has no amount.");
		if (problems.isEmpty()) {
			target.getEntries().add(entry);
			ListenerRegistry.getInstance().filterChanged(entry, target.getEntries());
		}
		return problems;
	}

	public String describe() {
		SimpleDateFormat format = DateFormatter.getFormat();
		StringBuilder sb = new StringBuilder(account == null ? "" : account.toString());
		// Dates come in the fixed order start, end, period, fee, and null ones are skipped.
		for (Date d : new Date[] { entry.date, entry.endDate, entry.periodDate, entry.feeDate })
			if (d != null) sb.append(' ').append(format.format(d));
		if (countSet) sb.append(' ').append(entry.count);
		for (Amount a : entry.amounts) sb.append(' ').append(a);
		for (Amount a : entry.feeAmounts) sb.append(' ').append(a);
		for (Amount a : entry.totalAmounts) sb.append(' ').append(a);
		return sb.toString();
	}
}

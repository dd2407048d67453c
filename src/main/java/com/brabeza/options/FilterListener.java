package com.brabeza.options;

import java.util.List;

import com.brabeza.Entry;

/** Told when the entries behind the filters change. */
public interface FilterListener {
	/**
	 * entry is the one just added; entries is its account's whole list, already holding it.
	 */
	void onFilterChanged(Entry entry, List<Entry> entries);
}

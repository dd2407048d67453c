package com.brabeza.options;

import com.brabeza.Account;

/** A table whose selected item can be moved. */
public interface TableSelection {
	Account getSelectedItem();

	Account selectNextItem();

	Account selectPreviousItem();
}

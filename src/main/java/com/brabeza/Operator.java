package com.brabeza;

/** How a filter range compares a record field with its values. */
public enum Operator {
	/**
	 * FilterRange.describe stores operators by name, so renaming a constant makes saved filter
	 * texts unreadable.
	 */
	IS_ANY_VALUE, IS_EQUAL, IS_BETWEEN, IS_NOT_BETWEEN, IS_ON_OR_AFTER, IS_ON_OR_BEFORE
}

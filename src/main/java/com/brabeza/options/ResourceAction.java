/*
 * Turns the resource box's chosen item into filter ranges with the toolbar's parser.
 */
package com.brabeza.options;

import java.util.LinkedList;

import com.brabeza.FilterRange;
import com.brabeza.Operator;

/** Applies the resource or resource label chosen in the resource box. */
class ResourceAction extends StatusAction {
	ResourceAction(FilterToolBar bar) {
		super(bar, FilterToolBar.allResourcesLabel, FilterType.RESOURCE);
	}

	@Override
	LinkedList<FilterRange> ranges(int index, String item) {
		LinkedList<FilterRange> ranges = FilterToolBar.parseFilterFor(bar, item);
		// An item that parses to nothing or to an any-value range is filtered as a plain equal
		// match instead.
		if (ranges.isEmpty() || ranges.getFirst().getOperator() == Operator.IS_ANY_VALUE) return equal(item);
		return ranges;
	}
}

package com.brabeza.options;

/** The relations the relation view can show. */
public enum RelationType {
	/**
	 * Each dated record of a resource, paired with the record before it.
	 */
	RESOURCE_PREDECESSOR
}

package com.brabeza.options;

/** The data of the open document that the chart and the filters read. */
public interface DataSource {
	/**
	 * The boxed type lets this return null.
	 */
	Integer getSelectedId();

	boolean hasData();

	int getLevelCount();
}

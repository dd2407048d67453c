package com.brabeza;

/** The unit of an amount: one of the five unit choices of the entry panel, by index. */
public class Currency {
	private static final Currency[] units = new Currency[5];
	private final int index;

	private Currency(int index) {
		this.index = index;
	}

	/**
	 * One shared instance per index 0 to 4, made on first use. The lock ensures an index never
	 * gets two instances, so units can be compared with ==.
	 */
	public static synchronized Currency getInstance(int index) {
		if (index < 0 || index >= units.length) throw new IllegalArgumentException("unit " + index);
		if (units[index] == null) units[index] = new Currency(index);
		return units[index];
	}

	public int getIndex() {
		return index;
	}
}

/*
 * Pairs a numeric value with a Currency unit; toString prints the value and then the unit index in
 * brackets, so 2.5 in unit 1 gives "2.5 [1]".
 */
package com.brabeza;

import javax.swing.JFrame;

/** A value in a currency, entered in a frame. */
public class Amount {
	private final double value;
	private final Currency currency;

	public Amount(double value, Currency currency, JFrame frame) {
		this.value = value;
		this.currency = currency;
	}

	public double getValue() {
		return value;
	}

	public Currency getCurrency() {
		return currency;
	}

	@Override
	public String toString() {
		return value + " [" + currency.getIndex() + "]";
	}
}

/*
 * Draws the background bands, then a running-total line for the account whose id the data source
 * reports as selected. Entries without a date are dropped and the rest are sorted by date. Each
 * point is the absolute cumulative total, scaled against the largest of these to the zoomed
 * height.
 */
package com.brabeza.options;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.brabeza.Account;
import com.brabeza.Entry;

/** The chart of the selected account: its bands and the running total of its entries in date order. */
public class AccountChart extends ChartPanel {
	public AccountChart(DataSource source, ChartModel model) {
		super(source, model);
		marginLeft = marginTop = marginRight = marginBottom = 10;
	}

	@Override
	public void setColors(Color fillColor, Color borderColor) {
		drawBands(marginLeft, marginTop, getWidth() - marginRight, fillColor);
		Account account = SPVFrame.getInstance().getAccount(dataSource.getSelectedId());
		if (account == null) return;
		List<Entry> entries = new ArrayList<Entry>(account.getEntries());
		entries.removeIf(e -> e.getDate() == null);
		if (entries.isEmpty()) return;
		Collections.sort(entries, Comparator.comparing(Entry::getDate));
		seriesA = new int[entries.size()];
		double total = 0, max = 0;
		// Entry totals 5, -8 and 4 give running totals 5, -3 and 1, so max is 5.
		for (Entry e : entries) max = Math.max(max, Math.abs(total += e.getTotal()));
		int left = marginLeft + 20, bottom = getHeight() - marginBottom;
		int width = Math.max(1, getWidth() - marginRight - 20 - left);
		int height = scaleForZoom(bottom - marginTop);
		total = 0;
		for (int i = 0; i < seriesA.length; i++)
			seriesA[i] = bottom - (int) (height * Math.abs(total += entries.get(i).getTotal()) / (max == 0 ? 1 : max));
		for (int i = 1; i < seriesA.length; i++)
			canvas.addLine(true, left + (i - 1) * width / (seriesA.length - 1), seriesA[i - 1],
					left + i * width / (seriesA.length - 1), seriesA[i]);
		// A single entry draws no segment in the loop above, so it is shown as a level line across
		// the full width.
		if (seriesA.length == 1) canvas.addLine(true, left, seriesA[0], left + width, seriesA[0]);
		canvas.applyColor(true, borderColor);
	}
}

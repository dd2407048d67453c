package com.brabeza.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.brabeza.FilterRange;

public class FilterToolBarTest {
	/**
	 * One frame with a document serves every test in the class, so each test puts the filters back
	 * to their defaults before it ends.
	 */
	static SPVFrame frame;

	@BeforeClass
	public static void open() throws Exception {
		// before a document is open, resetting the filters (View menu) must not fail
		SwingUtilities.invokeAndWait(() -> {
			// The bare frame is created, reset and disposed in one EDT job, so no document is
			// attached while reset runs.
			SPVFrame bare = SPVFrame.create();
			bare.filterToolBar.reset();
			bare.dispose();
		});
		frame = SPVFrameTest.frameWithDocument();
	}

	/** the ids of the records the table shows */
	static String rows() {
		List<Object> ids = new ArrayList<Object>();
		// Column 0 holds the record id. This is called only from inside invokeAndWait, so the
		// table is read on the EDT.
		for (int row = 0; row < frame.holder.table.getRowCount(); row++) ids.add(frame.holder.table.getValueAt(row, 0));
		return ids.toString();
	}

	@Test(timeout = 20000)
	public void levelAndResourceShowMatchingRecords() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			FilterToolBar bar = frame.filterToolBar;
			bar.getLevelBox().setSelectedItem("2");
			assertEquals("[2, 3]", rows());
			bar.getResourceBox().setSelectedItem("Alice");
			assertEquals("[3]", rows());
			JComboBox box = bar.getResourceBox();
			// "all", then Alice (two records) and Bob once each, then the document's two resource labels
			assertEquals(5, box.getItemCount());
			box.setSelectedIndex(box.getItemCount() - 1); // the document's last resource label: Bob
			assertEquals("[2]", rows());
			bar.reset();
			assertEquals("[1, 2, 3]", rows());
		});
	}

	/** StateGuard keeps the filter command from running; FilterLock keeps a saved state from being restored */
	@Test(timeout = 20000)
	public void guardsKeepFiltersFromRunning() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			FilterToolBar bar = frame.filterToolBar;
			try {
				StateGuard.hold();
				bar.getLevelBox().setSelectedItem("1");
				assertEquals("[1, 2, 3]", rows());
				StateGuard.release();
				Account saved = bar.getFilterState(), state = new Account("saved", bar.getSelections());
				FilterLock.lock();
				bar.setFilterState(state);
				FilterLock.unlock();
				assertSame(saved, bar.getFilterState());
				assertEquals("1", bar.getLevelBox().getSelectedItem());
				// restored: the hidden marker matches every state, so it is reset to the defaults
				bar.setFilterState(state);
				assertSame(state, bar.getFilterState());
				assertEquals(0, bar.getLevelBox().getSelectedIndex());
			} finally {
				while (StateGuard.isBlocked()) StateGuard.release();
				while (FilterLock.isLocked()) FilterLock.unlock();
				// Every hold and lock is unwound, however many are left, so a failed assertion
				// cannot leave the guards set for later tests.
				bar.reset();
			}
		});
	}

	/** last week starts on the open document's first day of week (Monday), as this week does */
	@Test
	public void lastWeekFollowsTheDocument() {
		Calendar now = Calendar.getInstance();
		// Built from year, month and day only, so start is local midnight, the same as the range's
		// from date.
		GregorianCalendar start = new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
		while (start.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) start.add(Calendar.DAY_OF_MONTH, -1);
		// On a Wednesday the loop steps back two days to Monday, and seven more days reach the
		// Monday of the week before.
		start.add(Calendar.DAY_OF_MONTH, -7);
		FilterRange week = FilterRange.lastWeek().getFirst();
		assertEquals(start.getTime(), week.getFrom());
		start.add(Calendar.DAY_OF_MONTH, 7);
		// The range ends one second before the next Monday's midnight, so its last instant is
		// Sunday 23:59:59.
		assertEquals(start.getTimeInMillis() - 1000, ((java.util.Date) week.getTo()).getTime());
	}

	/** the range dialog keeps a date it cannot read open and gives both dates on OK */
	@Test(timeout = 20000)
	public void rangeDialogReadsBothDates() throws Exception {
		// The dialog is modal and would block invokeAndWait, so it is opened later and polled for
		// from the test thread. The timeout bounds the wait.
		SwingUtilities.invokeLater(() -> DateRangeDialog.show(frame));
		DateDialog dialog = null;
		while (dialog == null) {
			Thread.sleep(50);
			for (Window w : Window.getWindows())
				if (w instanceof DateDialog && w.isShowing()) dialog = (DateDialog) w;
		}
		final DateDialog d = dialog;
		final SimpleDateFormat format = DateFormatter.getFormat();
		final GregorianCalendar from = new GregorianCalendar(2026, Calendar.MARCH, 5), to = new GregorianCalendar(2026, Calendar.MARCH, 7);
		SwingUtilities.invokeAndWait(() -> {
			d.fields[0].setText(format.format(from.getTime()));
			d.fields[1].setText("?");
			// The first OK, with the unreadable "?", must leave the dialog showing. The second OK
			// closes it.
			d.okButton.doClick();
			assertTrue(d.isShowing());
			d.fields[1].setText(format.format(to.getTime()));
			d.okButton.doClick();
		});
		assertEquals(1, DateRangeDialog.getResult());
		assertEquals(from.getTime(), DateRangeDialog.getFromDate());
		assertEquals(to.getTime(), DateRangeDialog.getToDate());
	}
}

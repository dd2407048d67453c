/*
 * Enters records through the static record entry panel and checks what lands in account Alpha of
 * the shared document. Private panel fields are read by reflection. enter sets a mode, fills one
 * named field and the date field, submits on the event thread, and compares Alpha's entry count
 * before and after. choose selects the first button of the mode group before clicking submit, and
 * dates are fixed days formatted with the current DateFormatter, so the panel parses them back to
 * the same day.
 */
package com.brabeza.options;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.brabeza.Account;
import com.brabeza.Entry;

public class RecordEntryPanelTest {
	static SPVFrame f;
	static Account alpha;

	@BeforeClass
	public static void open() throws Exception {
		f = SPVFrameTest.frameWithDocument();
		Thread.sleep(500);
		alpha = SPVFrame.getDocument().getAccount(1);
	}

	/** a field of the owner (null: a static field of the type) */
	static Object field(Class<?> type, Object owner, String name) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			// A null owner reads a static field, and any lookup failure becomes an
			// IllegalStateException.
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	static Object panel(String name) {
		return field(RecordEntryPanel.class, null, name);
	}

	static Date day(int d) {
		Calendar c = Calendar.getInstance();
		// clear zeroes the time fields, so day(d) equals a parsed date that has no time of day.
		c.clear();
		c.set(2026, Calendar.MARCH, d);
		return c.getTime();
	}

	static String text(int d) {
		// Formatting with the panel's own formatter keeps the text parseable back to day(d).
		return DateFormatter.getFormat().format(day(d));
	}

	static void choose() {
		((ButtonGroup) panel("modeGroup")).getElements().nextElement().setSelected(true);
		((JButton) panel("submitButton")).doClick();
	}

	/** fills the date field and the named field of a mode and submits; true when Alpha got the entry */
	static boolean enter(final int mode, final String date, final String name, final String value) throws Exception {
		// Success is judged only by whether Alpha's entry count grew.
		int before = alpha.getEntries().size();
		SwingUtilities.invokeAndWait(() -> {
			RecordEntryPanel.setMode(mode);
			((JTextField) panel(name)).setText(value);
			((JTextField) panel("dateField")).setText(date);
			choose();
		});
		return alpha.getEntries().size() > before;
	}

	static Entry last() {
		List<Entry> entries = alpha.getEntries();
		return entries.get(entries.size() - 1);
	}

	@Test(timeout = 20000)
	public void rowSelectionThenModeOneEntryLandsInTheAccount() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			RecordEntryPanel.resetMode();
			f.holder.table.setRowSelectionInterval(0, 0);
			// With a table row selected, the first choose switches the panel into mode 1.
			choose();
			assertEquals(1, panel("mode"));
			((JTextField) panel("dateField")).setText(text(10));
			((JTextField) panel("amountField")).setText("25");
			((JComboBox) panel("currencyCombo")).setSelectedIndex(2);
			choose();
		});
		assertEquals(3, alpha.getEntries().size());
		assertEquals(day(10), last().date);
		assertEquals(25.0, last().amounts.get(0).getValue(), 0);
		// the five unit labels are the same hidden string: the combo reports the first as chosen
		assertEquals(0, last().amounts.get(0).getCurrency().getIndex());
		// After a successful entry the panel returns to mode 0 and clears all four fields.
		assertEquals(0, panel("mode"));
		for (String name : new String[] { "dateField", "secondDateField", "amountField", "secondAmountField" })
			assertEquals(name, "", ((JTextField) panel(name)).getText());
	}

	@Test(timeout = 20000)
	public void modesTwoAndThreeLandWithTheirFields() throws Exception {
		RecordEntryPanel.setSelectedAccount(alpha);
		assertTrue(enter(2, text(11), "amountField", "4"));
		// In mode 2 the date lands as periodDate and the amount field's text as count.
		assertEquals(day(11), last().periodDate);
		assertEquals(4, last().count);
		// In mode 3 the second date field becomes the fee date, 8 days after the period date.
		assertTrue(enter(3, text(12), "secondDateField", text(20)));
		assertEquals(day(12), last().periodDate);
		assertEquals(day(20), last().feeDate);
	}

	@Test(timeout = 20000)
	public void refusedEntriesLeaveThePanelInItsMode() throws Exception {
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		PrintStream err = System.err;
		System.setErr(new PrintStream(log, true));
		try {
			RecordEntryPanel.setSelectedAccount(alpha);
			// An empty date, an unparsable date, an empty amount and a zero amount are each
			// refused without adding an entry.
			assertFalse(enter(1, "", "amountField", "5"));
			assertFalse(enter(1, "no date", "amountField", "5"));
			assertFalse(enter(1, text(13), "amountField", ""));
			assertFalse(enter(1, text(13), "amountField", "0"));
			// Only the last logged message is checked, so it must end the log.
			assertTrue(log.toString().endsWith("The amount must be positive." + System.lineSeparator()));
			assertEquals(1, panel("mode"));
			assertFalse(enter(2, text(13), "amountField", "0"));
			// A fee date on day 12, before the period date on day 13, is refused.
			assertFalse(enter(3, text(13), "secondDateField", text(12)));
			assertTrue(log.toString().endsWith("The fee date is before the period date." + System.lineSeparator()));
			RecordEntryPanel.setSelectedAccount(null);
			// Even valid mode 2 input is refused while no account is selected.
			assertFalse(enter(2, text(13), "amountField", "4"));
			assertTrue(log.toString().endsWith("No account is selected." + System.lineSeparator()));
			// The panel stays in the last mode tried, here 2.
			assertEquals(2, panel("mode"));
		} finally {
			System.setErr(err);
		}
		// corrected, the entry lands; the refusal is not its note
		RecordEntryPanel.setSelectedAccount(alpha);
		int before = alpha.getEntries().size();
		// Nothing is retyped: choose submits what the refused attempt left in the fields, now with
		// Alpha selected.
		SwingUtilities.invokeAndWait(RecordEntryPanelTest::choose);
		assertEquals(before + 1, alpha.getEntries().size());
		// The entry that lands must not take the last refusal message as its note.
		assertNotEquals("No account is selected.", last().note);
	}
}

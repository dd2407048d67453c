package com.brabeza.options;

import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The search as the frame runs it: search panel, SearchAction, Searcher, result view. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SearchTest {

	/** types the words, chooses the scope and presses the search button on the EDT */
	static void search(final String words, final int scope) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				SPVFrame.getSearchPanel().searchField.setText(words);
				SPVFrame.getSearchPanel().scopeBox.setSelectedIndex(scope);
				for (java.awt.Component c : SPVFrame.getSearchPanel().getComponents())
					if (c instanceof JButton) ((JButton) c).doClick();
			}
		});
	}

	static String row(ResultTableModel m, int row) {
		return m.getValueAt(row, 0) + "|" + m.getValueAt(row, 1) + "|" + m.getValueAt(row, 2);
	}

	/** runs first: the frame has no document yet */
	@Test(timeout = 30000)
	public void a_noDocumentOrNoHitReportsAndShowsNothing() throws Exception {
		final SPVFrame[] f = new SPVFrame[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				f[0] = SPVFrame.create();
			}
		});
		StatusBar.setMessage("old");
		search("blue", 0);
		assertEquals("", StatusBar.getMessage());
		assertEquals(0, f[0].resultView.table.getRowCount());

		final SPVFrame g = SPVFrameTest.frameWithDocument();
		StatusBar.setMessage("old");
		search("nowhere", 0);
		assertEquals("", StatusBar.getMessage());
		assertEquals(0, g.views.getSelectedIndex());
		assertEquals(0, g.resultView.table.getRowCount());
		search("\",", 0); // no word is left once quotes and commas go
		assertEquals(0, g.views.getSelectedIndex());
		assertEquals(0, g.resultView.table.getRowCount());
	}

	@Test(timeout = 30000)
	public void searchShowsRecordsWithTheirMatches() throws Exception {
		final SPVFrame f = SPVFrameTest.frameWithDocument();
		search("blue", 0);
		ResultTableModel m = f.resultView.model;
		assertSame(f.resultView, f.views.getSelectedComponent());
		assertEquals(4, f.resultView.table.getRowCount());
		assertEquals("*|First report|blue widget", row(m, 0));
		assertEquals("|Alpha text|blue widget", row(m, 1));
		assertEquals("|Third note|blue gadget", row(m, 2));
		assertEquals("|Alpha text|blue gadget", row(m, 3));
		assertEquals(1, f.resultView.table.getSelectedRow());
	}

	/** scope and date words choose the records */
	@Test(timeout = 30000)
	public void scopeAndDatesChooseTheRecords() throws Exception {
		final SPVFrame f = SPVFrameTest.frameWithDocument();
		ResultTableModel m = f.resultView.model;
		search("e", 3); // the second record's title holds "e", its resource does not
		assertEquals(4, m.getRowCount());
		assertEquals("|Third note|blue gadget", row(m, 2));
		assertEquals("|Alpha text|Alice", row(m, 3));
		Settings.dateFormatSetting().setValue("dd.MM.yyyy");
		try {
			search("02.12.2026 widget", 0);
			assertEquals(2, m.getRowCount());
			assertEquals("|Beta text|02.12.2026", row(m, 1));
		} finally {
			Settings.dateFormatSetting().reset();
		}
	}

	@Test(timeout = 30000)
	public void collapseExpandAndMoveBetweenMatches() throws Exception {
		final SPVFrame f = SPVFrameTest.frameWithDocument();
		search("e", 0);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				ResultView v = f.resultView;
				JToolBar bar = (JToolBar) v.getComponent(0);
				AbstractButton previous = (AbstractButton) bar.getComponent(0), next = (AbstractButton) bar.getComponent(1);
				assertEquals(6, v.table.getRowCount());
				assertEquals(1, v.table.getSelectedRow());
				next.doClick();
				assertEquals(3, v.table.getSelectedRow());
				assertEquals("Beta", v.model.getSelectedItem().toString());
				assertSame(SPVFrame.getDocument().getAccount(2), f.getSelectedAccount());
				next.doClick();
				next.doClick();
				assertEquals(5, v.table.getSelectedRow());
				previous.doClick();
				assertEquals(3, v.table.getSelectedRow());
				previous.doClick();
				previous.doClick();
				assertEquals(1, v.table.getSelectedRow());

				click(v, 0); // collapse the first record: its match hides, the selection moves on
				assertEquals(5, v.table.getRowCount());
				assertEquals("|Beta text|Second report", row(v.model, 2));
				assertEquals(2, v.table.getSelectedRow());
				click(v, 4); // the match of the third record
				assertEquals(4, v.table.getSelectedRow());
				click(v, 0);
				assertEquals(6, v.table.getRowCount());
				assertEquals(5, v.table.getSelectedRow());
			}
		});
	}

	private static void click(ResultView v, int row) {
		Rectangle r = v.table.getCellRect(row, 1, true);
		MouseEvent e = new MouseEvent(v.table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, r.x + 2, r.y + 2, 1, false);
		for (java.awt.event.MouseListener l : v.table.getMouseListeners()) l.mouseClicked(e);
	}
}

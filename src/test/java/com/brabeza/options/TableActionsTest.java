package com.brabeza.options;

import static org.junit.Assert.*;

import java.awt.Window;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class TableActionsTest {
	static SPVFrame f;

	@BeforeClass
	public static void open() throws Exception {
		f = SPVFrameTest.frameWithDocument();
		Thread.sleep(500);
	}

	/** the item of the frame's View menu (0 show all records, 1 relations, 2 accounts) */
	static JMenuItem viewItem(int index) {
		return f.getJMenuBar().getMenu(2).getItem(index);
	}

	@Test(timeout = 20000)
	public void accountsItemPointsTheTableAtItsAccount() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			f.holder.table.setRowSelectionInterval(1, 1); // Beta's record
			((JMenu) viewItem(2)).getItem(1).doClick();
			assertEquals(Integer.valueOf(2), f.holder.table.getAccount().id);
			assertEquals(1, f.holder.table.getRowCount());
			assertEquals(-1, f.holder.table.getSelectedRow());
			assertSame(SPVFrame.getDocument().getAccount(2), f.getSelectedAccount());
			f.holder.table.setAccount(new AccountRef(null, 0));
		});
	}

	@Test(timeout = 20000)
	public void commandActionRunsItsCommandAndRenewsTheRequest() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			((JMenu) viewItem(2)).getItem(0).doClick(); // Alpha's records
			f.filterToolBar.getLevelBox().setSelectedIndex(3); // level 2: record 3
			assertEquals(1, f.holder.table.getRowCount());
			f.holder.table.setRowSelectionInterval(0, 0);
			viewItem(0).doClick(); // show all records: resets the filter and the account
			assertNull(f.holder.table.getAccount().id);
			assertEquals(3, f.holder.table.getRowCount());
			assertArrayEquals(new int[] { 2 }, f.holder.table.getSelectedRows());
			// the request selected record 3 once: choosing record 1 and filtering again leaves it out
			f.holder.table.setRowSelectionInterval(0, 0);
			f.filterToolBar.getLevelBox().setSelectedIndex(2);
			f.filterToolBar.getLevelBox().setSelectedIndex(0);
			assertArrayEquals(new int[] { 0 }, f.holder.table.getSelectedRows());
		});
	}

	/** the task runs on the frame's timer thread: it hands the selection to the event thread */
	@Test(timeout = 20000)
	public void rowSelectTaskSelectsItsRowAndIgnoresMinusOne() throws Exception {
		new RowSelectTask(f.holder, 2).run();
		SwingUtilities.invokeAndWait(() -> assertEquals(2, f.holder.table.getSelectedRow()));
		new RowSelectTask(f.holder, -1).run();
		SwingUtilities.invokeAndWait(() -> assertArrayEquals(new int[] { 2 }, f.holder.table.getSelectedRows()));
	}

	@Test(timeout = 20000)
	public void relationsItemListsEachRecordWithItsPredecessor() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			viewItem(1).doClick();
			JTable table = null;
			for (Window w : Window.getWindows())
				if (w instanceof JFrame && w != f && w.isShowing())
					table = (JTable) ((JScrollPane) ((JFrame) w).getContentPane()).getViewport().getView();
			String[][] expected = { { "Alice", "First report", "" }, { "Alice", "Third note", "First report" },
					{ "Bob", "Second report", "" } };
			assertEquals(expected.length, table.getRowCount());
			for (int row = 0; row < expected.length; row++)
				for (int column = 0; column < 3; column++)
					assertEquals(expected[row][column], table.getValueAt(row, column));
		});
	}
}

package com.brabeza.options;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;

import com.brabeza.Account;
import com.brabeza.Record;

/**
 * The search result table: a click on a record row expands or collapses it, a click on a match
 * selects it, the buttons move to the previous or next match.
 */
class ResultView extends JPanel implements ViewOwner {
	final ResultTableModel model = new ResultTableModel(this);
	final JTable table = new JTable(model);

	ResultView() {
		super(new BorderLayout());
		// Column titles and widths come from the model's column definitions, matched by index.
		for (int i = 0; i < model.getColumnCount(); i++) {
			table.getColumnModel().getColumn(i).setHeaderValue(model.getColumn(i).title);
			table.getColumnModel().getColumn(i).setPreferredWidth(model.getColumn(i).size);
		}
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				int row = table.rowAtPoint(e.getPoint());
				Object entry = model.getRowObject(row);
				// A record row toggles its group; any other non-null row is a match, which is
				// selected and followed by the frame.
				if (entry instanceof Record) model.toggleGroup(((Record) entry).getId());
				else if (entry != null) {
					model.selectMatch(entry);
					choose(model.getSelectedItem());
				}
				// Re-applied after every click, since toggling a group changes which table row
				// holds the selection.
				showSelection();
			}
		});
		JToolBar bar = stepBar(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				step(false);
			}
		}, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				step(true);
			}
		});
		add(bar, BorderLayout.NORTH);
		add(new JScrollPane(table), BorderLayout.CENTER);
	}

	/** a toolbar with a previous and a next button, and what stands between them */
	static JToolBar stepBar(ActionListener previous, ActionListener next, JComponent... between) {
		JToolBar bar = new JToolBar();
		bar.setFloatable(false);
		JButton back = new JButton("<");
		back.addActionListener(previous);
		bar.add(back);
		for (JComponent c : between) bar.add(c);
		JButton forward = new JButton(">");
		forward.addActionListener(next);
		bar.add(forward);
		return bar;
	}

	/** shows a search result: its groups, with the first match selected where none is given */
	void show(SearchResult result) {
		model.load(SPVFrame.getDocument(), result.getIds());
		// With no matches, the given row is passed on as it stands.
		if (result.selectedRow < 0 && !result.matches.isEmpty()) model.selectMatch(result.matches.get(0));
		else model.setSelectedRow(result.selectedRow);
		refresh();
		// Scrolls to firstRow, which need not be the selected row.
		table.scrollRectToVisible(table.getCellRect(result.firstRow, 0, true));
	}

	/** moves to the previous or next match; where the step finds one, the frame follows its account */
	void step(boolean forward) {
		int before = model.getSelectedRow();
		Account account = forward ? model.selectNextItem() : model.selectPreviousItem();
		// Comparing rows keeps the frame's account unchanged when the step stays put, e.g. at the
		// last match.
		if (model.getSelectedRow() != before) choose(account);
		showSelection();
	}

	/** the frame follows the account of a chosen match */
	static void choose(Account account) {
		if (account != null) SPVFrame.getInstance().selectAccount(account);
	}

	void showSelection() {
		int row = model.indexOfSelected();
		// Skips a row of -1 or one beyond the current rows.
		if (row > -1 && row < table.getRowCount()) table.setRowSelectionInterval(row, row);
	}

	public void refresh() {
		// A full data change clears the table's selection, so it is set again from the model.
		model.fireTableDataChanged();
		showSelection();
	}
}

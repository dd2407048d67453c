package com.brabeza.options;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import com.brabeza.Account;
import com.brabeza.DocumentView;
import com.brabeza.Record;

/**
 * Holds the frame's main table: the records of the open document that pass the filter, for the
 * account and level its AccountRef names. Its items are the document's accounts.
 */
public class TableHolder implements ItemSelector {
	static final String[] COLUMNS = { "Id", "Title", "Resource", "Date", "Level", "Account" };

	/** the table, pointed at an account and level */
	static class Table extends JTable {
		private AccountRef account = new AccountRef(null, 0);

		Table(Model model) {
			super(model);
			model.table = this;
		}

		void setAccount(AccountRef ref) {
			account = ref;
			((Model) getModel()).update(false, (Model) getModel());
		}

		int getLevel() {
			return account.level;
		}

		AccountRef getAccount() {
			return account;
		}

		/** the ids of the selected records */
		Object getSelection() {
			ArrayList<Integer> ids = new ArrayList<Integer>();
			for (int row : getSelectedRows()) ids.add(((Model) getModel()).getRecord(convertRowIndexToModel(row)).getId());
			return ids;
		}
	}

	/** the rows of the table; it also tells the table when they change */
	static class Model extends AbstractTableModel {
		private List<Record> rows = new LinkedList<Record>();
		private Request request = null;
		private SimpleDateFormat dates = DateFormatter.getFormat();
		Table table;

		Object getScope() {
			return table.getAccount();
		}

		void setRequest(Request request) {
			this.request = request;
		}

		Record getRecord(int row) {
			return rows.get(row);
		}

		/** reads the rows anew and selects the selected records again, and the requested ones once */
		void update(boolean full, Model model) {
			DocumentView document = SPVFrame.getDocument();
			AccountRef ref = table.getAccount();
			List<Object> selected = new ArrayList<Object>((List<?>) table.getSelection());
			if (request != null && request.selection instanceof List) selected.addAll((List<?>) request.selection);
			request = null;
			rows = new LinkedList<Record>();
			dates = DateFormatter.getFormat();
			if (document != null)
				for (Record r : document.getVisibleRecords())
					if ((ref.id == null || ref.id.equals(r.getAccountId())) && (ref.level == 0 || ref.level == r.getLevel()))
						rows.add(r);
			fireTableDataChanged();
			for (int i = 0; i < rows.size(); i++)
				if (selected.contains(rows.get(i).getId())) {
					int row = table.convertRowIndexToView(i);
					table.addRowSelectionInterval(row, row);
				}
		}

		public int getRowCount() {
			return rows.size();
		}

		public int getColumnCount() {
			return COLUMNS.length;
		}

		@Override
		public String getColumnName(int column) {
			return COLUMNS[column];
		}

		public Object getValueAt(int row, int column) {
			Record r = rows.get(row);
			switch (column) {
			case 0: return r.getId();
			case 1: return r.getTitle();
			case 2: return r.getResource();
			case 3: return r.getDate() == null ? "" : dates.format(r.getDate());
			case 4: return r.getLevel();
			default:
				Account a = SPVFrame.getInstance().getAccount(r.getAccountId());
				return a == null ? "" : a.getText(0);
			}
		}
	}

	/** the scroll pane the table is shown in */
	static class View extends JScrollPane {
		View(Table table) {
			super(table);
		}

		void refresh(boolean full, Table table) {
			table.revalidate();
			table.repaint();
		}
	}

	final Model model = new Model();
	final Model notifier = model;
	final Table table = new Table(model);
	final View view = new View(table);
	private Account currentAccount = null;

	/** makes the document's account at the index the current one */
	public void select(int index) {
		currentAccount = SPVFrame.getDocument().getAccounts().get(index);
		SPVFrame.getInstance().selectAccount(currentAccount);
	}

	static Account getCurrentAccount(TableHolder holder) {
		return holder.currentAccount;
	}

	static Table getTable(TableHolder holder) {
		return holder.table;
	}

	static void clearSelection(TableHolder holder) {
		holder.table.clearSelection();
	}

	static void refresh(TableHolder holder) {
		holder.view.refresh(true, holder.table);
	}
}

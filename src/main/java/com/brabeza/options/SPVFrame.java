/*
 * Runs the program's main window. main exits unless AppUtil's status check passes, then builds the
 * frame on the event thread, and the constructor stores it in a static field that the static
 * helpers use. A document is opened by validating its path and then loading it under StateGuard
 * and FilterLock, after which the filter toolbar, accounts menu, records table and views are reset
 * around it. Selection in the records table sets the document's selected ids and the selected
 * account, which the entry panel, chart and annotate item follow.
 */
package com.brabeza.options;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.brabeza.Account;
import com.brabeza.DocumentView;
import com.brabeza.Entry;
import com.brabeza.Record;
import com.brabeza.spv.data.shadowData.Annotation;

/**
 * The main window: it starts the program behind the licence check, builds the parts once and joins
 * them around the open document.
 */
public class SPVFrame extends JFrame implements Owner, DataSource, ActionOwner, InfoHost, FilterListener {
	public static final int VERSION = 1;
	public static int flag = 0;
	/**
	 * Set by the private constructor; static helpers that check it for null do nothing until
	 * create has run.
	 */
	public static SPVFrame frame = null;
	/**
	 * Created by the first preview and reused by later ones.
	 */
	public static PreviewWindow previewWindow = null;

	/**
	 * Static and replaced only by a successful load; getters answer null, false or 0 while it is
	 * null.
	 */
	private static DocumentView document = null;
	/**
	 * Holds the raw path during open, then the canonical path or null after validation.
	 */
	private static String chosenPath = null;
	private static Object source = null;
	/**
	 * A daemon timer, so its thread does not keep the program alive; its tasks run on that thread,
	 * not the event thread.
	 */
	private static final Timer timer = new Timer(true);

	final PathMatcher pathMatcher = new PathMatcher();
	final ChooserHost host = new ChooserHost(this);
	final Searcher searcher = new Searcher();
	SearchPanel searchPanel;
	FilterToolBar filterToolBar;
	TableHolder holder;
	ResultView resultView;
	RecordEntryPanel entryPanel;
	AccountChart chart;
	JTabbedPane views;
	JMenu accountsMenu;
	PageSetupDialog pageSetup;
	private Account selectedAccount = null;

	private SPVFrame() {
		super(Config.getProduct());
		frame = this;
	}

	public static void main(final String[] args) {
		AppUtil.initLookAndFeel();
		// A failed status check ends the program before any window is built.
		if (!AppUtil.checkStatus(false, VERSION, true)) {
			exitApplication();
			return;
		}
		// The window is built and shown on the event dispatch thread; a first command-line
		// argument, when given, is opened as a document once the frame is visible.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				SPVFrame f = create();
				f.setVisible(true);
				if (args.length > 0) f.open(args[0]);
				RecordEntryPanel.warnIfMissing();
			}
		});
	}

	/** the frame with its fonts and every part, as main builds it after the licence check */
	static SPVFrame create() {
		SPVFrame f = new SPVFrame();
		AppUtil.applyFonts(f);
		f.build();
		return f;
	}

	private void build() {
		// Closing is routed through exitApplication, which disposes the frame and ends the JVM.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
			public void windowClosing(java.awt.event.WindowEvent e) {
				exitApplication();
			}
		});
		setIconImage(AppUtil.getIconImage());

		filterToolBar = new FilterToolBar(getTitle(), this, this);
		ListenerRegistry.getInstance().add(this);
		searchPanel = new SearchPanel(new SearchAction(this, "Search", null));
		JPanel north = new JPanel();
		north.setLayout(new BoxLayout(north, BoxLayout.Y_AXIS));
		north.add(filterToolBar);
		north.add(searchPanel);

		holder = new TableHolder();
		holder.table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Only the final event of a selection change is handled, so a mouse drag updates
				// the document and account once.
				if (!e.getValueIsAdjusting()) tableSelectionChanged();
			}
		});
		resultView = new ResultView();
		views = new JTabbedPane();
		views.addTab("Records", holder.view);
		views.addTab("Search", resultView);

		chart = new AccountChart(this, new ChartModel(4));
		chart.setPreferredSize(new Dimension(400, 200));
		entryPanel = new RecordEntryPanel(new Dimension(700, 200), BoxLayout.Y_AXIS, 0);
		JSplitPane right = new JSplitPane(JSplitPane.VERTICAL_SPLIT, chart, new JScrollPane(entryPanel));
		JSplitPane center = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, views, right);
		center.setResizeWeight(0.5);

		getContentPane().add(north, BorderLayout.NORTH);
		getContentPane().add(center, BorderLayout.CENTER);
		getContentPane().add(new StatusBar(), BorderLayout.SOUTH);
		setJMenuBar(buildMenu());
		setSize(1200, 800);
	}

	private JMenuBar buildMenu() {
		JMenuBar bar = new JMenuBar();
		JMenu file = new JMenu("File");
		file.add(action("Open...", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				chooseDocument();
			}
		}));
		file.add(action("Save as...", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				AppUtil.chooseSaveFile();
			}
		}));
		file.add(action("Page setup...", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The dialog is made on first use and kept, so later openings reuse it.
				if (pageSetup == null) pageSetup = new PageSetupDialog();
				pageSetup.showDialog(SPVFrame.this);
			}
		}));
		file.add(action("Preview", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				openPreview();
			}
		}));
		file.add(action("Print", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				InfoHost.execute();
			}
		}));
		file.add(new ExitAction(this, "Exit"));
		bar.add(file);

		JMenu edit = new JMenu("Edit");
		edit.add(action("Options...", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OptionsDialog.show(SPVFrame.this);
				// The views are refreshed only when the dialog leaves result 1.
				if (OptionsDialog.result == 1) refresh(0);
			}
		}));
		edit.add(action("Annotate account...", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				annotate();
			}
		}));
		final JCheckBoxMenuItem debug = new JCheckBoxMenuItem("Debug mode");
		debug.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				AppUtil.setDebugMode(debug.isSelected());
			}
		});
		edit.add(debug);
		bar.add(edit);

		JMenu view = new JMenu("View");
		view.add(new TableCommandAction(holder, "Show all records", new Command() {
			public void execute() {
				filterToolBar.reset();
				// Clears the filters and points the table at the same AccountRef(null, 0) a fresh
				// load uses.
				holder.table.setAccount(new AccountRef(null, 0));
			}
		}));
		view.add(new PredecessorAction(this, "Relations"));
		accountsMenu = new JMenu("Accounts");
		view.add(accountsMenu);
		bar.add(view);

		JMenu help = new JMenu("Help");
		Action helpAction = new CommandAction(this);
		helpAction.putValue(Action.NAME, "Help");
		help.add(helpAction);
		Action infoAction = new InfoAction(this);
		infoAction.putValue(Action.NAME, "Info");
		help.add(infoAction);
		bar.add(help);
		return bar;
	}

	private static Action action(String name, final ActionListener listener) {
		return new AbstractAction(name) {
			public void actionPerformed(ActionEvent e) {
				listener.actionPerformed(e);
			}
		};
	}

	/** the open chooser with its path filter; the chosen document is opened as ChooseFileAction opens one */
	void chooseDocument() {
		JFileChooser chooser = new JFileChooser(Config.getInstance().getLastDirectory());
		final ChooserFileFilter filter = new ChooserFileFilter(host);
		chooser.setFileFilter(new javax.swing.filechooser.FileFilter() {
			public boolean accept(File f) {
				// Files are judged by ChooserFileFilter from their parent directory and name.
				return filter.accept(f.getParentFile(), f.getName());
			}

			public String getDescription() {
				return "*" + SaveFileFilter.DOCUMENT_EXTENSION;
			}
		});
		chooser.addActionListener(new ChooseFileAction(host));
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			// The directory is remembered only when the user approves a file.
			Config.getInstance().setLastDirectory(chooser.getCurrentDirectory().getPath());
			open(chooser.getSelectedFile().getAbsolutePath());
		}
	}

	/** opens a document path as ChooseFileAction does */
	void open(String path) {
		setChosenPath(path);
		// chosenPath first holds the raw path, then whatever validation returns, so a rejected
		// path leaves it null.
		setChosenPath(validatePath(getChosenPath()));
		if (getChosenPath() == null) {
			// A rejected path loads nothing; a RefreshTask is scheduled on the timer 100 ms later
			// instead.
			getTimer().schedule(new RefreshTask(this), 100);
			return;
		}
		openChosenPath();
	}

	/** the canonical path of a usable document file, or null */
	public String validatePath(String path) {
		File file = new File(path);
		// Usable means a readable regular file that CanonicalFileFilter accepts by its absolute
		// parent directory and name.
		if (file.isFile() && file.canRead() && new CanonicalFileFilter(host).accept(file.getAbsoluteFile().getParentFile(), file.getName())) {
			try {
				return file.getCanonicalPath();
			} catch (IOException e) {
				// A failing canonical lookup is logged and then falls through to the error report
				// and null.
				Log.warning(e.getMessage());
			}
		}
		Log.report(Log.ERROR, path);
		return null;
	}

	/** loads the chosen document and shows it in every view */
	public void openChosenPath() {
		// The guard and lock cover the whole load, and the finally releases them in reverse order
		// even when loading throws.
		StateGuard.hold();
		FilterLock.lock();
		try {
			// If loading throws, document keeps the previously open document and the steps below
			// are skipped.
			document = DocumentView.load(chosenPath);
			document.addSelectionListener(new AppUtil());
			filterToolBar.reset();
			filterToolBar.setDefaultValues();
			filterToolBar.updateLevels(document.getLevelCount());
			ListenerRegistry.getInstance().recordsLoaded(document.getRecords());
			accountsMenu.removeAll();
			for (int i = 0; i < document.getAccounts().size(); i++)
				accountsMenu.add(new ItemSelectAction(holder, document.getAccounts().get(i).toString(), holder, i));
			selectAccount(null);
			holder.table.setAccount(new AccountRef(null, 0));
			setTitle(Config.getProduct() + " - " + chosenPath);
			Log.status(chosenPath);
			// The first row is selected 100 ms later on the timer thread, or -1 is passed when the
			// table is empty.
			getTimer().schedule(new RowSelectTask(holder, holder.table.getRowCount() > 0 ? 0 : -1), 100);
		} catch (Exception e) {
			Log.report(Log.ERROR, chosenPath + ": " + e.getMessage());
		} finally {
			FilterLock.unlock();
			StateGuard.release();
		}
		// Runs after the locks are released, on success and failure alike.
		refresh(0);
	}

	private void tableSelectionChanged() {
		// Selection changes before any document is loaded are ignored.
		if (document == null) return;
		ArrayList<Integer> ids = (ArrayList<Integer>) holder.table.getSelection();
		document.setSelectedIds(ids);
		int row = holder.table.getSelectedRow();
		// The view row is converted to a model row before the record is looked up, so a sorted
		// table does not pick the wrong record.
		if (row > -1) selectAccount(getAccount(holder.model.getRecord(holder.table.convertRowIndexToModel(row)).getAccountId()));
	}

	/** the account the entry panel, the chart and the annotate item follow */
	void selectAccount(Account account) {
		// The entry panel is told through a static setter and the chart repaints to show the new
		// account.
		selectedAccount = account;
		RecordEntryPanel.setSelectedAccount(account);
		chart.repaint();
	}

	Account getSelectedAccount() {
		return selectedAccount;
	}

	/** opens the icon picker for the selected account and applies its result; closing the picker cancels */
	void annotate() {
		// Does nothing while no account is selected.
		if (selectedAccount == null) return;
		IconPickerDialog.showDialog(selectedAccount, selectedAccount.getAnnotation());
		// applyAnnotation reads the result the picker leaves in IconPickerDialog.result.
		applyAnnotation(selectedAccount);
	}

	/** OK (2) sets the chosen icon and note, delete (3) removes the annotation, cancel (1) keeps it */
	void applyAnnotation(Account account) {
		switch (IconPickerDialog.result) {
		case 2:
			long id = IconPickerDialog.getAnnotationId();
			// An annotation id of 0 falls back to the account's own id: for account 42 it becomes
			// 42, while an id of 7 stays 7.
			account.setAnnotation(new Annotation(id != 0 ? id : account.getId(), IconPickerDialog.getSelectedIcon(),
					IconPickerDialog.getNote()));
			break;
		case 3:
			account.setAnnotation(null);
			break;
		// Any other result leaves the annotation as it is.
		default:
			break;
		}
	}

	public Account getAccount(Integer id) {
		return document == null ? null : document.getAccount(id);
	}

	public Integer getSelectedId() {
		return selectedAccount == null ? null : selectedAccount.getId();
	}

	public boolean hasData() {
		// True only for a selected account with at least one entry.
		return selectedAccount != null && !selectedAccount.getEntries().isEmpty();
	}

	public int getLevelCount() {
		return document == null ? 0 : document.getLevelCount();
	}

	public void filterChanged(boolean reset, FilterToolBar bar) {
		// Any filter change re-runs the records model's update.
		holder.model.update(false, holder.model);
	}

	public void onFilterChanged(Entry entry, List<Entry> entries) {
		chart.repaint();
	}

	/** the view that is printed and previewed: the table of the shown tab */
	JComponent getPrintComponent() {
		// The result table is printed while the Search tab is shown, the records table otherwise.
		return views.getSelectedComponent() == resultView ? resultView.table : holder.table;
	}

	public void openPreview() {
		if (previewWindow == null) previewWindow = new PreviewWindow(getTitle());
		// Each opening rebuilds from the current print component and stored settings, so the
		// preview follows a tab switch or a page setup change.
		previewWindow.rebuild();
		previewWindow.refresh();
		previewWindow.pack();
		previewWindow.setVisible(true);
	}

	/** shows the views anew */
	public void refresh(int view) {
		// Off the event thread the refresh is reposted through invokeLater and this call returns
		// at once.
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					refresh(0);
				}
			});
			return;
		}
		holder.model.update(false, holder.model);
		resultView.refresh();
		chart.repaint();
	}

	public static void refresh(boolean full) {
		if (frame != null) frame.refresh(0);
	}

	public static void showView(int view, SearchResult result) {
		frame.resultView.show(result);
		frame.views.setSelectedComponent(frame.resultView);
		// Tab 1 is the Search tab; its tooltip is the string form of the source, "null" if none
		// was set.
		frame.views.setToolTipTextAt(1, String.valueOf(source));
	}

	public static void execute(FilterStateCommand command) {
		command.execute();
	}

	public static void exitApplication() {
		if (frame != null) frame.dispose();
		// The JVM ends even when no frame was built, as after a failed status check.
		System.exit(0);
	}

	public static SPVFrame getInstance() {
		return frame;
	}

	public static DocumentView getDocument() {
		return document;
	}

	public static boolean isLoaded() {
		return document != null;
	}

	public static String getBaseDir() {
		return System.getProperty("user.dir");
	}

	public static String getLookAndFeelName() {
		return UIManager.getSystemLookAndFeelClassName();
	}

	public static PathMatcher getPathMatcher(SPVFrame owner) {
		return owner.pathMatcher;
	}

	public static SearchPanel getSearchPanel() {
		return frame.searchPanel;
	}

	public static Searcher getSearcher() {
		return frame.searcher;
	}

	public static Timer getTimer() {
		return timer;
	}

	public static String getChosenPath() {
		return chosenPath;
	}

	public static void setChosenPath(String path) {
		chosenPath = path;
	}

	/** the document the shown search result comes from */
	public static void setSource(Object searched) {
		source = searched;
	}

	public static void stopEditing() {
		// Commits a cell edit in progress in the records table; with no edit running it does
		// nothing.
		if (frame != null && frame.holder.table.isEditing()) frame.holder.table.getCellEditor().stopCellEditing();
	}

	public static void logMessage(String message) {
		Log.info(message);
	}

	public static void beginWait() {
		// Sets the wait cursor on the frame; endWait restores the default.
		if (frame != null) frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	public static void endWait() {
		if (frame != null) frame.setCursor(Cursor.getDefaultCursor());
	}

	public static void beginAction() {
		beginWait();
	}

	public static void endAction() {
		endWait();
	}
}

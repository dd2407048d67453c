package com.brabeza.options;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.junit.Test;

import com.brabeza.DocumentView;

/** The start behind the licence check, open, save as, help and info, exit. */
public class StartTest {
	/** runs r with System.exit refused; the status it was asked for, or -1 */
	private static int exitStatus(Runnable r) {
		final int[] status = { -1 };
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExit(int s) {
				status[0] = s;
				throw new SecurityException("exit " + s);
			}
		});
		try {
			r.run();
		} finally {
			System.setSecurityManager(old);
		}
		return status[0];
	}

	/** the first component of the type in a shown dialog, waiting for one */
	private static <T> T inDialog(Class<T> type) throws InterruptedException {
		while (true) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()) {
					T c = find(type, w);
					if (c != null) return c;
				}
			Thread.sleep(50);
		}
	}

	private static <T> T find(Class<T> type, Component c) {
		if (type.isInstance(c)) return type.cast(c);
		if (c instanceof Container) for (Component child : ((Container) c).getComponents()) {
			T found = find(type, child);
			if (found != null) return found;
		}
		return null;
	}

	private static List<JMenuItem> items(SPVFrame f) {
		List<JMenuItem> items = new ArrayList<JMenuItem>();
		for (int i = 0; i < f.getJMenuBar().getMenuCount(); i++)
			for (Component c : f.getJMenuBar().getMenu(i).getMenuComponents())
				if (c instanceof JMenuItem) items.add((JMenuItem) c);
		return items;
	}

	private static JMenuItem item(SPVFrame f, String text) {
		for (JMenuItem item : items(f)) if (item.getText().equals(text)) return item;
		throw new AssertionError(text);
	}

	private static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	private static SPVFrame create() throws Exception {
		final SPVFrame[] f = new SPVFrame[1];
		onEdt(() -> f[0] = SPVFrame.create());
		return f[0];
	}

	@Test(timeout = 30000)
	public void mainRefusesWithoutLicenceAndExits() throws Exception {
		assertFalse(AppUtil.checkStatus(false, SPVFrame.VERSION, false));
		int status = exitStatus(() -> {
			Thread main = new Thread(() -> {
				try {
					SPVFrame.main(new String[0]);
				} catch (SecurityException e) {
					// the exit
				}
			});
			main.start();
			try {
				JOptionPane pane = inDialog(JOptionPane.class);
				assertTrue(pane.getMessage().toString(), pane.getMessage().toString().contains("case 1"));
				onEdt(() -> find(JButton.class, pane).doClick());
				main.join();
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		assertEquals(0, status);
	}

	@Test
	public void formatterRefusesUnsetOtherVersionAndExpiredTexts() throws Exception {
		File f = File.createTempFile("licence", ".txt");
		f.deleteOnExit();
		assertFalse(Formatter.isSet(f.getPath()));
		assertFalse(Formatter.isSet(f.getParent()));
		Files.write(f.toPath(), "version=2\nexpires=2999-12-31\nedition=full\n".getBytes("UTF-8"));
		assertTrue(Formatter.isSet(f.getPath()));
		String text = Formatter.read(f.getPath());
		assertFalse(Formatter.isCompatible(text, SPVFrame.VERSION));
		assertFalse(Formatter.isExpired(text));
		assertFalse(Formatter.isCrippled(text));
		Files.write(f.toPath(), "version=1\nexpires=2000-01-01\nedition=demo\n".getBytes("UTF-8"));
		text = Formatter.read(f.getPath());
		assertTrue(Formatter.isCompatible(text, SPVFrame.VERSION));
		assertTrue(Formatter.isExpired(text));
		assertTrue(Formatter.isCrippled(text));
		assertTrue(Formatter.isExpired("version=1\nexpires=soon\n"));
		assertEquals("a+b%26c", Formatter.format("a b&c"));
	}

	@Test(timeout = 30000)
	public void frameHoldsAndJoinsItsParts() throws Exception {
		final SPVFrame f = create();
		onEdt(() -> {
			assertSame(f, SPVFrame.getInstance());
			for (Component part : new Component[] { f.filterToolBar, f.searchPanel, f.holder.table, f.resultView,
					f.chart, f.entryPanel })
				assertTrue(part.getClass().getName(), SwingUtilities.isDescendingFrom(part, f.getContentPane()));
			assertSame(f, FilterToolBar.getOwner(f.filterToolBar));
			List<Class<?>> actions = new ArrayList<Class<?>>();
			for (JMenuItem item : items(f)) if (item.getAction() != null) actions.add(item.getAction().getClass());
			for (Class<?> c : new Class<?>[] { ExitAction.class, CommandAction.class, InfoAction.class,
					PredecessorAction.class, TableCommandAction.class })
				assertTrue(c.getName(), actions.contains(c));
			JMenuItem debug = item(f, "Debug mode");
			debug.doClick();
			assertTrue(AppUtil.isDebugMode());
			debug.doClick();
			assertFalse(AppUtil.isDebugMode());
		});
	}

	@Test(timeout = 30000)
	public void openFromTheMenuShowsTheRecords() throws Exception {
		final File doc = SPVFrameTest.writeDocument();
		final SPVFrame f = create();
		try {
			SwingUtilities.invokeLater(() -> item(f, "Open...").doClick());
			final JFileChooser chooser = inDialog(JFileChooser.class);
			onEdt(() -> {
				assertTrue(chooser.getFileFilter().accept(doc));
				assertTrue(chooser.getFileFilter().accept(doc.getParentFile()));
				assertFalse(chooser.getFileFilter().accept(new File(doc.getPath() + ".txt")));
				chooser.setSelectedFile(doc);
				chooser.approveSelection();
			});
			onEdt(() -> {
				assertEquals(3, f.holder.table.getRowCount());
				assertEquals("First report", f.holder.table.getValueAt(0, 1));
				assertEquals(2, f.accountsMenu.getItemCount());
				assertEquals(doc.getParent(), Config.getInstance().getLastDirectory());
			});
		} finally {
			Settings.lastDirectory().reset();
		}
	}

	@Test(timeout = 30000)
	public void chooseFileActionOpensTheFileOrRetriesLater() throws Exception {
		final File doc = SPVFrameTest.writeDocument();
		final SPVFrame f = create();
		final JFileChooser chooser = new JFileChooser();
		final ChooseFileAction action = new ChooseFileAction(f.host);
		onEdt(() -> {
			chooser.setSelectedFile(doc);
			action.actionPerformed(new ActionEvent(chooser, ActionEvent.ACTION_PERFORMED, ""));
			assertEquals(3, f.holder.table.getRowCount());
		});
		final DocumentView opened = SPVFrame.getDocument();
		Thread.sleep(300);
		final int[] updates = { 0 };
		onEdt(() -> {
			f.holder.model.addTableModelListener(new TableModelListener() {
				public void tableChanged(TableModelEvent e) {
					updates[0]++;
				}
			});
			File missing = new File(doc.getParent(), "missing" + doc.getName());
			chooser.setSelectedFile(missing);
			action.actionPerformed(new ActionEvent(chooser, ActionEvent.ACTION_PERFORMED, ""));
			assertNull(SPVFrame.getChosenPath());
			assertSame(opened, SPVFrame.getDocument());
			assertEquals(missing.getAbsolutePath(), StatusBar.getMessage());
			assertEquals(0, updates[0]);
		});
		while (updates[0] == 0) Thread.sleep(50);
	}

	@Test(timeout = 30000)
	public void saveAsWritesTheDocumentAndKeepsTheDirectory() throws Exception {
		final SPVFrame f = SPVFrameTest.frameWithDocument();
		final File dir = Files.createTempDirectory("save").toFile();
		try {
			SwingUtilities.invokeLater(() -> item(f, "Save as...").doClick());
			final JFileChooser chooser = inDialog(JFileChooser.class);
			onEdt(() -> {
				assertTrue(chooser.getFileFilter() instanceof SaveFileFilter);
				chooser.setSelectedFile(new File(dir, "copy"));
				chooser.approveSelection();
			});
			final File saved = new File(dir, "copy.xml");
			onEdt(() -> assertEquals(saved.getPath(), StatusBar.getMessage()));
			assertEquals(3, DocumentView.load(saved.getPath()).getRecords().size());
			assertEquals(dir.getPath(), Config.getInstance().getLastDirectory());
			assertTrue(new SaveFileFilter().hasExtension("A.XML"));
			assertFalse(new SaveFileFilter().hasExtension("a.xml.bak"));
		} finally {
			Settings.lastDirectory().reset();
		}
	}

	@Test(timeout = 30000)
	public void helpAndInfoReachTheLauncher() throws Exception {
		final SPVFrame f = create();
		File log = new File(System.getenv("OPENER_LOG"));
		long before = log.length();
		onEdt(() -> {
			item(f, "Info").doClick();
			item(f, "Help").doClick();
		});
		// the links are built from hidden strings: info hands over the version, help an empty link
		String handed = new String(Files.readAllBytes(log.toPath()), "UTF-8").substring((int) before);
		assertEquals(SPVFrame.VERSION + "\n\n", handed);
	}

	@Test
	public void pathHelpersWithTheHiddenSeparator() {
		assertEquals("", AppUtil.lastSegment("/a/b c"));
		assertEquals("/a/b c", AppUtil.withoutLastSegment("/a/b c", true));
		assertEquals("/a/bc", AppUtil.escapeSpaces("/a/b c"));
	}

	@Test(timeout = 30000)
	public void exitActionDisposesTheFrameAndExits() throws Exception {
		final SPVFrame f = create();
		onEdt(() -> f.setVisible(true));
		int status = exitStatus(() -> {
			try {
				onEdt(() -> {
					try {
						item(f, "Exit").doClick();
					} catch (SecurityException e) {
						// the exit
					}
				});
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		assertEquals(0, status);
		assertFalse(f.isDisplayable());
	}
}

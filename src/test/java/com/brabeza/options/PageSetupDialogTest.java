/*
 * Tests the page setup dialog, which keeps its window in a private JFrame, and the print view that
 * reads the page settings the dialog stores. setUp writes a one-paper list to a temporary file and
 * loads the dialog class while user.dir points at that file, then restores the property. Buttons
 * are reached by their position in the content pane, and every Swing call runs on the event thread
 * with the task's own exception rethrown. After each test the page settings are reset and any
 * preview or setup window is closed, so each test starts from the defaults.
 */
package com.brabeza.options;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class PageSetupDialogTest {
	static final String PAPERS = "<papers><paper id=\"a4\" name=\"A4\" width=\"595\" height=\"842\"/></papers>";
	static File paperList;
	static SPVFrame frame;

	/** the paper list's file name is hidden: the dialog reads user.dir itself, taken when the class loads */
	@BeforeClass
	public static void setUp() throws Throwable {
		paperList = File.createTempFile("paper", ".xml");
		paperList.deleteOnExit();
		Files.write(paperList.toPath(), PAPERS.getBytes("UTF-8"));
		String dir = System.getProperty("user.dir");
		System.setProperty("user.dir", paperList.getPath());
		// Class.forName forces initialization right now, so the temporary user.dir is the value
		// read; the real directory is put back straight afterwards.
		Class.forName(PageSetupDialog.class.getName());
		System.setProperty("user.dir", dir);
		SwingUtilities.invokeAndWait(() -> frame = SPVFrame.create());
	}

	@After
	public void resetSettings() throws Throwable {
		onEdt(() -> {
			for (Setting<?> s : new Setting<?>[] { Settings.paperIndex(), Settings.paperWidth(), Settings.paperHeight(),
					Settings.marginLeft(), Settings.marginTop(), Settings.marginRight(), Settings.marginBottom(),
					Settings.scaleMode(), Settings.zoomPercent(), Settings.pagesWide(), Settings.pagesTall(),
					Settings.printHeaders(), Settings.colorMode(), Settings.centered(), Settings.orientation() })
				s.reset();
			// The preview window is disposed, but the setup window is only hidden, because
			// openFromMenu goes on using frame.pageSetup.
			if (SPVFrame.previewWindow != null) SPVFrame.previewWindow.dispose();
			if (frame.pageSetup != null) window(frame.pageSetup).setVisible(false);
		});
	}

	static JFrame window(PageSetupDialog d) {
		try {
			Field f = PageSetupDialog.class.getDeclaredField("frame");
			f.setAccessible(true);
			// The dialog's window is its private frame field, not the dialog object itself.
			return (JFrame) f.get(d);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** the buttons in the order buildContent adds them: 0 OK, 1 preview, 2 cancel, 3 print */
	static void click(PageSetupDialog d, int button) throws Throwable {
		// Component 1 of the content pane is taken as the button row, so any change in layout
		// order breaks every click.
		onEdt(() -> ((JButton) ((JPanel) window(d).getContentPane().getComponent(1)).getComponent(button)).doClick());
	}

	static void onEdt(Runnable r) throws Throwable {
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	static PageSetupDialog openFromMenu() throws Throwable {
		onEdt(() -> {
			JMenu file = frame.getJMenuBar().getMenu(0);
			for (int i = 0; i < file.getItemCount(); i++) {
				JMenuItem item = file.getItem(i);
				if (item != null && "Page setup...".equals(item.getText())) item.doClick();
			}
		});
		// The menu item runs synchronously on the event thread, so the window must already be
		// showing once onEdt returns.
		assertTrue(window(frame.pageSetup).isShowing());
		return frame.pageSetup;
	}

	static PageSetupDialog openNew() throws Throwable {
		PageSetupDialog[] d = new PageSetupDialog[1];
		onEdt(() -> {
			// Each call builds a dialog separate from frame.pageSetup, which fills its fields from
			// the stored settings.
			d[0] = new PageSetupDialog();
			d[0].showDialog(frame);
		});
		return d[0];
	}

	@Test(timeout = 30000)
	public void okStoresPageSettingsAndNewDialogShowsThem() throws Throwable {
		final PageSetupDialog d = openFromMenu();
		onEdt(() -> {
			// Letter from the JDK's PageFormat, one inch margins
			assertEquals("1", d.marginLeftField.getText());
			assertEquals("6.5", d.widthField.getText());
			assertTrue(d.portraitButton.isSelected());
			d.marginLeftField.setText("1");
			d.marginTopField.setText("0.5");
			d.widthField.setText("9");
			d.heightField.setText("7");
			d.landscapeButton.setSelected(true);
			d.percentButton.setSelected(true);
			d.percentField.setText("80");
		});
		click(d, 0);
		assertFalse(window(d).isShowing());
		// The width field is the printable width: 1 + 9 + 1 inches gives 11 inches, or 792 points,
		// and the height is 0.5 + 7 + 1 = 8.5 inches, or 612 points.
		assertEquals(792.0, Settings.paperWidth().getValue(), 0);
		assertEquals(612.0, Settings.paperHeight().getValue(), 0);
		assertEquals(72.0, Settings.marginLeft().getValue(), 0);
		assertEquals(36.0, Settings.marginTop().getValue(), 0);
		assertEquals(72.0, Settings.marginRight().getValue(), 0);
		assertEquals(72.0, Settings.marginBottom().getValue(), 0);
		// Landscape is stored as its own setting, separate from the width and height.
		assertEquals(PageFormat.LANDSCAPE, (int) Settings.orientation().getValue());
		assertEquals(80, (int) Settings.zoomPercent().getValue());

		final PageSetupDialog again = openNew();
		onEdt(() -> {
			// A second dialog must read back every value that the first one stored.
			assertEquals("0.5", again.marginTopField.getText());
			assertEquals("9", again.widthField.getText());
			assertEquals("7", again.heightField.getText());
			assertTrue(again.landscapeButton.isSelected());
			assertTrue(again.percentButton.isSelected());
			assertEquals("80", again.percentField.getText());
			again.fitButton.setSelected(true);
			again.pagesField.setText("3");
		});
		click(again, 0);
		// the fit unit combo holds two equal hidden labels, so it always reads as its first: pages wide
		assertEquals(3, (int) Settings.pagesWide().getValue());
	}

	/** the bounds of what the view prints on its first page */
	static Rectangle painted(PrintView view, PageFormat format) {
		// One pixel per point of the page, filled white so that anything the view paints shows up
		// as non-white.
		BufferedImage page = new BufferedImage((int) format.getWidth(), (int) format.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = page.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, page.getWidth(), page.getHeight());
		view.print(g, format, 0);
		Rectangle bounds = null;
		// Unites every non-white pixel into one rectangle; the result is null if nothing was
		// painted.
		for (int x = 0; x < page.getWidth(); x++)
			for (int y = 0; y < page.getHeight(); y++)
				if (page.getRGB(x, y) != Color.WHITE.getRGB())
					bounds = bounds == null ? new Rectangle(x, y, 1, 1) : bounds.union(new Rectangle(x, y, 1, 1));
		return bounds;
	}

	@Test(timeout = 30000)
	public void centredAndHeadersMoveThePrintedRows() throws Throwable {
		final JTable table = new JTable(new Object[][] { { "a" }, { "b" } }, new Object[] { "A" });
		// The table is never shown on screen, so its size and its 20-point header height are set
		// by hand.
		table.setSize(100, 2 * table.getRowHeight());
		table.doLayout();
		table.getTableHeader().setSize(100, 20);
		// The plain bounds are taken with default settings, before the dialog changes anything.
		final Rectangle plain = painted(new PrintView(table), PrintView.storedFormat());
		final PageSetupDialog d = openFromMenu();
		onEdt(() -> {
			d.headersCheck.setSelected(true);
			d.centerCheck.setSelected(true);
		});
		click(d, 0);
		PageFormat format = PrintView.storedFormat();
		Rectangle moved = painted(new PrintView(table), format);
		// centred: in the middle of the printable width; headers: the rows below the 20 points of the header
		assertEquals(plain.x + (int) (format.getImageableWidth() - 100) / 2, moved.x);
		// The rows' bottom edge moves down by exactly the 20 header points.
		assertEquals(plain.y + plain.height + 20, moved.y + moved.height);
	}

	@Test(timeout = 30000)
	public void badMarginOrPercentIsRefused() throws Throwable {
		final PageSetupDialog d = openNew();
		onEdt(() -> d.marginLeftField.setText("one"));
		// "one" is not a number, so OK leaves the window open.
		click(d, 0);
		assertTrue(window(d).isShowing());
		onEdt(() -> {
			d.marginLeftField.setText("2");
			d.percentButton.setSelected(true);
			// The percent text uses a letter O in place of a zero.
			d.percentField.setText("8O");
		});
		click(d, 0);
		assertTrue(window(d).isShowing());
		// Neither setting is stored, even though the margin was valid on the second try, because
		// OK refuses as a whole.
		assertTrue(Settings.marginLeft().isDefault());
		assertTrue(Settings.zoomPercent().isDefault());
		onEdt(() -> {
			// the percent field lets focus go only with a whole number from 1 to 100
			for (String bad : new String[] { "0", "101", "7.5", "" }) {
				d.percentField.setText(bad);
				assertFalse(bad, d.percentField.getInputVerifier().verify(d.percentField));
			}
			d.percentField.setText("100");
			assertTrue(d.percentField.getInputVerifier().verify(d.percentField));
		});
	}

	@Test(timeout = 30000)
	public void cancelAndWindowCloseRestoreTheSnapshot() throws Throwable {
		final PageSetupDialog d = openFromMenu();
		onEdt(() -> d.marginLeftField.setText("2"));
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		PrintStream err = System.err;
		// System.err is captured so the print failure can be checked, and it is restored in
		// finally even if the click throws.
		System.setErr(new PrintStream(log, true));
		try {
			click(d, 3);
		} finally {
			System.setErr(err);
		}
		// print applies first; with no printer installed InfoHost.execute reports through Log
		assertTrue(log.toString().contains(PrintView.NO_PRINTER));
		assertEquals(PrintView.NO_PRINTER, StatusBar.getMessage());
		// Two inches are 144 points: print applies the fields to the dialog before it fails.
		assertEquals(144.0, d.getMarginLeft(), 0);
		click(d, 2);
		assertFalse(window(d).isShowing());
		// Cancel restores 72 points in both the dialog and Settings.
		assertEquals(72.0, d.getMarginLeft(), 0);
		assertEquals(72.0, Settings.marginLeft().getValue(), 0);

		// The menu returns the same object d, so d still refers to the window that is showing.
		openFromMenu();
		onEdt(() -> d.marginLeftField.setText("3"));
		click(d, 1);
		// Three inches are 216 points, applied by the preview button.
		assertEquals(216.0, d.getMarginLeft(), 0);
		onEdt(() -> {
			assertTrue(SPVFrame.previewWindow.isShowing());
			// The preview must have built at least one page.
			assertTrue(SPVFrame.previewWindow.getPageCount() >= 1);
			window(d).dispatchEvent(new WindowEvent(window(d), WindowEvent.WINDOW_CLOSING));
		});
		// the preview stored 3 inches; closing takes the settings back to those the dialog opened with
		assertFalse(window(d).isShowing());
		assertEquals(72.0, d.getMarginLeft(), 0);
		assertEquals(72.0, Settings.marginLeft().getValue(), 0);
	}

	@Test(timeout = 30000)
	public void loadPagesReadsThePaperListAsFarAsHiddenNamesAllow() throws Throwable {
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		PrintStream err = System.err;
		System.setErr(new PrintStream(log, true));
		try {
			// element and attribute names are hidden (""): the list parses, but no element is named ""
			assertEquals(0, PageSetupDialog.loadPages().size());
			// The well-formed list logs nothing containing " 30 "; the truncated list written
			// below does.
			assertFalse(log.toString(), log.toString().contains(" 30 "));
			Files.write(paperList.toPath(), "<papers><paper".getBytes("UTF-8"));
			assertEquals(0, PageSetupDialog.loadPages().size());
			assertTrue(log.toString().contains(" 30 "));
			// With the file gone, the log names its path and the dialog still opens.
			assertTrue(paperList.delete());
			log.reset();
			PageSetupDialog d = openNew();
			assertTrue(log.toString().contains(" 30 " + paperList.getPath()));
			assertTrue(window(d).isShowing());
		} finally {
			System.setErr(err);
			// Writes the list back so that other tests find it intact.
			Files.write(paperList.toPath(), PAPERS.getBytes("UTF-8"));
		}
	}
}

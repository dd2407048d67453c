/*
 * Drives the icon picker through the frame's annotate action and checks what it writes back to an
 * account's annotation. All helpers share the class's one frame. annotate selects an account,
 * opens the picker with invokeLater, polls for the showing dialog and reads its starting state on
 * the event thread. close then waits for the dialog to hide and flushes the event queue, so the
 * frame has applied the result before any assertion runs.
 */
package com.brabeza.options;

import static org.junit.Assert.*;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.brabeza.Account;
import com.brabeza.DocumentView;
import com.brabeza.spv.data.shadowData.Annotation;

public class IconPickerDialogTest {
	static SPVFrame f;

	@BeforeClass
	public static void open() throws Exception {
		f = SPVFrameTest.frameWithDocument();
	}

	/** the shown icon picker, once it is open */
	static IconPickerDialog shown() throws InterruptedException {
		// Polls every 50 ms until some window is a showing picker; if none ever shows, only the
		// test's timeout ends the loop.
		while (true) {
			for (Window w : Window.getWindows())
				if (w instanceof IconPickerDialog && w.isShowing()) return (IconPickerDialog) w;
			Thread.sleep(50);
		}
	}

	/** opens the annotate item for the account and returns the dialog's icon, note and delete state */
	static Object[] annotate(final Account account) throws Exception {
		SwingUtilities.invokeAndWait(() -> f.selectAccount(account));
		// invokeLater rather than invokeAndWait, because the picker is modal and waiting for
		// annotate would block until the dialog closed.
		SwingUtilities.invokeLater(() -> f.annotate());
		final IconPickerDialog dialog = shown();
		final Object[] state = new Object[3];
		SwingUtilities.invokeAndWait(() -> {
			state[0] = IconPickerDialog.getIconCombo().getSelectedIndex();
			state[1] = IconPickerDialog.getNote();
			// The delete button is read by reflection; the tests expect it disabled for an account
			// without an annotation and enabled once one exists.
			state[2] = ((JButton) RecordEntryPanelTest.field(IconPickerDialog.class, dialog, "deleteButton")).isEnabled();
		});
		return state;
	}

	/** closes the shown picker by the step and waits until the frame has applied its result */
	static void close(final IconPickerDialog dialog, Runnable step) throws Exception {
		SwingUtilities.invokeAndWait(step);
		while (dialog.isShowing()) Thread.sleep(50);
		// An empty task queued after the hide runs only once the tasks queued before it have
		// finished, including the frame's handling of the result.
		SwingUtilities.invokeAndWait(() -> { });
	}

	/** writes a note and presses a button of the shown picker: all three carry the OK command here */
	static void pressOk(final String note) throws Exception {
		final IconPickerDialog dialog = shown();
		close(dialog, () -> {
			((JTextArea) RecordEntryPanelTest.field(IconPickerDialog.class, null, "noteArea")).setText(note);
			dialog.getRootPane().getDefaultButton().doClick();
		});
	}

	@Test(timeout = 20000)
	public void annotateOpensThePickerAndOkSetsIconAndNote() throws Exception {
		Account beta = SPVFrame.getDocument().getAccount(2);
		// For Beta before any annotation: index 0 selected, an empty note and delete disabled.
		assertArrayEquals(new Object[] { 0, "", false }, annotate(beta));
		pressOk("checked");
		assertEquals("checked", beta.getAnnotation().getNote());
		assertEquals(IconPickerDialog.getSelectedIcon(), beta.getAnnotation().getIconName());
		// The new annotation is expected to carry id 2, the same number Beta was fetched with.
		assertEquals(2, beta.getAnnotation().getId());
		Object[] state = annotate(beta);
		assertEquals("checked", state[1]);
		assertEquals(true, state[2]);
		assertEquals(beta.getAnnotation().getIconName(), IconPickerDialog.getSelectedIcon());
		// Closes the second picker so no picker is left showing for the next test.
		pressOk("checked");
	}

	@Test(timeout = 20000)
	public void closingKeepsAndDeleteRemovesTheAnnotation() throws Exception {
		Account alpha = SPVFrame.getDocument().getAccount(1);
		Annotation annotation = new Annotation(9, "", "kept");
		alpha.setAnnotation(annotation);
		// result is static, so a leftover value is still there when the picker opens; closing by
		// the window must keep the annotation regardless, as assertSame checks.
		IconPickerDialog.result = 3; // as a delete before left it
		annotate(alpha);
		final IconPickerDialog dialog = shown();
		close(dialog, () -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
		assertSame(annotation, alpha.getAnnotation());
		IconPickerDialog.result = 3;
		// With result 3 set directly, applyAnnotation takes the delete path without any click and
		// removes the annotation.
		f.applyAnnotation(alpha);
		assertNull(alpha.getAnnotation());
	}

	@Test(timeout = 20000)
	public void annotationIsSavedWithTheDocument() throws Exception {
		SPVFrame.getDocument().getAccount(1).setAnnotation(new Annotation(5, "", "kept note"));
		File file = File.createTempFile("annotated", ".xml");
		file.deleteOnExit();
		SPVFrame.getDocument().save(file.getPath());
		Annotation loaded = DocumentView.load(file.getPath()).getAccount(1).getAnnotation();
		assertEquals(5, loaded.getId());
		// An empty icon name comes back from the file as an empty string, not null.
		assertEquals("", loaded.getIconName());
		assertEquals("kept note", loaded.getNote());
	}
}

/*
 * Exercises the modal options dialog, found through its private static instance field, against the
 * shared Settings store. Helpers read the dialog's private static fields by reflection, run work
 * on the event thread while rethrowing the task's own exception, and open the dialog with
 * invokeLater before polling until it shows. Because button clicks reach only the cancel branch,
 * saving and section reset are invoked reflectively. After each test the dialog is closed and
 * every listed setting is reset, so no test sees another's values.
 */
package com.brabeza.options;

import static org.junit.Assert.*;

import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.brabeza.DateFormatType;

public class OptionsDialogTest {
	static SPVFrame frame;

	@BeforeClass
	public static void setUp() throws Throwable {
		SwingUtilities.invokeAndWait(() -> frame = SPVFrame.create());
	}

	@After
	public void closeAndReset() throws Throwable {
		// Any dialog left showing is closed first; pressOk takes the cancel branch, so nothing
		// still typed in it is saved over the reset.
		if (dialog() != null && dialog().isShowing()) pressOk();
		// The list must name every setting a test may change; a setting left out would carry its
		// value into the next test.
		for (Setting<?> s : new Setting<?>[] { Settings.modeSetting(), Settings.countSetting(), Settings.valueASetting(),
				Settings.valueBSetting(), Settings.typeSetting(), Settings.autoSetting(), Settings.flagSetting(),
				Settings.choiceSetting(), Settings.lockSetting(), Settings.reverseSetting(), Settings.dateFormatSetting(),
				Settings.separatorSetting(), Settings.orderSetting(), Settings.sortSetting(), Settings.userSetting(),
				Settings.hostSetting(), Settings.portSetting(), Settings.passwordSetting() })
			s.reset();
	}

	@SuppressWarnings("unchecked")
	static <T> T get(String name) {
		try {
			Field f = OptionsDialog.class.getDeclaredField(name);
			f.setAccessible(true);
			// A null owner means only static fields can be read; a wrong name becomes an
			// AssertionError that fails the test directly.
			return (T) f.get(null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static OptionsDialog dialog() {
		// Null until the dialog has been built for the first time.
		return get("instance");
	}

	static void onEdt(Runnable r) throws Throwable {
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (InvocationTargetException e) {
			// Unwrapping the cause lets an AssertionError raised inside the task fail the test as
			// itself rather than as a wrapped exception.
			throw e.getCause();
		}
	}

	/** the modal dialog blocks its caller: open it later and wait until it shows */
	static void open(Runnable opener) throws Throwable {
		SwingUtilities.invokeLater(opener);
		// Polls every 20 ms and relies on the test's timeout if the dialog never shows.
		while (dialog() == null || !dialog().isShowing())
			Thread.sleep(20);
	}

	/** the dialog's private saveSettings and resetSection, which no click reaches in this copy */
	static Object call(String name, Object... args) throws Throwable {
		Class<?>[] types = new Class<?>[args.length];
		// Every argument is looked up as an int parameter, so call fits only methods taking ints,
		// such as resetSection(int), or none, such as saveSettings().
		for (int i = 0; i < args.length; i++) types[i] = int.class;
		Method m = OptionsDialog.class.getDeclaredMethod(name, types);
		m.setAccessible(true);
		Object[] result = new Object[1];
		onEdt(() -> {
			try {
				// The invoked method's result, for example saveSettings' Boolean, leaves the
				// lambda through the one-element array.
				result[0] = m.invoke(dialog(), args);
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		});
		return result[0];
	}

	/** OK is the default button; all buttons carry the hidden command "", so the first branch, cancel, runs */
	static void pressOk() throws Throwable {
		onEdt(() -> dialog().getRootPane().getDefaultButton().doClick());
	}

	static void type(String user, String host, String port) throws Throwable {
		onEdt(() -> {
			OptionsDialogTest.<TextField>get("userField").setText(user);
			OptionsDialogTest.<TextField>get("hostField").setText(host);
			OptionsDialogTest.<TextField>get("portField").setText(port);
		});
	}

	@Test(timeout = 30000)
	public void okCancelsButSavedFieldsShowInTheNextDialog() throws Throwable {
		final Runnable fromMenu = () -> {
			// The Options item is looked up by its label in the frame's second menu.
			JMenu edit = frame.getJMenuBar().getMenu(1);
			for (int i = 0; i < edit.getItemCount(); i++) {
				JMenuItem item = edit.getItem(i);
				if (item != null && "Options...".equals(item.getText())) item.doClick();
			}
		};
		open(fromMenu);
		type("ann", "h", "8080");
		onEdt(() -> OptionsDialogTest.<NumberField>get("countField").setText("7"));
		pressOk();
		assertFalse(dialog().isShowing());
		// result 2 after the click, with the typed user and count never reaching Settings.
		assertEquals(2, OptionsDialog.result);
		assertTrue(Settings.userSetting().isDefault());
		assertTrue(Settings.countSetting().isDefault());
		// closed by its window's X, the dialog can be opened again
		open(fromMenu);
		onEdt(() -> dialog().dispatchEvent(new WindowEvent(dialog(), WindowEvent.WINDOW_CLOSING)));
		// Closing by the window leaves result at 2 as well.
		assertEquals(2, OptionsDialog.result);

		final String doc = SPVFrameTest.writeDocument().getPath();
		// A non-empty pattern is stored first, so the later check that "" is stored shows
		// saveSettings overwrote it.
		Settings.dateFormatSetting().setValue("dd.MM.yyyy");
		onEdt(() -> frame.open(doc));
		open(fromMenu);
		onEdt(() -> assertEquals("", OptionsDialogTest.<TextField>get("userField").getText()));
		type("ann", "h", "8080");
		onEdt(() -> {
			OptionsDialogTest.<NumberField>get("countField").setText("7");
			OptionsDialogTest.<AbstractButton>get("flagBox").setSelected(true);
		});
		// True means every field passed its checks and its value was written to Settings.
		assertEquals(true, call("saveSettings"));
		// the OK branch's close, which no click reaches in this copy: the frame's views follow the saved settings
		onEdt(() -> {
			// Setting result 1 and then hiding the dialog does what the OK branch would, so the
			// frame refreshes as after a real OK.
			OptionsDialog.result = 1;
			dialog().setVisible(false);
		});
		// Column 3 of the first row must show the record's date in the formatter's current format.
		onEdt(() -> assertEquals(DateFormatter.getFormat().format(frame.holder.model.getRecord(0).getDate()),
				frame.holder.table.getValueAt(0, 3)));
		assertEquals("ann", Settings.userSetting().getValue());
		assertEquals(8080, (int) Settings.portSetting().getValue());
		assertEquals(7, (int) Settings.countSetting().getValue());
		// the table's date patterns are hidden (""): the stored "" reads as the locale's own format
		assertEquals("", Settings.dateFormatSetting().getValue());
		// The locale's short date pattern is what an empty stored format yields.
		assertEquals(((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT)).toPattern(),
				DateFormatter.getFormat().toPattern());

		// A freshly opened dialog fills its fields from Settings, so the saved values show up in
		// it.
		open(fromMenu);
		onEdt(() -> {
			assertEquals("ann", OptionsDialogTest.<TextField>get("userField").getText());
			assertEquals("h", OptionsDialogTest.<TextField>get("hostField").getText());
			assertEquals("8080", OptionsDialogTest.<TextField>get("portField").getText());
			assertEquals("7", OptionsDialogTest.<NumberField>get("countField").getText());
			assertTrue(OptionsDialogTest.<AbstractButton>get("flagBox").isSelected());
		});
	}

	@Test(timeout = 30000)
	public void openedOnTheAdvancedSectionItRefusesShortNames() throws Throwable {
		Settings.userSetting().setValue("keeper");
		// no host is set: the entry panel's check opens the options on the advanced section
		open(() -> RecordEntryPanel.warnIfMissing());
		// contentPanel being the very same object as advancedPanel shows that the dialog opened on
		// the advanced section.
		assertSame(get("advancedPanel"), get("contentPanel"));
		type("abcde", "example", "1");
		// A five-letter user name is refused.
		assertEquals(false, call("saveSettings"));
		type("abcdef", "ab", "1");
		// A six-letter user with a two-letter host is refused too, and a refused save leaves both
		// settings untouched.
		assertEquals(false, call("saveSettings"));
		assertEquals("keeper", Settings.userSetting().getValue());
		assertTrue(Settings.hostSetting().isDefault());
		type("abcdef", "abc", "1");
		// Six letters for the user and three for the host are accepted and stored.
		assertEquals(true, call("saveSettings"));
		assertEquals("abcdef", Settings.userSetting().getValue());
	}

	@Test(timeout = 30000)
	public void resetRestoresOneSectionAndTheLockDisablesTheChoices() throws Throwable {
		// Set before opening, so the dialog's fields read these values.
		Settings.countSetting().setValue(7);
		Settings.lockSetting().setValue(true);
		open(() -> OptionsDialog.show(frame));
		final String[] choices = { "choiceNone", "choiceA", "choiceB", "choiceC" };
		onEdt(() -> {
			// With the lock set, all four choice buttons start disabled.
			for (String c : choices) assertFalse(OptionsDialogTest.<AbstractButton>get(c).isEnabled());
		});
		// Section 0 covers the count but not the lock: the count returns to its default, shown as
		// "1", while the lock stays set.
		call("resetSection", 0);
		assertTrue(Settings.countSetting().isDefault());
		assertTrue(Settings.lockSetting().getValue());
		onEdt(() -> {
			assertEquals("1", OptionsDialogTest.<NumberField>get("countField").getText());
			assertTrue(OptionsDialogTest.<AbstractButton>get("lockCheck").isSelected());
		});
		// Section 1 resets the lock, which enables the choices again.
		call("resetSection", 1);
		assertTrue(Settings.lockSetting().isDefault());
		onEdt(() -> {
			for (String c : choices) assertTrue(OptionsDialogTest.<AbstractButton>get(c).isEnabled());
			// the lock check's command is the hidden "" too: clicking it takes the cancel branch
			OptionsDialogTest.<AbstractButton>get("lockCheck").doClick();
			assertFalse(dialog().isShowing());
		});
	}

	@Test(timeout = 30000)
	public void passwordCheckShowsAndHidesThePasswordRow() throws Throwable {
		Settings.passwordSetting().setValue("secret");
		open(() -> OptionsDialog.show(frame));
		final JPasswordField field = get("passwordField");
		final AbstractButton check = get("showPasswordCheck");
		onEdt(() -> {
			assertSame(get("inputColumn"), field.getParent());
			assertEquals("secret", new String(field.getPassword()));
			check.doClick();
			// Clicking the check takes the password field out of its column, leaving it without a
			// parent.
			assertNull(field.getParent());
		});
		assertEquals(true, call("saveSettings"));
		// Saving while the row is hidden leaves the password setting at its default instead of
		// "secret".
		assertTrue(Settings.passwordSetting().isDefault());
		onEdt(() -> {
			check.doClick();
			// A second click puts the same field object back into inputColumn.
			assertSame(get("inputColumn"), field.getParent());
		});
	}

	@SuppressWarnings("unchecked")
	@Test(timeout = 30000)
	public void orderRadiosRefreshTheDateExamples() throws Throwable {
		// Opens directly on section 2, where the date format combo sits.
		open(() -> OptionsDialog.show(frame, 2));
		final JComboBox<String> formats = get("formatCombo");
		onEdt(() -> {
			// A hand-added item must be gone after the order radio rebuilds the list.
			formats.addItem("stale");
			OptionsDialogTest.<AbstractButton>get("orderRadioB").doClick();
			// The rebuilt list holds one entry per DateFormatType value, with the first one
			// selected.
			assertEquals(DateFormatType.values().length, formats.getItemCount());
			assertEquals(-1, ((javax.swing.DefaultComboBoxModel<String>) formats.getModel()).getIndexOf("stale"));
			assertEquals(0, formats.getSelectedIndex());
		});
	}
}

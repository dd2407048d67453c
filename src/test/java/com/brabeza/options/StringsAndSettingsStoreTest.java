package com.brabeza.options;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** Settings file, date patterns and strings; with hidden strings every key is "". */
public class StringsAndSettingsStoreTest {
	private static String stderrOf(Runnable r) {
		PrintStream old = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setErr(new PrintStream(out, true));
		try {
			r.run();
		} finally {
			System.setErr(old);
		}
		return out.toString();
	}

	@Test
	public void knownKeyReadsItsDefaultUnknownKeyIsRefused() {
		final String[] value = new String[2];
		String log = stderrOf(new Runnable() {
			public void run() {
				value[0] = SettingsStore.getSetting("");
			}
		});
		assertEquals("", value[0]);
		assertEquals("", log);
		log = stderrOf(new Runnable() {
			public void run() {
				value[1] = SettingsStore.getSetting("noSuchKey");
			}
		});
		assertEquals("", value[1]);
		assertTrue(log, log.contains(" 30 ") && log.contains("noSuchKey"));
	}

	@Test
	public void datePatterns() {
		FormatPattern p = new FormatPattern("dd.MM.yyyy", "MM/dd/yyyy", 0);
		assertEquals("31.12.2026", p.format("12/31/2026"));
		assertEquals("no date", p.format("no date"));
		assertEquals("12/31/2026 and more", p.format("12/31/2026 and more"));
		assertEquals("31/12/2026", p.format("31/12/2026"));
		// the table's patterns are hidden here: formatValue leaves every text as it is
		assertEquals("12/31/2026", DateFormats.formatValue("12/31/2026"));
	}

	@Test
	public void strings() {
		assertTrue(Strings.isAffirmative(Strings.boolText(true)));
		assertFalse(Strings.isAffirmative("no"));
		for (int icon = 0; icon < 4; icon++)
			assertEquals(" 7", Strings.formatLabel(icon, 7));
		Translator t = new PassThroughTranslator();
		t.store("key", "other");
		assertEquals("value", t.lookup("key", "value"));
	}
}

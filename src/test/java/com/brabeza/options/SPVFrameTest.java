package com.brabeza.options;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class SPVFrameTest {
	static final String DOC = "<document firstDayOfWeek=\"2\" dateFormat=\"DD_MM_YYYY\">"
			+ "<account id=\"1\" name=\"Alpha\" text=\"Alpha text\"><entry date=\"2026-01-05 10:00\"><amount value=\"100.0\" unit=\"1\"/></entry>"
			+ "<entry date=\"2026-02-05 10:00\"><amount value=\"50.0\" unit=\"1\"/></entry></account>"
			+ "<account id=\"2\" name=\"Beta\" text=\"Beta text\"/>"
			+ "<record id=\"1\" title=\"First report\" details=\"blue widget\" marker=\"*\" resource=\"Alice\" date=\"2026-12-01 09:00\" status=\"1\" type=\"2\" level=\"1\" account=\"1\"/>"
			+ "<record id=\"2\" title=\"Second report\" details=\"red widget\" resource=\"Bob\" date=\"2026-12-02 09:00\" status=\"2\" type=\"1\" level=\"2\" account=\"2\"/>"
			+ "<record id=\"3\" title=\"Third note\" details=\"blue gadget\" resource=\"Alice\" date=\"2026-12-03 09:00\" status=\"1\" type=\"1\" level=\"2\" account=\"1\"/>"
			+ "</document>";

	static File writeDocument() throws Exception {
		File doc = File.createTempFile("doc", ".xml");
		doc.deleteOnExit();
		Files.write(doc.toPath(), DOC.getBytes("UTF-8"));
		return doc;
	}

	static SPVFrame frameWithDocument() throws Exception {
		final File doc = writeDocument();
		final SPVFrame[] f = new SPVFrame[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				f[0] = SPVFrame.create();
				f[0].setVisible(true);
				f[0].open(doc.getPath());
			}
		});
		return f[0];
	}

	@Test
	public void frameShowsOpenedDocument() throws Exception {
		final SPVFrame f = frameWithDocument();
		Thread.sleep(500);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				assertEquals(3, f.holder.table.getRowCount());
				f.holder.table.setRowSelectionInterval(0, 0);
			}
		});
	}
}

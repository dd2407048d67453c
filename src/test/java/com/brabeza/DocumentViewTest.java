package com.brabeza;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import com.brabeza.options.AppUtil;
import com.brabeza.spv.data.shadowData.Annotation;

public class DocumentViewTest {
	static final String DOC = "<document firstDayOfWeek=\"2\" dateFormat=\"DD_MM_YYYY\">"
			+ "<account id=\"1\" name=\"Alpha\" text=\"Alpha text\"><entry date=\"2026-01-05 10:00\" count=\"2\" note=\"n\">"
			+ "<amount value=\"100.0\" unit=\"1\"/><amount value=\"2.5\" unit=\"0\" kind=\"fee\"/></entry></account>"
			+ "<account id=\"2\" name=\"Beta\" text=\"Beta text\"/>"
			+ "<record id=\"1\" title=\"First\" details=\"blue\" marker=\"*\" resource=\"Alice\" date=\"2026-12-01 09:00\" status=\"1\" type=\"2\" level=\"1\" account=\"1\"/>"
			+ "<record id=\"2\" title=\"Second\" details=\"red\" status=\"2\" type=\"1\" level=\"2\"/>"
			+ "</document>";

	/** everything a document holds, as text */
	static String dump(DocumentView d) {
		StringBuilder b = new StringBuilder(d.getDateFormat() + " " + d.getFirstDayOfWeek());
		for (Record r : d.getRecords())
			b.append("\n").append(r.getId()).append(r.getTitle()).append(r.getDetails()).append(r.getMarker())
					.append(r.getResource()).append(r.getDate()).append(r.getStatus()).append(r.getType())
					.append(r.getLevel()).append(r.getAccountId());
		for (Account a : d.getAccounts()) {
			b.append("\n").append(a.getId()).append(a.getText(0)).append(a.getText(1));
			if (a.getAnnotation() != null)
				b.append(a.getAnnotation().getId()).append(a.getAnnotation().getIconName()).append(a.getAnnotation().getNote());
			for (Entry e : a.getEntries())
				b.append(e.date).append(e.count).append(e.note).append(e.amounts).append(e.feeAmounts).append(e.totalAmounts);
		}
		return b.toString();
	}

	@Test
	public void savedDocumentLoadsWithTheSameRecords() throws Exception {
		File dir = Files.createTempDirectory("docs").toFile();
		File in = new File(dir, "in.xml"), out = new File(dir, "out.xml");
		Files.write(in.toPath(), DOC.getBytes("UTF-8"));
		DocumentView doc = DocumentView.load(in.getPath());
		doc.getAccounts().get(1).setAnnotation(new Annotation(7, "flag", "see me"));
		doc.save(out.getPath());
		DocumentView again = DocumentView.load(out.getPath());
		assertEquals(2, again.getRecords().size());
		assertEquals(dump(doc), dump(again));
		assertEquals(out.getPath(), again.getSource());
		try {
			doc.save(new File(dir, "missing/out.xml").getPath());
			fail("saved into a missing directory");
		} catch (SaveException expected) {
		}
	}

	/** the frame hands the document's selection changes to AppUtil */
	@Test
	public void selectionReachesAppUtil() throws Exception {
		File in = File.createTempFile("doc", ".xml");
		in.deleteOnExit();
		Files.write(in.toPath(), DOC.getBytes("UTF-8"));
		DocumentView doc = DocumentView.load(in.getPath());
		doc.addSelectionListener(new AppUtil());
		doc.setSelectedIds(new ArrayList<Integer>(Arrays.asList(1, 2)));
		assertTrue(AppUtil.isFlagEnabled());
		assertFalse(AppUtil.isNotSelected(2));
		doc.setSelectedIds(new ArrayList<Integer>(Arrays.asList(1)));
		assertFalse(AppUtil.isFlagEnabled());
		assertTrue(AppUtil.isNotSelected(2));
	}
}

/*
 * Builds one row per dated record of each resource label, in date order, pairing the record's
 * title with the title of the record dated just before it, and shows those rows as a table in a
 * new window over the main frame.
 */
package com.brabeza.options;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import com.brabeza.DocumentView;
import com.brabeza.Record;

/** Shows a relation between the records of the open document. */
public class RelationView {
	static final String[] COLUMNS = { "Resource", "Record", "Predecessor" };

	/** for each resource, its records in date order, each with the record before it */
	static List<String[]> rows(RelationType type, DocumentView document) {
		List<String[]> rows = new ArrayList<String[]>();
		for (String resource : document.getResourceLabels()) {
			List<Record> records = new LinkedList<Record>();
			// Undated records are left out.
			for (Record r : document.getRecords())
				if (resource.equals(r.getResource()) && r.getDate() != null) records.add(r);
			records.sort(Comparator.comparing(Record::getDate));
			Record previous = null;
			for (Record r : records) {
				// The first record of each resource has an empty predecessor: records A of Jan and
				// B of Mar give a row for A with none and a row for B with A.
				rows.add(new String[] { resource, r.getTitle().toString(), previous == null ? "" : previous.getTitle().toString() });
				previous = r;
			}
		}
		return rows;
	}

	public static void show(RelationType type) {
		// No window opens while no document is loaded.
		if (SPVFrame.getDocument() == null) return;
		JFrame window = new JFrame(SPVFrame.getInstance().getTitle());
		window.setContentPane(new JScrollPane(new JTable(rows(type, SPVFrame.getDocument()).toArray(new String[0][]), COLUMNS)));
		window.setSize(500, 300);
		window.setLocationRelativeTo(SPVFrame.getInstance());
		window.setVisible(true);
	}
}

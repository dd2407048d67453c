/*
 * Reads a document's accounts and records from an XML file with JDOM, and save writes them back
 * using the same element and attribute names that load reads. Between loading and saving it also
 * holds the view state. The filter is built from selection texts through FilterRange.parse, and
 * getVisibleRecords uses it to pick records. It also keeps the search matches and the selected
 * ids; a change of the selection is pushed to every registered selection listener. All dates in
 * the file use one fixed pattern, apart from the dateFormat value the document stores.
 */
package com.brabeza;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

import com.brabeza.options.SelectionListener;
import com.brabeza.spv.data.shadowData.Annotation;

/**
 * The open document: its accounts and records, read from and written to one XML file, with the
 * current selection, filter and search matches.
 */
public class DocumentView {
	/**
	 * The pattern has minute precision, so saving drops seconds and milliseconds, and they read
	 * back as zero.
	 */
	private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm";
	private static String fontName = null;

	private final String source;
	private final LinkedList<Record> records = new LinkedList<Record>();
	private final LinkedList<Account> accounts = new LinkedList<Account>();
	/**
	 * Replaced as a whole by setMatches.
	 */
	private LinkedList<Match> matches = new LinkedList<Match>();
	/**
	 * Replaced by the caller's list in setSelectedIds; the list is held as given.
	 */
	private ArrayList<Integer> selectedIds = new ArrayList<Integer>();
	private final List<SelectionListener> selectionListeners = new ArrayList<SelectionListener>();
	/**
	 * Holds one list of ranges per selection text; a record is visible only if it passes every
	 * range in every list.
	 */
	private final List<LinkedList<FilterRange>> filter = new ArrayList<LinkedList<FilterRange>>();
	/**
	 * These two defaults stay in place when the file lacks the matching root attribute.
	 */
	private DateFormatType dateFormat = DateFormatType.DD_MM_YYYY;
	private int firstDayOfWeek = Calendar.getInstance().getFirstDayOfWeek();

	/**
	 * Only load calls this constructor, so each instance starts from a file.
	 */
	private DocumentView(String source) {
		this.source = source;
	}

	/** reads a document file */
	public static DocumentView load(String path) throws IOException, JDOMException, ParseException {
		DocumentView view = new DocumentView(path);
		SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN);
		Element root = new SAXBuilder().build(new File(path)).getRootElement();
		// An unknown format name makes valueOf throw IllegalArgumentException, and a non-numeric
		// day makes parseInt throw NumberFormatException; neither is declared.
		if (root.getAttributeValue("dateFormat") != null)
			view.dateFormat = DateFormatType.valueOf(root.getAttributeValue("dateFormat"));
		if (root.getAttributeValue("firstDayOfWeek") != null)
			view.firstDayOfWeek = Integer.parseInt(root.getAttributeValue("firstDayOfWeek"));
		// JDOM returns an untyped list here, so each child is cast. All accounts are read before
		// any record, and each list keeps the file's order.
		for (Object o : root.getChildren("account")) {
			Element e = (Element) o;
			// The id attribute is required, because Integer.valueOf fails on a missing value. A
			// missing name or text becomes an empty string.
			Account account = new Account(Integer.valueOf(e.getAttributeValue("id")), e.getAttributeValue("name", ""),
					e.getAttributeValue("text", ""));
			// Only the first annotation child is read; a missing id reads as 0 and a missing icon
			// or note as empty.
			Element note = e.getChild("annotation");
			if (note != null)
				account.setAnnotation(new Annotation(Long.parseLong(note.getAttributeValue("id", "0")),
						note.getAttributeValue("icon", ""), note.getAttributeValue("note", "")));
			for (Object eo : e.getChildren("entry")) account.getEntries().add(readEntry((Element) eo, format));
			view.accounts.add(account);
		}
		for (Object o : root.getChildren("record")) {
			Element e = (Element) o;
			// A record without an account attribute gets a null account id; status, type and level
			// default to 0.
			String account = e.getAttributeValue("account");
			view.records.add(new Record(Integer.valueOf(e.getAttributeValue("id")), e.getAttributeValue("title", ""),
					e.getAttributeValue("details", ""), e.getAttributeValue("marker", ""),
					e.getAttributeValue("resource", ""), readDate(e, "date", format),
					Integer.parseInt(e.getAttributeValue("status", "0")), Integer.parseInt(e.getAttributeValue("type", "0")),
					Integer.parseInt(e.getAttributeValue("level", "0")), account == null ? null : Integer.valueOf(account)));
		}
		return view;
	}

	/**
	 * Returns null for an absent attribute, so absent dates survive a save and reload. Text that
	 * does not fit DATE_PATTERN throws ParseException.
	 */
	private static Date readDate(Element e, String name, SimpleDateFormat format) throws ParseException {
		String text = e.getAttributeValue(name);
		return text == null ? null : format.parse(text);
	}

	/**
	 * Count defaults to 0. Each amount goes into a list by its kind: "fee" goes to feeAmounts,
	 * "total" to totalAmounts, and anything else, including a missing kind, to amounts.
	 * Currency.getInstance rejects unit numbers outside 0 to 4.
	 */
	private static Entry readEntry(Element e, SimpleDateFormat format) throws ParseException {
		Entry entry = new Entry();
		entry.date = readDate(e, "date", format);
		entry.endDate = readDate(e, "endDate", format);
		entry.periodDate = readDate(e, "periodDate", format);
		entry.feeDate = readDate(e, "feeDate", format);
		entry.count = Integer.parseInt(e.getAttributeValue("count", "0"));
		entry.note = e.getAttributeValue("note", "");
		for (Object o : e.getChildren("amount")) {
			Element a = (Element) o;
			Amount amount = new Amount(Double.parseDouble(a.getAttributeValue("value")),
					Currency.getInstance(Integer.parseInt(a.getAttributeValue("unit"))), null);
			String kind = a.getAttributeValue("kind", "");
			(kind.equals("fee") ? entry.feeAmounts : kind.equals("total") ? entry.totalAmounts : entry.amounts).add(amount);
		}
		return entry;
	}

	/** writes the document to a file */
	public void save(String path) throws SaveException {
		SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN);
		Element root = new Element("document");
		// The enum name is written so that load's valueOf can read it back.
		root.setAttribute("dateFormat", dateFormat.name());
		root.setAttribute("firstDayOfWeek", Integer.toString(firstDayOfWeek));
		for (Account account : accounts) {
			Element e = new Element("account");
			e.setAttribute("id", account.getId().toString());
			e.setAttribute("name", account.getText(0).toString());
			e.setAttribute("text", account.getText(1).toString());
			Annotation annotation = account.getAnnotation();
			// The annotation element is written only when one is set, which matches load treating
			// it as optional.
			if (annotation != null)
				e.addContent(new Element("annotation").setAttribute("id", Long.toString(annotation.getId()))
						.setAttribute("icon", annotation.getIconName()).setAttribute("note", annotation.getNote()));
			for (Entry entry : account.getEntries()) e.addContent(writeEntry(entry, format));
			root.addContent(e);
		}
		for (Record r : records) {
			Element e = new Element("record");
			e.setAttribute("id", r.getId().toString());
			e.setAttribute("title", r.getTitle().toString());
			e.setAttribute("details", r.getDetails().toString());
			e.setAttribute("marker", r.getMarker().toString());
			e.setAttribute("resource", r.getResource());
			writeDate(e, "date", r.getDate(), format);
			e.setAttribute("status", Integer.toString(r.getStatus()));
			e.setAttribute("type", Integer.toString(r.getType()));
			e.setAttribute("level", Integer.toString(r.getLevel()));
			// The attribute is left out for a null account id, and load maps its absence back to
			// null.
			if (r.getAccountId() != null) e.setAttribute("account", r.getAccountId().toString());
			root.addContent(e);
		}
		// The stream is closed even when output fails, and an IOException comes out as a
		// SaveException whose message is the path.
		try (OutputStream out = new FileOutputStream(path)) {
			new XMLOutputter(Format.getPrettyFormat()).output(new Document(root), out);
		} catch (IOException e) {
			throw new SaveException(path, e);
		}
	}

	/**
	 * A null date writes no attribute, so readDate gives null again on load.
	 */
	private static void writeDate(Element e, String name, Date date, SimpleDateFormat format) {
		if (date != null) e.setAttribute(name, format.format(date));
	}

	private static Element writeEntry(Entry entry, SimpleDateFormat format) {
		Element e = new Element("entry");
		writeDate(e, "date", entry.date, format);
		writeDate(e, "endDate", entry.endDate, format);
		writeDate(e, "periodDate", entry.periodDate, format);
		writeDate(e, "feeDate", entry.feeDate, format);
		e.setAttribute("count", Integer.toString(entry.count));
		e.setAttribute("note", entry.note);
		// Plain amounts get an empty kind, which readEntry puts back into amounts. Within each
		// kind the order is kept, but on reload all plain amounts come before all fee amounts, and
		// those before all total amounts.
		writeAmounts(e, entry.amounts, "");
		writeAmounts(e, entry.feeAmounts, "fee");
		writeAmounts(e, entry.totalAmounts, "total");
		return e;
	}

	private static void writeAmounts(Element e, List<Amount> amounts, String kind) {
		for (Amount a : amounts)
			e.addContent(new Element("amount").setAttribute("value", Double.toString(a.getValue()))
					.setAttribute("unit", Integer.toString(a.getCurrency().getIndex())).setAttribute("kind", kind));
	}

	public String getSource() {
		return source;
	}

	public LinkedList<Record> getRecords() {
		return records;
	}

	public LinkedList<Account> getAccounts() {
		return accounts;
	}

	/**
	 * A linear search that returns the first account with an equal id, or null if there is none.
	 */
	public Account getAccount(Integer id) {
		for (Account account : accounts)
			if (account.getId().equals(id)) return account;
		return null;
	}

	/** the resources the records are assigned to */
	public Set<String> getResourceLabels() {
		// The TreeSet sorts the labels and drops duplicates; null and empty resources are skipped.
		Set<String> labels = new TreeSet<String>();
		for (Record r : records)
			if (r.getResource() != null && r.getResource().length() > 0) labels.add(r.getResource());
		return labels;
	}

	/** the highest record level */
	public int getLevelCount() {
		// Starts at 0, so the result is 0 with no records or only negative levels; levels 1, 3 and
		// 2 give 3.
		int levels = 0;
		for (Record r : records) levels = Math.max(levels, r.getLevel());
		return levels;
	}

	public String describe(LinkedList<FilterRange> ranges) {
		return FilterRange.describe(ranges);
	}

	/** applies one described filter per field; only records that pass all of them show */
	public void setFilter(List<String> selections) {
		// Clearing first makes each call replace the previous filter; an empty selection list lets
		// every record show.
		filter.clear();
		for (String text : selections) filter.add(FilterRange.parse(text, false, this));
	}

	public LinkedList<Record> getVisibleRecords() {
		LinkedList<Record> visible = new LinkedList<Record>();
		// The labeled continue drops a record at its first failing range; the records that pass
		// keep their order.
		next: for (Record r : records) {
			for (LinkedList<FilterRange> ranges : filter)
				for (FilterRange range : ranges)
					if (!range.matches(r)) continue next;
			visible.add(r);
		}
		return visible;
	}

	public LinkedList<Match> getMatches() {
		return matches;
	}

	public void setMatches(LinkedList<Match> matches) {
		this.matches = matches;
	}

	public void addSelectionListener(SelectionListener listener) {
		selectionListeners.add(listener);
	}

	/** selects the records of these ids and tells the selection listeners */
	public void setSelectedIds(ArrayList<Integer> ids) {
		// The field is set before the listeners run, so each listener sees the new ids through
		// getSelectedIds.
		selectedIds = ids;
		for (SelectionListener listener : selectionListeners) listener.applySelection(this);
	}

	public ArrayList<Integer> getSelectedIds() {
		return selectedIds;
	}

	/** more than one record is selected */
	public boolean isFlagEnabled() {
		return selectedIds.size() > 1;
	}

	public DateFormatType getDateFormat() {
		return dateFormat;
	}

	public int getFirstDayOfWeek() {
		return firstDayOfWeek;
	}

	public static void setFontName(String name) {
		fontName = name;
	}
}

package com.brabeza.options;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;

/** A view laid out on pages with the stored page settings (paper, margins, scale, centring, headers). */
class PrintView implements Printable {
	static final String NO_PRINTER = "no printer is installed";
	private final Component view;

	PrintView(Component view) {
		this.view = view;
	}

	/** the page of the stored paper size and margins */
	static PageFormat storedFormat() {
		Paper paper = new Paper();
		double w = Settings.paperWidth().getValue(), h = Settings.paperHeight().getValue();
		double left = Settings.marginLeft().getValue(), top = Settings.marginTop().getValue();
		paper.setSize(w, h);
		// The imageable area is the paper less all four margins; e.g. 612 wide with 72 left and 72
		// right leaves 468.
		paper.setImageableArea(left, top, w - left - Settings.marginRight().getValue(),
				h - top - Settings.marginBottom().getValue());
		PageFormat format = new PageFormat();
		format.setPaper(paper);
		return format;
	}

	PageFormat getPageFormat(PrinterJob job) {
		// validatePage fits the stored format to what the job's printer supports, so the result
		// can differ from the stored settings.
		return job.validatePage(storedFormat());
	}

	double getScale() {
		// A zoom of 150 percent gives a scale of 1.5.
		return Settings.zoomPercent().getValue() / 100.0;
	}

	/** the table's column header, where the page settings print it above each page's rows */
	JTableHeader getHeader() {
		return Settings.printHeaders().getValue() && view instanceof JTable ? ((JTable) view).getTableHeader() : null;
	}

	/** the height of the view that one page shows, below the header */
	double getRowsHeight(PageFormat format) {
		JTableHeader header = getHeader();
		// Divided by the scale because the view is drawn scaled: 720 points at scale 2 hold 360
		// view pixels, less the header height.
		return format.getImageableHeight() / getScale() - (header == null ? 0 : header.getHeight());
	}

	int getPageCount(PageFormat format) {
		// Always at least one page, even for an empty view; a view 1000 high with 360 per page
		// needs 3 pages.
		return Math.max(1, (int) Math.ceil(view.getHeight() / getRowsHeight(format)));
	}

	public int print(Graphics g, PageFormat format, int pageIndex) {
		// Past the last page, the print system is told to stop.
		if (pageIndex >= getPageCount(format)) return NO_SUCH_PAGE;
		// Works on a copy so the translations and clips stay out of the caller's graphics.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.translate(format.getImageableX(), format.getImageableY());
		g2.clipRect(0, 0, (int) format.getImageableWidth(), (int) format.getImageableHeight());
		// Centring shifts by half the width left unused at print scale.
		if (Settings.centered().getValue()) g2.translate((format.getImageableWidth() - view.getWidth() * getScale()) / 2, 0);
		g2.scale(getScale(), getScale());
		JTableHeader header = getHeader();
		double rowsHeight = getRowsHeight(format);
		if (header != null) {
			// The header prints at the top of every page; the rows start below it and are clipped
			// to one page of rows.
			header.printAll(g2);
			g2.translate(0, header.getHeight());
			g2.clip(new Rectangle2D.Double(0, 0, view.getWidth(), rowsHeight));
		}
		// Moves the view up so that this page's slice of rows lands inside the clip.
		g2.translate(0, -pageIndex * rowsHeight);
		view.printAll(g2);
		g2.dispose();
		return PAGE_EXISTS;
	}
}

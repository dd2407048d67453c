package com.brabeza.options;

import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

/** Owner of the info and relation actions; prints the current view. */
public interface InfoHost {
	/** prints the current view with the stored page settings */
	static void execute() {
		PrinterJob job = PrinterJob.getPrinterJob();
		// Without a print service, report and stop before the view is built.
		if (job.getPrintService() == null) {
			Log.report(Log.ERROR, PrintView.NO_PRINTER);
			return;
		}
		PrintView view = new PrintView(SPVFrame.getInstance().getPrintComponent());
		// The page format comes from the stored page settings.
		job.setPrintable(view, view.getPageFormat(job));
		try {
			job.print();
		} catch (PrinterException e) {
			Log.report(Log.ERROR, e.getMessage());
		}
	}
}

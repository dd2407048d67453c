package com.brabeza.options;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * The program's messages: each is written to the log file (stderr where that cannot be opened);
 * the user-facing ones also go to the status bar or a message dialog. Levels: 10 info, 20 warning,
 * 30 error.
 */
public class Log {
	public static final int INFO = 10, WARNING = 20, ERROR = 30;

	/**
	 * Synchronized so lines from several threads do not interleave. The file is opened in append
	 * mode for each message.
	 */
	public static synchronized void log(int level, String text) {
		// Each line is the timestamp, the level number and the text, separated by spaces.
		String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + level + " " + text;
		try (PrintWriter out = new PrintWriter(new FileWriter(AppUtil.getLogFile(), true))) {
			out.println(line);
		} catch (IOException e) {
			// If the log file cannot be opened, the line is not lost but goes to stderr.
			System.err.println(line);
		}
	}

	public static void info(String text) {
		log(INFO, text);
	}

	public static void trace(int level, String text) {
		log(level, text);
	}

	public static void write(String text) {
		log(INFO, text);
	}

	public static void warning(String text) {
		log(WARNING, text);
	}

	public static void error(String text) {
		log(ERROR, text);
	}

	/** logs and shows the text in the status bar */
	public static void addMessage(int level, String text) {
		log(level, text);
		StatusBar.setMessage(text);
	}

	/** the result of an action: logged, it stays in a message dialog where the frame is shown */
	public static void showMessage(int level, final String text) {
		log(level, text);
		// Without a shown frame the message is only logged.
		if (SPVFrame.frame == null || !SPVFrame.frame.isShowing()) return;
		// 30 and above is an error, 20 to 29 a warning, below that info; for example 25 shows as a
		// warning.
		final int type = level >= ERROR ? JOptionPane.ERROR_MESSAGE
				: level >= WARNING ? JOptionPane.WARNING_MESSAGE : JOptionPane.INFORMATION_MESSAGE;
		// The dialog opens later on the event thread, so this returns without waiting for it.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JOptionPane.showMessageDialog(SPVFrame.frame, text, SPVFrame.frame.getTitle(), type);
			}
		});
	}

	public static void status(String text) {
		addMessage(INFO, text);
	}

	public static void report(String text) {
		addMessage(INFO, text);
	}

	/** logs, shows the text in the status bar and, where the frame is shown, in a message dialog */
	public static void report(int level, String text) {
		// The status bar is set first; showMessage then logs the text and shows the dialog.
		StatusBar.setMessage(text);
		showMessage(level, text);
	}
}

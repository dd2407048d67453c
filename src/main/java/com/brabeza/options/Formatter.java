package com.brabeza.options;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Properties;

/**
 * Reads and judges the licence text (lines of key=value: version, expires as yyyy-MM-dd, edition)
 * and formats values for links.
 */
public class Formatter {
	static final String VERSION = "version", EXPIRES = "expires", EDITION = "edition", FULL_EDITION = "full";

	/** is there a licence file at the path? */
	public static boolean isSet(String path) {
		File file = new File(path);
		// An empty file counts as no licence.
		return file.isFile() && file.length() > 0;
	}

	public static String read(String path) throws IOException {
		return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
	}

	private static Properties fields(String text) {
		Properties p = new Properties();
		try {
			p.load(new StringReader(text));
		} catch (IOException e) {
			// On a read error no fields remain, so the checks below judge the licence
			// incompatible, expired and not full.
			p.clear();
		}
		return p;
	}

	/** is the licence for this version? */
	public static boolean isCompatible(String text, int version) {
		// An exact decimal match after trimming: 3 matches "3" but not "03".
		return Integer.toString(version).equals(fields(text).getProperty(VERSION, "").trim());
	}

	/** has the licence no valid expiry date, or one before today? */
	public static boolean isExpired(String text) {
		try {
			// ISO yyyy-MM-dd. The expiry day itself still counts as valid. A missing key gives ""
			// and fails to parse, so it counts as expired.
			return LocalDate.parse(fields(text).getProperty(EXPIRES, "").trim()).isBefore(LocalDate.now());
		} catch (DateTimeParseException e) {
			return true;
		}
	}

	/** is the licence for less than the full edition? */
	public static boolean isCrippled(String text) {
		// A missing edition counts as less than full. The match is case-sensitive.
		return !FULL_EDITION.equals(fields(text).getProperty(EDITION, "").trim());
	}

	/** the value as it is written into a link */
	public static String format(Object value) {
		try {
			// Form encoding: a space becomes "+", and a null value is written as "null".
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported, so this is not reached.
			throw new IllegalStateException(e);
		}
	}
}

/*
 * Names the locales the program supports, grouped by language and by script, with English as both
 * the base and the default.
 */
package com.brabeza.options;

import java.util.Locale;

/** The locales the program has texts and fonts for. */
public class Locales {
	public static final Locale BASE_LANGUAGE = Locale.ENGLISH;
	public static final Locale defaultLocale = BASE_LANGUAGE;
	public static final Locale FIRST_LANGUAGE = Locale.GERMAN;
	/**
	 * Austrian German, beside the language-only and Germany locales.
	 */
	public static final Locale FIRST_LANGUAGE_ALT = new Locale("de", "AT");
	public static final Locale FIRST_LANGUAGE_REGION = Locale.GERMANY;
	public static final Locale SECOND_LANGUAGE = Locale.FRENCH;
	public static final Locale SECOND_LANGUAGE_REGION = Locale.FRANCE;
	public static final Locale THIRD_LANGUAGE = Locale.ITALIAN;
	public static final Locale FIRST_SCRIPT = Locale.JAPANESE;
	public static final Locale FIRST_SCRIPT_REGION = Locale.JAPAN;
	public static final Locale SECOND_SCRIPT = Locale.CHINESE;
	/**
	 * Mainland Chinese in simplified script, with traditional Chinese as the alternative.
	 */
	public static final Locale SECOND_SCRIPT_REGION = Locale.SIMPLIFIED_CHINESE;
	public static final Locale SECOND_SCRIPT_ALT = Locale.TRADITIONAL_CHINESE;
	public static final Locale THIRD_SCRIPT = Locale.KOREAN;
	public static final Locale THIRD_SCRIPT_REGION = Locale.KOREA;
	/**
	 * Built from the language code, as Locale has no constant for Russian.
	 */
	public static final Locale FOURTH_SCRIPT = new Locale("ru");
	public static final Locale FOURTH_SCRIPT_REGION = new Locale("ru", "RU");
}

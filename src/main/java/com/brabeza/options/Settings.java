package com.brabeza.options;

import java.awt.print.PageFormat;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

/** The options of the options dialog and the page setup, with their defaults. */
public class Settings {
	/**
	 * Supplies the default paper and margins: a fresh PageFormat holds Letter paper, 612 by 792
	 * points, with one-inch margins.
	 */
	private static final PageFormat page = new PageFormat();
	/**
	 * The default locale's short date pattern, read once when the class loads.
	 */
	private static final String localeDatePattern = ((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT))
			.toPattern();

	private static final Setting<String> mode = new Setting<String>("mode", "");
	private static final Setting<Integer> count = new Setting<Integer>("count", 1);
	private static final Setting<Integer> valueA = new Setting<Integer>("valueA", 1);
	private static final Setting<Integer> valueB = new Setting<Integer>("valueB", 1);
	private static final Setting<String> type = new Setting<String>("type", "");
	private static final Setting<Boolean> auto = new Setting<Boolean>("auto", false);
	private static final Setting<Boolean> flag = new Setting<Boolean>("flag", false);
	private static final Setting<String> choice = new Setting<String>("choice", "");
	private static final Setting<Boolean> lock = new Setting<Boolean>("lock", false);
	private static final Setting<Boolean> reverse = new Setting<Boolean>("reverse", false);
	/**
	 * Defaults follow the locale in effect when the class loads.
	 */
	private static final Setting<String> dateFormat = new Setting<String>("dateFormat", localeDatePattern);
	private static final Setting<String> separator = new Setting<String>("separator", DateFormats.separator);
	private static final Setting<String> order = new Setting<String>("order", "");
	private static final Setting<Boolean> sort = new Setting<Boolean>("sort", false);
	private static final Setting<String> user = new Setting<String>("user", "");
	private static final Setting<String> host = new Setting<String>("host", "");
	private static final Setting<Integer> port = new Setting<Integer>("port", 0);
	private static final Setting<String> password = new Setting<String>("password", "");
	private static final Setting<String> lastDirectory = new Setting<String>("lastDirectory", "");

	/**
	 * Paper sizes and margins are in points, as PageFormat measures them.
	 */
	private static final Setting<Integer> paperIndex = new Setting<Integer>("paperIndex", 0);
	private static final Setting<Double> paperWidth = new Setting<Double>("paperWidth", page.getWidth());
	private static final Setting<Double> paperHeight = new Setting<Double>("paperHeight", page.getHeight());
	private static final Setting<Double> marginLeft = new Setting<Double>("marginLeft", page.getImageableX());
	private static final Setting<Double> marginTop = new Setting<Double>("marginTop", page.getImageableY());
	/**
	 * The right margin is what lies beyond the imageable area: 612 - 72 - 468 = 72 on the default
	 * page.
	 */
	private static final Setting<Double> marginRight = new Setting<Double>("marginRight",
			page.getWidth() - page.getImageableX() - page.getImageableWidth());
	/**
	 * The bottom margin likewise: 792 - 72 - 648 = 72 on the default page.
	 */
	private static final Setting<Double> marginBottom = new Setting<Double>("marginBottom",
			page.getHeight() - page.getImageableY() - page.getImageableHeight());
	private static final Setting<String> scaleMode = new Setting<String>("scaleMode", "");
	/**
	 * 100 percent is a print scale of 1.0.
	 */
	private static final Setting<Integer> zoomPercent = new Setting<Integer>("zoomPercent", 100);
	private static final Setting<Integer> pagesWide = new Setting<Integer>("pagesWide", 1);
	private static final Setting<Integer> pagesTall = new Setting<Integer>("pagesTall", 1);
	private static final Setting<Boolean> printHeaders = new Setting<Boolean>("printHeaders", false);
	private static final Setting<String> colorMode = new Setting<String>("colorMode", "");
	private static final Setting<Boolean> centered = new Setting<Boolean>("centered", false);
	/**
	 * Stored under the key sheetIndex; the default is portrait.
	 */
	private static final Setting<Integer> orientation = new Setting<Integer>("sheetIndex", PageFormat.PORTRAIT);

	public static Setting<String> modeSetting() { return mode; }
	public static Setting<Integer> countSetting() { return count; }
	public static Setting<Integer> valueASetting() { return valueA; }
	public static Setting<Integer> valueBSetting() { return valueB; }
	public static Setting<String> typeSetting() { return type; }
	public static Setting<Boolean> autoSetting() { return auto; }
	public static Setting<Boolean> flagSetting() { return flag; }
	public static Setting<String> choiceSetting() { return choice; }
	public static Setting<Boolean> lockSetting() { return lock; }
	public static Setting<Boolean> reverseSetting() { return reverse; }
	public static Setting<String> dateFormatSetting() { return dateFormat; }
	public static Setting<String> separatorSetting() { return separator; }
	public static Setting<String> orderSetting() { return order; }
	public static Setting<Boolean> sortSetting() { return sort; }
	public static Setting<String> userSetting() { return user; }
	public static Setting<String> hostSetting() { return host; }
	public static Setting<Integer> portSetting() { return port; }
	public static Setting<String> passwordSetting() { return password; }
	public static Setting<String> lastDirectory() { return lastDirectory; }

	public static Setting<Integer> paperIndex() { return paperIndex; }
	public static Setting<Double> paperWidth() { return paperWidth; }
	public static Setting<Double> paperHeight() { return paperHeight; }
	public static Setting<Double> marginLeft() { return marginLeft; }
	public static Setting<Double> marginTop() { return marginTop; }
	public static Setting<Double> marginRight() { return marginRight; }
	public static Setting<Double> marginBottom() { return marginBottom; }
	public static Setting<String> scaleMode() { return scaleMode; }
	public static Setting<Integer> zoomPercent() { return zoomPercent; }
	public static Setting<Integer> pagesWide() { return pagesWide; }
	public static Setting<Integer> pagesTall() { return pagesTall; }
	public static Setting<Boolean> printHeaders() { return printHeaders; }
	public static Setting<String> colorMode() { return colorMode; }
	public static Setting<Boolean> centered() { return centered; }
	public static Setting<Integer> orientation() { return orientation; }
}

/*
 * Builds, once at class load, a table from each DateFormatType integer to a FormatPattern holding
 * a main and an alternate pattern string. Static fields are initialized in textual order: the
 * separator is read from SettingsStore first, each pattern is then assembled from literal pieces
 * passed through toChars and toText and joined by that separator, and finally the static block
 * fills the map from the finished strings. getFormat reads any entry by type, and formatValue
 * formats text with the ddMmYyType entry.
 */
package com.brabeza.options;

import java.util.HashMap;

import com.brabeza.DateFormatType;

public class DateFormats {

    /**
     * Written only by the static block below and read by getFormat and formatValue; a type that
     * was never put yields null from get.
     */
    private static HashMap<Integer, FormatPattern> formats = new HashMap<Integer, FormatPattern>();
    /**
     * Must stay declared above the patterns that join with it, since static initializers run top
     * to bottom; the value is captured at class load, so a later setting change does not reach the
     * already concatenated patterns.
     */
    static String separator = SettingsStore.getSetting(toText(toChars("")));
    /**
     * Each group below holds a type key from DateFormatType and its pattern strings; multi-piece
     * patterns put separator between pieces, so three pieces give piece, separator, piece,
     * separator, piece.
     */
    public static final int ddMmYyHhMmType = DateFormatType.DD_MM_YY_HH_MM.getValue();
    public static String ddMmYyHhMmPattern = toText(toChars("")) + separator + toText(toChars("")) + separator + toText(toChars(""));
    public static String ddMmYyHhMmAltPattern = toText(toChars("")) + separator + toText(toChars("")) + separator + toText(toChars(""));
    public static final int ddMmYyType = DateFormatType.DD_MM_YY.getValue();
    public static String ddMmYyPattern = toText(toChars("")) + separator + toText(toChars("")) + separator + toText(toChars(""));
    public static String ddMmYyAltPattern = toText(toChars("")) + separator + toText(toChars("")) + separator + toText(toChars(""));
    public static final int ddMmmmmYyyyHhMmType = DateFormatType.DD_MMMMM_YYYY_HH_MM.getValue();
    public static String ddMmmmmYyyyHhMmPattern = toText(toChars(""));
    public static String ddMmmmmYyyyHhMmAltPattern = toText(toChars(""));
    public static final int ddMmmmmYyyyType = DateFormatType.DD_MMMMM_YYYY.getValue();
    public static String ddMmmmmYyyyPattern = toText(toChars(""));
    public static String ddMmmmmYyyyAltPattern = toText(toChars(""));
    public static final int ddMmmHhMmType = DateFormatType.DD_MMM_HH_MM.getValue();
    public static String ddMmmHhMmPattern = toText(toChars(""));
    public static String ddMmmHhMmAltPattern = toText(toChars(""));
    public static final int ddMmmYyType = DateFormatType.DD_MMM_YY.getValue();
    public static String ddMmmYyPattern = toText(toChars(""));
    public static String ddMmmYyAltPattern = toText(toChars(""));
    public static final int ddMmmmmType = DateFormatType.DD_MMMMM.getValue();
    public static String ddMmmmmPattern = toText(toChars(""));
    public static String ddMmmmmAltPattern = toText(toChars(""));
    public static final int ddMmmType = DateFormatType.DD_MMM.getValue();
    public static String ddMmmPattern = toText(toChars(""));
    public static String ddMmmAltPattern = toText(toChars(""));
    public static final int eeeDdMmYyHhMmType = DateFormatType.EEE_DD_MM_YY_HH_MM.getValue();
    public static String eeeDdMmYyHhMmPattern = toText(toChars("")) + separator + toText(toChars("")) + separator + toText(toChars(""));
    public static String eeeDdMmYyHhMmAltPattern = toText(toChars("")) + separator + toText(toChars("")) + separator + toText(toChars(""));
    public static final int eeeDdMmYyType = DateFormatType.EEE_DD_MM_YY.getValue();
    public static String eeeDdMmYyPattern = toText(toChars("")) + separator + toText(toChars("")) + separator + toText(toChars(""));
    public static String eeeDdMmYyAltPattern = toText(toChars("")) + separator + toText(toChars("")) + separator + toText(toChars(""));
    public static final int eeeDdMmmYyType = DateFormatType.EEE_DD_MMM_YY.getValue();
    public static String eeeDdMmmYyPattern = toText(toChars(""));
    public static String eeeDdMmmYyAltPattern = toText(toChars(""));
    public static final int eeeHhMmType = DateFormatType.EEE_HH_MM.getValue();
    public static String eeeHhMmPattern = toText(toChars(""));
    public static final int ddMmType = DateFormatType.DD_MM.getValue();
    public static String ddMmPattern = toText(toChars("")) + separator + toText(toChars(""));
    public static String ddMmAltPattern = toText(toChars("")) + separator + toText(toChars(""));
    public static final int ddType = DateFormatType.DD.getValue();
    public static String ddPattern = toText(toChars(""));
    public static final int hhMmType = DateFormatType.HH_MM.getValue();
    public static String hhMmPattern = toText(toChars(""));

    public static final int eeeDdMmmType = DateFormatType.EEE_DD_MMM.getValue();
    public static String eeeDdMmmPattern = toText(toChars(""));
    public static String eeeDdMmmAltPattern = toText(toChars(""));
    public static final int eeeDdMmType = DateFormatType.EEE_DD_MM.getValue();
    public static String eeeDdMmPattern = toText(toChars("")) + separator + toText(toChars(""));
    public static String eeeDdMmAltPattern = toText(toChars("")) + separator + toText(toChars(""));
    public static final int eeeDdType = DateFormatType.EEE_DD.getValue();
    public static String eeeDdPattern = toText(toChars(""));
    public static final int ddMmYyyyType = DateFormatType.DD_MM_YYYY.getValue();
    public static String ddMmYyyyPattern = toText(toChars("")) + separator + toText(toChars("")) + separator + toText(toChars(""));
    public static String ddMmYyyyAltPattern = toText(toChars("")) + separator + toText(toChars("")) + separator + toText(toChars(""));
    public static final int yyyyMmDdType = DateFormatType.YYYY_MM_DD.getValue();
    public static String yyyyMmDdPattern = toText(toChars("")) + separator + toText(toChars("")) + separator + toText(toChars(""));

    static {
        // Runs after all field initializers above, so every entry sees finished pattern strings;
        // each entry also gets its type as the third argument, besides the map key.
        formats.put(ddMmYyHhMmType, new FormatPattern(ddMmYyHhMmPattern, ddMmYyHhMmAltPattern, ddMmYyHhMmType));
        formats.put(ddMmYyType, new FormatPattern(ddMmYyPattern, ddMmYyAltPattern, ddMmYyType));
        formats.put(ddMmmmmYyyyHhMmType, new FormatPattern(ddMmmmmYyyyHhMmPattern, ddMmmmmYyyyHhMmAltPattern, ddMmmmmYyyyHhMmType));
        formats.put(ddMmmmmYyyyType, new FormatPattern(ddMmmmmYyyyPattern, ddMmmmmYyyyAltPattern, ddMmmmmYyyyType));
        formats.put(ddMmmHhMmType, new FormatPattern(ddMmmHhMmPattern, ddMmmHhMmAltPattern, ddMmmHhMmType));
        formats.put(ddMmmYyType, new FormatPattern(ddMmmYyPattern, ddMmmYyAltPattern, ddMmmYyType));
        formats.put(ddMmmmmType, new FormatPattern(ddMmmmmPattern, ddMmmmmAltPattern, ddMmmmmType));
        formats.put(ddMmmType, new FormatPattern(ddMmmPattern, ddMmmAltPattern, ddMmmType));
        formats.put(eeeDdMmYyHhMmType, new FormatPattern(eeeDdMmYyHhMmPattern, eeeDdMmYyHhMmAltPattern, eeeDdMmYyHhMmType));
        formats.put(eeeDdMmYyType, new FormatPattern(eeeDdMmYyPattern, eeeDdMmYyAltPattern, eeeDdMmYyType));
        formats.put(eeeDdMmmYyType, new FormatPattern(eeeDdMmmYyPattern, eeeDdMmmYyAltPattern, eeeDdMmmYyType));
        // This type has no alternate, so the main pattern fills both slots; the same holds for
        // ddType, hhMmType and eeeDdType.
        formats.put(eeeHhMmType, new FormatPattern(eeeHhMmPattern, eeeHhMmPattern, eeeHhMmType));
        formats.put(ddMmType, new FormatPattern(ddMmPattern, ddMmAltPattern, ddMmType));
        formats.put(ddType, new FormatPattern(ddPattern, ddPattern, ddType));
        formats.put(hhMmType, new FormatPattern(hhMmPattern, hhMmPattern, hhMmType));
        formats.put(eeeDdMmmType, new FormatPattern(eeeDdMmmPattern, eeeDdMmmAltPattern, eeeDdMmmType));
        formats.put(eeeDdMmType, new FormatPattern(eeeDdMmPattern, eeeDdMmAltPattern, eeeDdMmType));
        formats.put(eeeDdType, new FormatPattern(eeeDdPattern, eeeDdPattern, eeeDdType));
        formats.put(ddMmYyyyType, new FormatPattern(ddMmYyyyPattern, ddMmYyyyAltPattern, ddMmYyyyType));
        formats.put(yyyyMmDdType, new FormatPattern(ddMmYyyyPattern, ddMmYyyyAltPattern, ddMmYyyyType));
    }

    /**
     * Assigned after the static block, which does not read it, so its later position has no effect
     * on the table.
     */
    private static final int defaultType = ddMmYyType;

    /** the table entry of a date format type */
    static FormatPattern getFormat(int type) {
        // The int is boxed to an Integer key; an unknown type returns null, so callers must handle
        // a missing entry.
        return formats.get(type);
    }

    static String formatValue(String str) {
        // Always finds an entry, since the static block puts ddMmYyType.
        return formats.get(defaultType).format(str);
    }

    // Single-character literals carry an extra mask on their only character
    private static char[] toChars(String str) {
        char[] chars = str.toCharArray();
        // Arrays of any other length pass through unchanged; a length-one array gets this XOR with
        // 0x24 on top of the cycling mask that toText applies next.
        if (chars.length == 1) {
            chars[0] ^= 0x24;
        }
        return chars;
    }

    /**
     * Works in place on the fresh array that toCharArray made in toChars, so no shared literal is
     * changed. Each character is XORed with one of five values picked by its position modulo 5, so
     * positions 0 and 5 use the same value; the result is interned so equal pieces share one
     * String instance.
     */
    private static String toText(char[] chars) {
        for (int j = 0; j < chars.length; j++) {
            int b = 0;
            switch (j % 5) {
                case 0:
                    b = 8;
                    break;
                case 1:
                    b = 82;
                    break;
                case 2:
                    b = 71;
                    break;
                case 3:
                    b = 118;
                    break;
                case 4:
                    b = 36;
                    break;
            }
            chars[j] ^= b;
        }
        return new String(chars).intern();
    }
}

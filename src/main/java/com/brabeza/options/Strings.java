/*
 * Looks up localized texts from a resource bundle whose base name comes from a table decoded when
 * the class loads. Helpers built on that lookup give yes/no wording, an affirmative-answer test,
 * an array search and level labels. getString fetches the bundle on every call. A missing bundle
 * or key shows an error dialog and ends the process.
 */
package com.brabeza.options;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

public class Strings {
    /**
     * Starts with three empty entries added by the static block below.
     */
    public static Vector<String> labels = new Vector<String>();
    static { labels.add( "" ); labels.add( "" ); labels.add( ""
        ); };
    /**
     * Read from a system property whose name comes from the decoding helpers, with an empty-string
     * fallback.
     */
    public static final String platformName = System.getProperties()
        .getProperty( decodeString(xorChars("")), "" );
    public static int mode = 0;
    /**
     * Twelve entries, used as bundle keys, the bundle base name, a charset name and message texts.
     */
    private static final String[] encodedStrings = { decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")) };
    public static String boolText( final Boolean value ) {
        // true maps to the text for entry 5 and false to entry 4; a null value throws when
        // unboxed.
        return (value.booleanValue() ? getString(encodedStrings[5])
            : getString(encodedStrings[4]));
    }
    public static boolean isAffirmative( String candidate ) {
        // Lowercases the input, then accepts the localized text of entry 5 or the raw entry 6,
        // which is not looked up; a null candidate throws.
        candidate = candidate.toLowerCase();
        return (candidate.equals(getString(encodedStrings[5]).toLowerCase())
            || candidate.equals(encodedStrings[6].toLowerCase()));
    }
    public static String getString( final String key ) {
        try {
            final ResourceBundle bundle = ResourceBundle
                .getBundle(encodedStrings[9]);
            String val = bundle.getString(key);
            if (null == val) return "";
            final Locale locale = bundle.getLocale();
            if (locale.equals(Locales.defaultLocale)) try {
                // For the default locale, the value's bytes in the platform charset are read back
                // using the charset named by entry 10. If that charset is unsupported, a warning
                // is logged and the value is kept as it was.
                val = new String(val.getBytes(), encodedStrings[10]);
            } catch ( final UnsupportedEncodingException uee ) {
                Log.warning(encodedStrings[7] + locale.getLanguage());
            }
            return val;
        } catch ( final MissingResourceException e ) {
            // Reached for a missing bundle or a missing key; the message is shown and then the
            // process exits with status 0.
            JOptionPane.showMessageDialog(null,
                    encodedStrings[8] + e.getMessage(),
                    encodedStrings[11], JOptionPane.ERROR_MESSAGE);
            System.exit(0);
        }
        return "";
    }
    public static int indexOf( final String[] haystack, final String needle ) {
        // Returns the first index whose element equals needle, or -1 if none does or either
        // argument is null. For example, {"a","b","a"} with "a" gives 0.
        if (null != haystack && null != needle) for (int i = 0; i < haystack.length; i++)
            if (haystack[i].equals(needle)) return i;
        return -1;
    }
    public static String formatLabel( final int iconIndex, final int y ) {
        String str;
        // iconIndex 1, 2 and 3 select entries 0, 2 and 3, and any other value selects entry 1.
        switch (iconIndex) {
            case 1 :
                str = getString(encodedStrings[0]);
                break;
            case 2 :
                str = getString(encodedStrings[2]);
                break;
            case 3 :
                str = getString(encodedStrings[3]);
                break;
            default :
                str = getString(encodedStrings[1]);
        }
        // Appends a space and y. For example, iconIndex 2 with y 7 gives entry 2's text followed
        // by " 7".
        return str += ' ' + Integer.toString(y);
    }
    // First stage of string decoding: only single-character strings are altered here.
    private static char[] xorChars( final String source ) {
        final char[] chars = source.toCharArray();
        // Only strings of exactly one character get this extra xor with 0x6d.
        if (chars.length == 1) chars[0] ^= 0x6d;
        return chars;
    }
    // Second stage of string decoding: xor with a repeating five-value key.
    private static String decodeString( final char[] chars ) {
        final int imax = chars.length;
        int i = 0x00;
        while (true) {
            while (i < imax) {
                // The key cycles with i % 5: 0 gives 0x66, 1 gives 0x37, 2 gives 0x57, 3 gives
                // 0x3d and 4 gives 0x6d. For example, index 9 leaves remainder 4 and is xored with
                // 0x6d.
                chars[i] ^= ((i % 0x05) == 0x04 ? 0x6d
                    : ((i % 0x05) == 0x03) ? 0x3d : ((i % 0x05) == 0x02)
                        ? 0x57
                        : ((i % 0x05) == 0x01) ? 0x37 : 0x66);
                i++;
            }
            return new String(chars).intern();
        }
    }
}

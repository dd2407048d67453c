/*
 * Serves settings from a properties file that is loaded lazily on the first lookup, limited to a
 * fixed set of keys held in a decoded string table. getSetting calls loadSetting, which throws for
 * an unknown key. getSetting logs that failure and returns an empty string. For a known key,
 * loadSetting loads the properties once, fills a missing key from defaultValue and returns the
 * stored value. The file location comes from getSettingsPath, which builds a per-user path and
 * checks an alternate directory. All state is static and is read and written without
 * synchronization.
 */
package com.brabeza.options;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class SettingsStore {
   /**
    * Stays null until the first known-key lookup. After that it is never reloaded, even when
    * reading the file failed.
    */
   static private Properties props = null;
   static private boolean loaded = false;

   // Must be initialized before the fields below, which read from it.
   private static final String[] decodedStrings = {
      decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
      decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
      decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
      decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
      decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
      decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
      decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
      decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
      decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
      decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
      decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
      decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
      decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
      decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare(""))
   };

   private static String fileNameBase = decode(prepare(""));
   private static String fileSuffix = decode(prepare(""));
   /**
    * The property name is decoded, and an empty string is used when that property is unset.
    */
   public static final String fileSeparator = System.getProperties().getProperty(decode(prepare("")), "");
   /**
    * These four table entries, 33, 47, 28 and 5, are also among the keys isKnownKey accepts.
    */
   public static final String[] altKeys = {decodedStrings[33], decodedStrings[47], decodedStrings[28], decodedStrings[5]};
   /**
    * Each of these is resolved through Strings.getString once at class load, not on each lookup.
    */
   static public final String baseDir = Strings.getString(decode(prepare("")));
   static public final String tempDir = Strings.getString(decode(prepare("")));
   static public final String userDir = Strings.getString(decode(prepare("")));
   /**
    * Holds "0", which defaultValue returns for the key at entry 23.
    */
   static public final String zeroText = Integer.toString(0);

   private static final Vector<SettingsListener> listeners = new Vector<>();
   private static final Map<String, Vector<SettingsListener>> cache = new HashMap<>();
   public static int mode;

   static public String getSetting(String key) {
      try {
         // Any exception from loadSetting becomes a logged message plus an empty result. This
         // includes the unknown-key exception and a NullPointerException for a null key. As a
         // result, callers cannot tell a rejected key from a setting whose value is empty.
         return loadSetting(key);
      } catch (Exception e) {
         StringBuffer sb = new StringBuffer(Strings.getString(decodedStrings[81]));
         sb.append(decodedStrings[80]).append(key);
         Log.error(sb.toString());
      }

      return "";
   }

   static private String loadSetting(String key) throws Exception {
      if (isKnownKey(key)) {
         if (props == null) {
            props = new Properties();
            try {
               // An IOException is swallowed and props is left empty, so every known key then
               // resolves to its default.
               loadPropertiesFile();
            }
            catch (IOException e) {
            }
         }

         // The default is written only into the in-memory props, not back to the file. It is
         // returned now and found by later calls.
         if (!props.containsKey(key))
         {
            storeDefault(key);
         }

         return props.getProperty(key);
      }
      else {
         // The exception message is the localized text of entry 2 followed by the key.
         StringBuffer sb = new StringBuffer(Strings.getString(decodedStrings[2]));
         sb.append(key);
         throw new Exception(sb.toString());
      }
   }


   static private boolean isKnownKey(String key) {
      // Accepts exactly the table entries at indices 3 through 57, checking each one in turn.
      // Entries 0 to 2 serve as a path part, a property name and a message instead.
      return ((key.equals(decodedStrings[35])) || (key.equals(decodedStrings[44])) ||
              (key.equals(decodedStrings[40])) || (key.equals(decodedStrings[23])) ||
              (key.equals(decodedStrings[12])) || (key.equals(decodedStrings[7])) ||
              (key.equals(decodedStrings[30])) || (key.equals(decodedStrings[46])) ||
              (key.equals(decodedStrings[50])) || (key.equals(decodedStrings[21])) ||
              (key.equals(decodedStrings[49])) || (key.equals(decodedStrings[56])) ||
              (key.equals(decodedStrings[51])) || (key.equals(decodedStrings[4])) ||
              (key.equals(decodedStrings[24])) || (key.equals(decodedStrings[6])) ||
              (key.equals(decodedStrings[25])) || (key.equals(decodedStrings[14])) ||
              (key.equals(decodedStrings[10])) || (key.equals(decodedStrings[37])) ||
              (key.equals(decodedStrings[32])) || (key.equals(decodedStrings[8])) ||
              (key.equals(decodedStrings[33])) || (key.equals(decodedStrings[47])) ||
              (key.equals(decodedStrings[28])) || (key.equals(decodedStrings[5])) ||
              (key.equals(decodedStrings[39])) || (key.equals(decodedStrings[52])) ||
              (key.equals(decodedStrings[36])) || (key.equals(decodedStrings[15])) ||
              (key.equals(decodedStrings[17])) || (key.equals(decodedStrings[55])) ||
              (key.equals(decodedStrings[31])) || (key.equals(decodedStrings[48])) ||
              (key.equals(decodedStrings[3])) || (key.equals(decodedStrings[41])) ||
              (key.equals(decodedStrings[54])) || (key.equals(decodedStrings[29])) ||
              (key.equals(decodedStrings[19])) || (key.equals(decodedStrings[42])) ||
              (key.equals(decodedStrings[38])) || (key.equals(decodedStrings[45])) ||
              (key.equals(decodedStrings[34])) || (key.equals(decodedStrings[9])) ||
              (key.equals(decodedStrings[20])) || (key.equals(decodedStrings[26])) ||
              (key.equals(decodedStrings[11])) || (key.equals(decodedStrings[27])) ||
              (key.equals(decodedStrings[18])) || (key.equals(decodedStrings[57])) ||
              (key.equals(decodedStrings[53])) || (key.equals(decodedStrings[43])) ||
              (key.equals(decodedStrings[13])) || (key.equals(decodedStrings[16])) ||
              (key.equals(decodedStrings[22]))
      );
   }


   /**
    * The first matching branch wins, and any key with no branch falls to the final empty string.
    * Several keys share a value: entries 48, 41 and 29 all get entry 69, while 3, 54 and 19 get
    * entry 68. Entry 30 gets entry 77 raw, and entry 7 gets the same entry passed through
    * DateFormats.formatValue.
    */
   public  static String defaultValue(String key) {
      if (key.equals(decodedStrings[12]) || key.equals(decodedStrings[51]))  return "";
      else if (key.equals(decodedStrings[11])) return decodedStrings[74];
      else if (key.equals(decodedStrings[43])) return "";
      else if (key.equals(decodedStrings[23])) return zeroText;
      else if (key.equals(decodedStrings[30])) return decodedStrings[77];
      else if (key.equals(decodedStrings[7])) return DateFormats.formatValue(decodedStrings[77]);
      else if (key.equals(decodedStrings[4]) || key.equals(decodedStrings[10]) || key.equals(decodedStrings[13]) ||key.equals(decodedStrings[16])) return "";
      else if (key.equals(decodedStrings[24])) return decodedStrings[73];
      else if (key.equals(decodedStrings[14])) return tempDir;
      else if (key.equals(decodedStrings[32])) return userDir;
      else if (key.equals(decodedStrings[6]) || key.equals(decodedStrings[25])) return "";
      else if (key.equals(decodedStrings[8])) return baseDir;
      else if (key.equals(decodedStrings[48])) return decodedStrings[69];
      else if (key.equals(decodedStrings[3])) return decodedStrings[68];
      else if (key.equals(decodedStrings[41])) return decodedStrings[69];
      else if (key.equals(decodedStrings[54])) return decodedStrings[68];
      else if (key.equals(decodedStrings[29])) return decodedStrings[69];
      else if (key.equals(decodedStrings[19])) return decodedStrings[68];
      else if (key.equals(decodedStrings[39])) return decodedStrings[65];
      else if (key.equals(decodedStrings[52])) return decodedStrings[72];
      else if (key.equals(decodedStrings[36])) return decodedStrings[66];
      else if (key.equals(decodedStrings[15])) return decodedStrings[66];
      else if (key.equals(decodedStrings[17])) return decodedStrings[76];
      else if (key.equals(decodedStrings[55])) return decodedStrings[67];
      else if (key.equals(decodedStrings[31])) return "";
      else if (key.equals(decodedStrings[42])) return decodedStrings[78];
      else if (key.equals(decodedStrings[38])) return decodedStrings[79];
      else if (key.equals(decodedStrings[45])) return decodedStrings[64];
      else if (key.equals(decodedStrings[34])) return decodedStrings[62];
      else if (key.equals(decodedStrings[9])) return decodedStrings[63];
      else if (key.equals(decodedStrings[20])) return decodedStrings[70];
      else if (key.equals(decodedStrings[37])) return "";
      else if (key.equals(decodedStrings[26])) return "";
      else if (key.equals(decodedStrings[18])) return decodedStrings[75];
      else if (key.equals(decodedStrings[22])) return decodedStrings[71];
      else return "";
   }


   static void storeDefault(String key)
   {
      // props must already exist. loadSetting calls this only after creating it.
      props.setProperty(key, defaultValue(key));
   }

   static private void loadPropertiesFile() throws IOException {
      // getSettingsPath(true) returns "" when neither the computed file nor the fallback file
      // exists. Opening "" then fails with FileNotFoundException, which loadSetting ignores.
      String filePath = getSettingsPath(true);
      File propFile = new File(filePath);
      if(!propFile.exists())
      {
         // When the computed file is missing, an existing file at the entry-58 path is renamed to
         // the computed path so the load below can read it.
         propFile = new File(decodedStrings[58]);
         if(propFile.exists())
         {
            propFile.renameTo(new File(filePath));
         }
      }
      // Try-with-resources closes the stream even when load throws.
      try (FileInputStream in = new FileInputStream(filePath)) { props.load(in); } }

   private static String stripSpaces(String text) {
      // Removes only plain space characters; tabs and other whitespace stay. For example, "a b c"
      // becomes "abc".
      StringBuffer sb = new StringBuffer();
      int len = text.length();
      for(int i = 0; i < len; i++)
      {
         char c = text.charAt(i);
         if (c != ' ')
         {
            sb.append(c);
         }
      }
      return sb.toString();
   }

   static public String getSettingsPath(boolean acceptAlt)
   {
      String fileBase = decodedStrings[61];
      try
      {
         // This replaces the entry-61 value with the property named by entry 60, or "" when that
         // is unset. The entry-61 value survives only if reading system properties throws, for
         // example a SecurityException.
         fileBase = System.getProperties().getProperty(decodedStrings[60], "");

      }catch(Exception ex){/*mute*/}

      String baseDirectory = getBasePath();
      String altDirectory = decodedStrings[59] + fileSeparator;
      String fileName = stripSpaces(fileBase) + fileSuffix;

      // An empty base directory falls back to the alternate directory, which is entry 59 plus the
      // separator.
      String settingsPath = ((baseDirectory.equals("")) ? altDirectory : baseDirectory) + fileName;

      File propFile = new File(settingsPath);

      // With acceptAlt, the fallback file is only checked for existence. If it exists, the
      // computed path is still returned; if not, "" is returned. Without acceptAlt, the computed
      // path is returned unchecked.
      if (acceptAlt && (!propFile.exists()))
      {
         propFile = new File(altDirectory + fileNameBase + fileSuffix);
         if (!propFile.exists())
         {
            return "";
         }
      }

      return settingsPath;
   }

static public String getBasePath()
{
   // Joins the property named by entry 1 (default ""), the separator, entry 0 and the separator
   // again. With the property "/home/u" and separator "/", the result starts with "/home/u/" and
   // ends with "/".
   return System.getProperties().getProperty(decodedStrings[1], "") + fileSeparator + decodedStrings[0] + fileSeparator;
}

// Single-character strings get an extra XOR before decoding.
private static char[] prepare(String text) {
   // The loop body always returns, so it runs at most once. Empty strings and strings of two or
   // more characters pass through unchanged.
   char[] c = text.toCharArray();
   for (;c.length < 2;)
   {
      if (c.length == 0)
      {
         return c;
      }
      c[0] = (char)(c[0] ^ 127);
      return c;
   }
   return c;
}

// XOR-decodes a string with a repeating five-value key.
private static String decode(char[] arr) {
  // Same in-place scheme as the other decode methods, with this class's own key values. Interning
  // lets equal table entries share one instance.
  for (int i = 0; i < arr.length; ++i) {
    switch (i % 5) {
      case 0:
        arr[i] = (char)(arr[i] ^ 64);
        break;
      case 1:
        arr[i] = (char)(arr[i] ^ 97);
        break;
      case 2:
        arr[i] = (char)(arr[i] ^ 110);
        break;
      case 3:
        arr[i] = (char)(arr[i] ^ 16);
        break;
      default:
        arr[i] = (char)(arr[i] ^ 127);
}
}

  return new String(arr).intern();
}
}

/*
 * Static helpers shared by the options UI: pixel scaling, data/config/log file locations, saving
 * through a file chooser, launching a path with the OS handler, a startup status check, and
 * look-and-feel, locale and font setup. Every literal these helpers need sits in encodedStrings,
 * built at class load by passing each literal through toChars and then decode. initLookAndFeel
 * sets the scale and default locale and fills supportedLocales, and applyFonts then chooses
 * currentFont from that locale. An instance, acting as SelectionListener, stores a DocumentView's
 * selection in static fields that isNotSelected and isFlagEnabled read. Many methods take an early
 * return only when Strings.mode is 0.
 */
package com.brabeza.options;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import com.brabeza.DocumentView;

public class AppUtil implements SelectionListener {

	public static final Color grayColor = Color.lightGray;
	public static final Color blueColor = Color.blue;
	
	/**
	 * Stays null until applyFonts runs, so getCurrentFont returns null before that.
	 */
	private static Font currentFont = null;
	/**
	 * Multiplier used by scaled(); initLookAndFeel sets it to 1.2 when getPropertyFlag() is
	 * nonzero.
	 */
	private static float scale = 1.0f;
	private static final String subdirPath = decode(toChars("")) + Strings.platformName;
	/**
	 * Filled by initLookAndFeel and read by isSupportedLocale; each call to initLookAndFeel
	 * appends the same six locales again.
	 */
	private static Vector<Locale> supportedLocales = new Vector<Locale>();
	
	/**
	 * Static state written by the instance method applySelection and read by the static
	 * isNotSelected and isFlagEnabled, so every caller sees the last selection applied.
	 */
	private static ArrayList<Integer> selectedIds = new ArrayList<Integer>();
	private static boolean flagEnabled = false;
	private static boolean debugMode = false;
	
	/**
	 * Decoded once at class load; methods refer to entries only by index, so the order of entries
	 * must not change.
	 */
	private static final String[] encodedStrings = {decode(toChars("")), decode(toChars("")), decode(toChars("")),
		decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")), decode(toChars("")), decode(toChars("")),
		decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
		decode(toChars("")), decode(toChars("")),
		decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
		decode(toChars("")), decode(toChars("")), decode(toChars("")),
		decode(toChars("")), decode(toChars("")),
		decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
		decode(toChars("")), decode(toChars("")), decode(toChars("")),
		decode(toChars("")), decode(toChars("")), decode(toChars("")),
		decode(toChars("")), decode(toChars("")), decode(toChars("")),
		decode(toChars("")), decode(toChars("")), decode(toChars("")),
		decode(toChars("")), decode(toChars("")), decode(toChars("")),
		decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
		decode(toChars("")), decode(toChars("")), decode(toChars("")),
		decode(toChars("")), decode(toChars("")),
		decode(toChars("")), decode(toChars("")), decode(toChars("")),
		decode(toChars("")), decode(toChars("")), decode(toChars("")),
		decode(toChars("")), decode(toChars("")), decode(toChars("")),
		decode(toChars("")), decode(toChars("")), decode(toChars("")),
		decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
		decode(toChars("")), decode(toChars("")), decode(toChars("")),
		decode(toChars("")), decode(toChars("")),
		decode(toChars("")), decode(toChars("")), decode(toChars("")),
		decode(toChars("")), decode(toChars("")),
		decode(toChars("")), decode(toChars("")), decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")), decode(toChars("")), decode(toChars("")),
		decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
		decode(toChars(""))};
		
	/** current scaling factor */
	public static float getScale()
	{
		return scale;
	}
	
	/** write-access */
	protected static void setScale( float v )
	{
		scale = v;
	}

	/** apply scaling value */
	public static float scaled(final float value)
	{
		// For example, with scale 1.2 a value of 10 becomes 12.0.
		return value * scale;
	}
	
	/** string without last segment */
	public static String withoutLastSegment( String str, boolean full )
	{
		try
		{
			// If platformName is absent, idx is -1 and substring throws, so the catch returns "".
			int idx = str.lastIndexOf( Strings.platformName );
			String subst = str.substring(0,idx);

			// With a platformName of "/", "a/b/c" gives "a/b" when full is false and "a/b/" when
			// full is true.
			return subst +  ( full ? Strings.platformName : "");
		}
		catch (Exception e)
		{
			// ignore
		}

		return "";
	}

	/** last segment of path */
	public static String lastSegment( String path )
	{
		int modZero = Strings.mode;
		String res = "";
		int i = path.lastIndexOf(Strings.platformName);		

		// Substring starts one char past the match, so only a one-character platformName is
		// skipped cleanly; with "/" the path "a/b" yields "b" before stripping.
		if (i > -1 && i < path.length())
		{
			// extract last segment
			res = path.substring( i+1, path.length());

			// strip trailing characters
			while (res.endsWith(""))
			{
				res = res.substring(0, res.length()-1);

				if (modZero != 0)
				{
					break;
				}
			}
		}

		return res;
	}

	/** Standard button initialization */
	public static JButton createButton(String string, ActionListener listener)
	{
		JButton bt = new JButton(string);
		// The label doubles as the action command, so a shared listener can tell buttons apart by
		// their text.
		bt.setActionCommand(string);
		bt.addActionListener(listener);
		
		return bt;
	}

	public static Component defaultHorizontalSpacer()
	{
		return horizontalSpacer(5);
	}

	public static Component horizontalSpacer(int dx)
	{
		return Box.createRigidArea(new Dimension(dx, 0));
	}

	public static Component defaultVerticalSpacer()
	{
		// Base spacing is 0.5 * 20 = 10, then scaled and truncated: at scale 1.2 this gives 12.
		return verticalSpacer((int) scaled(.5f * 20.f));
	}

	public static Component verticalSpacer(int dy)
	{
		return Box.createRigidArea(new Dimension(0,dy));
	}
	
	/** standard data dir */
	public static String getDataDir()
	{
		// Data dir and root dir both hang off the frame's base dir; the backup dir below nests
		// inside the data dir.
		return SPVFrame.getBaseDir() + encodedStrings[85];
	}

	/** standard backup dir */
	public static String getBackupDir()
	{
		return getDataDir() + encodedStrings[86];
	}
	
	/** standard app root dir used for the index, cache and log file */
	public static String getRootDir()
	{
		return SPVFrame.getBaseDir() + encodedStrings[26];
	}

	/** path of the localized folder below the user's home dir */
	public static String getLocalePath()
	{
		int modZero = Strings.mode;
		// Reads the system property named by encodedStrings[5], defaulting to "" so the
		// concatenation below never sees null.
		String homeDir = System.getProperties().getProperty(encodedStrings[5], "");
		String locale = encodedStrings[0];

		Locale loc = Locale.getDefault();

		// The locale segment is chosen by matching the JVM default locale against known language
		// groups; an unmatched locale keeps encodedStrings[0].
		if (loc.equals(Locales.FIRST_LANGUAGE) || loc.equals(Locales.FIRST_LANGUAGE_ALT) || loc.equals(Locales.FIRST_LANGUAGE_REGION))
		{
			locale = encodedStrings[2];

			// When Strings.mode is nonzero these early returns are skipped, and a later language
			// check may replace the locale segment.
			if (modZero == 0)
			{
				// A separator is inserted only when the home dir does not already end with one, so
				// the path never gets a doubled separator there.
				return encodedStrings[4] + homeDir + (homeDir.endsWith(Strings.platformName) ? "":Strings.platformName) + subdirPath + locale + Strings.platformName + encodedStrings[3] + Strings.platformName;
			}
		}

		if (loc.equals(Locales.SECOND_LANGUAGE) || loc.equals(Locales.SECOND_LANGUAGE_REGION))
		{
			locale = encodedStrings[1];			

			if (modZero == 0)
			{
				return encodedStrings[4] + homeDir + (homeDir.endsWith(Strings.platformName) ? "":Strings.platformName) + subdirPath + locale + Strings.platformName + encodedStrings[3] + Strings.platformName;
			}
		}

		if (loc.equals(Locales.THIRD_LANGUAGE))
		{
			locale = encodedStrings[6];
		}

		// Reached for the third language, for unmatched locales, and whenever Strings.mode is
		// nonzero.
		return encodedStrings[4] + homeDir + 
		(homeDir.endsWith(Strings.platformName) ? "":Strings.platformName) + subdirPath + locale + Strings.platformName + encodedStrings[3] + Strings.platformName;
	}
	
	/** path of the config file, in the config dir or else below the user's home dir */
	public static String getConfigFilePath()
	{
		String res = "";

		ConfigDirectory configFile = new ConfigDirectory( Config.getVendor(), Config.getProduct());
		String baseDir = configFile.getPath();
		String configPath = baseDir + File.separator + encodedStrings[20];

		// The file in the vendor/product config directory takes precedence over the home-dir
		// location.
		if ( new File(configPath) .exists() )
		{
			res = new File(configPath).getPath();

			Log.info( encodedStrings[23] );			
		}
		else
		{
			String home = System.getProperties().getProperty(encodedStrings[21], "");

			res = home + File.separator + encodedStrings[22] + File.separator + encodedStrings[20];

			// A missing home-dir file is only logged; the path is still returned, so callers must
			// check existence themselves.
			if ( !new File(res).exists() )
			{
				Log.warning(encodedStrings[19] + res);

				if (Strings.mode == 0)
				{
					// Skips the info log that follows when Strings.mode is 0.
					return res;
				}
			}

			Log.info( encodedStrings[24] );
		}

		return res;
	}

	public static String getIndexFile()
	{
		return getRootDir() +  encodedStrings[9];
	}

	public static String getCacheFile()
	{
		return getRootDir() +  encodedStrings[10];
	}

	public static String getLogFile()
	{
		return getRootDir() + encodedStrings[81];
	}

	public static boolean canReadIndexFile()
	{
		try
		{
			// Opening a reader succeeds only if the file exists and can be read; any exception,
			// not just file-not-found, yields false.
			FileReader r = new FileReader( getIndexFile() );
			r.close();
		}
		catch (Exception fnf)
		{
			return false;
		}

		return true;
	}

	public static boolean canReadCacheFile()
	{
		try
		{
			FileReader r = new FileReader( getCacheFile() );
			r.close();
		}
		catch (Exception fnf)
		{
			return false;
		}

		return true;
	}

	public static boolean canReadLogFile()
	{
		try
		{
			FileReader r = new FileReader( getLogFile() );
			r.close();
		}
		catch (Exception fnf)
		{
			return false;
		}

		return true;
	}

	public static boolean isNotSelected( int id )
	{
		return !selectedIds.contains(id);
	}

	public static boolean isFlagEnabled() {
		
		return flagEnabled;		
	}

	/** Sets multi-selection values taken from the given view */
	public void applySelection( DocumentView dv )
	{
		// Cleared first so that a null view leaves no selection and the flag off.
		selectedIds.clear();
		flagEnabled = false;		
		
		if (dv != null)
		{	
			// The field is replaced by the list the view returns, not filled from it.
			selectedIds = dv.getSelectedIds();		
			flagEnabled = dv.isFlagEnabled();
		}
	}

	public static void chooseSaveFile()
	{
		int modZero = Strings.mode;
		
		JFileChooser chooser = new JFileChooser();

		FileFilter filter = new SaveFileFilter();
		// The last directory from Config is restored only when non-empty, otherwise the chooser
		// keeps its default start directory.
		String storedPath = Config.getInstance().getLastDirectory();
		
		// restore at last choice
		if (storedPath != null && storedPath.length() > 0)
		{ 
			chooser.setCurrentDirectory( new java.io.File(storedPath ) );
		}
		chooser.setFileFilter(filter);
		int returnVal = chooser.showSaveDialog(null);
		
		if ( returnVal == JFileChooser.APPROVE_OPTION)
		{
			String path = chooser.getSelectedFile().getAbsolutePath();

			// Stores the selected file's path as the last directory before the save is attempted.
			Config.getInstance().setLastDirectory(chooser.getSelectedFile().getPath());

			if (modZero != 0)
			{
				return;
			}

			// add extension
			if (!filter.hasExtension(path))
			{
				path += filter.getExtension();
			}

			if (SPVFrame.getDocument() != null)
			{
				// Editing is stopped before save, so the document is written after the edit
				// session has ended.
				SPVFrame.stopEditing();

				try
				{						
					SPVFrame.getDocument().save(path);
					Log.status( Strings.getString(encodedStrings[8]) + path);
				}
				catch ( com.brabeza.SaveException je )
				{
					// A failed save is reported through Log, and the frame is still refreshed
					// afterwards.
					Log.report( Log.ERROR, Strings.getString(encodedStrings[7]) );
				}

				SPVFrame.refresh(true);
			}
		}
	}

	/** Escape spaces in the given path */
	public static String escapeSpaces( String path )
	{
		int modZero = Strings.mode;
		StringBuffer sb = new StringBuffer();
		int len = path.length();

		// An empty path skips the loop and returns "".
		for( int i = 0; i < len; i++ )
		{
			// When Strings.mode is nonzero the path comes back unchanged at the first character.
			if (modZero != 0)
			{
				return path;
			}
			if( path.charAt( i ) == ' ' )
			{
				// Each space is replaced by encodedStrings[91]; all other characters are copied as
				// they are.
				sb.append( encodedStrings[91] );
			}
			else
			{
				sb.append( path.charAt( i ) );
			}
			if (modZero != 0)
			{
				break;
			}
		}

		return sb.toString();
	}


	/** opens the path with the launcher of the current OS */
	public static boolean runHandler(String path, String query)
	{
		int modZero = Strings.mode;
		boolean res = false;
		OsDetector osHandler = new OsDetector();

		// With Strings.mode 0 each OS branch returns its launcher's result; otherwise control
		// falls through the following cases and the last launcher run decides res.
		switch(osHandler.getOs())
		{
		case UNIX:
		case LINUX:
			// Only the Unix/Linux launcher receives the query; the others open the bare path.
			res = new UnixLauncher().open(path, query);
			if (modZero == 0)
			{
				return res;
			}
		case WINDOWS:
			res = new WindowsLauncher().open( path );
			if (modZero == 0)
			{
				return res;
			}
		case OSX:
		case MACOS:
			res = new MacLauncher().open( path );
		}

		return res;
	}

	public static boolean runWithDefault(String path)
	{
		return runWithFallback(path, "");
	}

	public static boolean runWithFallback(String path, String query)
	{
		// Tries the plain path first, then again with encodedStrings[84] prepended, and logs a
		// warning only when both attempts fail.
		boolean res = runHandler(path, query);
		if (res == false)
		{
			res = runHandler(encodedStrings[84] + path, query);
		}

		if (res == false)
		{
			Log.log( Log.WARNING, encodedStrings[83] );
		}
		return res;
	}

	/** is started app in expected state ? - Optionally informs user */
	static boolean checkStatus( boolean devMode, int expectedVersion, boolean isForeground )
	{
		int modZero = Strings.mode;
		
		// Message boxes are shown only for a foreground start; since && short-circuits,
		// StatusMessage.show is not called otherwise and the result is false.
		final boolean logging = isForeground;

		// Error codes passed to StatusMessage: 4 dev mode, 1 config file not set, 2 incompatible
		// version, 3 expired, 7 crippled.
		int errCase = 0;
		if (devMode)
		{
			errCase = 4;

			if (modZero == 0)
			{
				return logging && StatusMessage.show( errCase );
			}
		}

		boolean isSet = Formatter.isSet( getConfigFilePath() );

		// is file set ?
		if ( !isSet )
		{
			errCase = 1;

			if (modZero == 0)
			{				
				return logging && StatusMessage.show( errCase );
			}
		}

		String valueStr = "";

		try
		{
			// A read failure leaves valueStr as "", which then goes to the compatibility check.
			valueStr = Formatter.read( getConfigFilePath() );
		}
		catch ( Exception fnf )
		{
			// ignore
		}

		// With Strings.mode 0, true is returned only when the value is compatible, not expired and
		// not crippled.
		boolean compatible = Formatter.isCompatible( valueStr, expectedVersion );

		// version not supported
		if ( !compatible )
		{
			errCase = 2;
		}
		else
		{
			// expired ?
			if ( Formatter.isExpired( valueStr ) )
			{
				errCase = 3;

				if (modZero == 0)
				{
					return logging && StatusMessage.show( errCase );
				}
			}

			// is crippled ?
			if ( !Formatter.isCrippled( valueStr ) )
			{
				return true;
			}

			errCase = 7;

			// When Strings.mode is nonzero a crippled value still passes.
			if (modZero != 0)
			{
				return true;
			}
		}

		return logging && StatusMessage.show( errCase );
	}

	public static int getPropertyFlag() 
	{ 
		// Returns 0 when the named system property is unset or empty and 1 otherwise;
		// initLookAndFeel uses it to choose between the custom look and feel and a 1.2 scale.
		return System.getProperties().getProperty(encodedStrings[82], "").equals("") ? 0 : 1; 		
	}

	public static boolean isSpecialOs() {

		return System.getProperties().getProperty(encodedStrings[90], "").toLowerCase().startsWith(encodedStrings[89]);
	}

	public static boolean isSystemLookAndFeel() {

		// True only when the special OS is detected and the active look and feel is the platform's
		// system one.
		return isSpecialOs() && 
		UIManager.getSystemLookAndFeelClassName().equals(UIManager.getLookAndFeel().getClass().getName());
	}

	/** Reads the locale setting file, returns "" if it can't be opened or read */
	static String readLocaleFile() 
	{
		int i = 0;
		char[] ch = new char[80];

		try (FileReader r = new FileReader( encodedStrings[25] ))
		{
			// A single read of at most 80 chars; read returns -1 on an empty file, which Math.max
			// turns into 0 so the result is "".
			i = r.read(ch);
		}                
		catch (Exception e) 
		{ 
			return "";
		} 

		// Trimmed so surrounding whitespace or a trailing newline in the file does not break the
		// exact comparisons in initLookAndFeel.
		return new String(ch, 0, Math.max(i, 0)).trim(); 
	}

	/** Application specific look and feel */
	static void initLookAndFeel()
	{
		// The system property is set before the look and feel is installed.
		System.getProperties().setProperty(encodedStrings[16], encodedStrings[17] );

		if(getPropertyFlag() == 0)
		{
			try
			{
				// Any failure here, in setting the look and feel or in the locale steps, is caught
				// and only logged, leaving the default locale unchanged.
				UIManager.setLookAndFeel(SPVFrame.getLookAndFeelName());

				String locale = readLocaleFile();

				if (locale.compareTo(encodedStrings[18]) == 0)
				{
					Locale.setDefault(Locales.BASE_LANGUAGE);
				}
				else if (locale.compareTo(encodedStrings[14]) == 0)
				{
					Locale.setDefault(Locales.FIRST_LANGUAGE);
				}
				else if (locale.compareTo(encodedStrings[11]) == 0)
				{
					Locale.setDefault(Locales.SECOND_LANGUAGE);
				}
				else if (locale.compareTo(encodedStrings[13]) == 0)
				{
					Locale.setDefault(Locales.THIRD_LANGUAGE);
				}
				else
				{
					// An unknown or empty setting keeps the JVM default locale.
					Locale.setDefault(Locale.getDefault());
				}
			}
			catch ( Exception appUIManagerExc )
			{
				Log.warning( appUIManagerExc.getMessage() );
			}
		}
		else
		{
			setScale(1.2f);
		}

		supportedLocales.add(Locales.FIRST_LANGUAGE_ALT);
		supportedLocales.add(Locales.FIRST_LANGUAGE);
		supportedLocales.add(Locales.FIRST_LANGUAGE_REGION);
		supportedLocales.add(Locales.SECOND_LANGUAGE);
		supportedLocales.add(Locales.SECOND_LANGUAGE_REGION);
		supportedLocales.add(Locales.THIRD_LANGUAGE);


		// An extra system property is set only on the special OS.
		if (isSpecialOs())
		{
			System.getProperties().setProperty(encodedStrings[15], encodedStrings[12] );
		}
	}

	public static boolean isSupportedLocale()
	{  		
		// Depends on initLookAndFeel having filled supportedLocales; before that it is always
		// false.
		return supportedLocales.contains(Locale.getDefault());
	}

	/** Picks the first installed font fitting the current locale and applies it to the UI defaults and the frame */
	static void applyFonts( SPVFrame desktop )
	{	
		int modZero = Strings.mode;
		Locale loc = Locale.getDefault();
		String[] fonts;
		// Prefers the font stored in UIManager under encodedStrings[48] and falls back to a fresh
		// JLabel's font, taking only its size.
		Font systemFont = UIManager.get(encodedStrings[48]) instanceof Font ? (Font) UIManager.get(encodedStrings[48]) : new javax.swing.JLabel().getFont();
		

		try 
		{					
			// currentFont is preset to a first-choice family so it holds a value even if no
			// candidate below is installed.
			currentFont = new Font(encodedStrings[55], Font.PLAIN, systemFont.getSize());
		}
		catch(Exception se)
		{
			currentFont = new Font(encodedStrings[80], Font.PLAIN, systemFont.getSize());
		}
		
		// Installed families are listed under Locale.US so they can be matched against the fixed
		// candidate names.
		String[] list = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(Locale.US);

		// Each script locale group gets its own ordered candidate list; every other locale uses
		// the same two-name list.
		if (loc.equals(Locales.FIRST_SCRIPT)
				|| loc.equals(Locales.FIRST_SCRIPT_REGION))
		{
			fonts = new String[]{encodedStrings[55], encodedStrings[56], encodedStrings[29], encodedStrings[39]};
			if (modZero != 0)
			{
				fonts =new String[]{encodedStrings[55], encodedStrings[80]};
			}
		}
		else if (loc.equals(Locales.SECOND_SCRIPT)
				|| loc.equals(Locales.SECOND_SCRIPT_REGION)
				|| loc.equals(Locales.SECOND_SCRIPT_ALT))
		{
			fonts = new String[]{encodedStrings[55], encodedStrings[65], encodedStrings[38], encodedStrings[54]};
			if (modZero != 0)
			{
				fonts =new String[]{encodedStrings[55], encodedStrings[80]};
			}
		}
		else if (loc.equals(Locales.THIRD_SCRIPT)
				|| loc.equals(Locales.THIRD_SCRIPT_REGION))
		{
			fonts = new String[]{encodedStrings[55], encodedStrings[28], encodedStrings[47], encodedStrings[68]};
			if (modZero != 0)
			{
				fonts =new String[]{encodedStrings[55], encodedStrings[80]};
			}
		}
		else if (loc.equals(Locales.FOURTH_SCRIPT)
				|| loc.equals(Locales.FOURTH_SCRIPT_REGION))
		{
			fonts =new String[]{encodedStrings[55], encodedStrings[45], encodedStrings[67], encodedStrings[72]};
			if (modZero != 0)
			{
				fonts =new String[]{encodedStrings[55], encodedStrings[80]};
			}
		}
		else
		{
			fonts =new String[]{encodedStrings[55], encodedStrings[80]};
		}
		

		// With Strings.mode 0 the first installed candidate wins; otherwise the loop stops after
		// the first candidate either way.
		for( String name : fonts )
		{			
			if (Strings.indexOf( list, name ) > -1)
			{
				currentFont = new Font( name, Font.PLAIN, systemFont.getSize());

				if (modZero == 0)
				{
					break;
				}
			}
			
			if (modZero != 0)
			{				
				break;
			}
		}
		
		// The same chosen font is put under every listed UIManager key, so components created
		// after this use it.
		UIManager.put(encodedStrings[50], currentFont );
		UIManager.put(encodedStrings[31], currentFont );
		UIManager.put(encodedStrings[42], currentFont );
		UIManager.put(encodedStrings[48], currentFont );
		
		UIManager.put(encodedStrings[78], currentFont );
		UIManager.put(encodedStrings[32], currentFont  );
		UIManager.put(encodedStrings[35], currentFont );
		UIManager.put(encodedStrings[34], currentFont  );
		UIManager.put(encodedStrings[46], currentFont  );
		UIManager.put(encodedStrings[73], currentFont  );
		UIManager.put(encodedStrings[77], currentFont  );
				
		UIManager.put(encodedStrings[66], currentFont );		
		UIManager.put(encodedStrings[30], currentFont  );
		UIManager.put(encodedStrings[63], currentFont  );
		UIManager.put(encodedStrings[44], currentFont  );
		UIManager.put(encodedStrings[70], currentFont  );
		
		UIManager.put(encodedStrings[58], currentFont  );
		UIManager.put(encodedStrings[64], currentFont  );
				
		UIManager.put(encodedStrings[49], currentFont );
		UIManager.put(encodedStrings[37], currentFont );
		UIManager.put(encodedStrings[59], currentFont );
				
		UIManager.put(encodedStrings[74], currentFont );
		
		UIManager.put(encodedStrings[60], currentFont );
		UIManager.put(encodedStrings[36], currentFont );
		UIManager.put(encodedStrings[76], currentFont );
		UIManager.put(encodedStrings[41], currentFont );		

		UIManager.put(encodedStrings[62], currentFont );
		UIManager.put(encodedStrings[57], currentFont );
		UIManager.put(encodedStrings[52], currentFont );
		UIManager.put(encodedStrings[33], currentFont );

		UIManager.put(encodedStrings[75], currentFont );
		UIManager.put(encodedStrings[71], currentFont );
		UIManager.put(encodedStrings[61], currentFont );

		UIManager.put(encodedStrings[69], currentFont );
		UIManager.put(encodedStrings[40], currentFont );
		UIManager.put(encodedStrings[43], currentFont );

		UIManager.put(encodedStrings[51], currentFont );		
		UIManager.put(encodedStrings[53], currentFont );

		UIManager.put(encodedStrings[79], currentFont );

		// The frame and DocumentView are updated directly as well as through the UI defaults.
		desktop.setFont(currentFont);
		
		DocumentView.setFontName(currentFont.getName());
	}

	/** the value the info link reports: the program version */
	public static Object getCurrentValue()
	{
		return SPVFrame.VERSION;
	}

	/** font chosen by applyFonts */
	public static Font getCurrentFont()
	{
		return currentFont;
	}
	
	public static boolean isDebugMode() {
		return debugMode;
	}

	public static void setDebugMode(boolean v) {
		debugMode = v;		

		// Each change of debug mode is logged at info level, with one message for on and another
		// for off.
		Log.report(Log.INFO, debugMode ? 
				encodedStrings[88] : encodedStrings[87]);
	}
	
	/** Standard confirm dialog box
	 *  returns true, if yes
	 */
	public static boolean showConfirmDialog(String message, String title) 
	{
		// No custom options are passed, so the standard Yes/No buttons are shown; closing the
		// dialog returns CLOSED_OPTION and so false.
		return JOptionPane.showOptionDialog(
				SPVFrame.frame,
				message,
				title,
				JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE,
				null, 
				null, 
				null ) == JOptionPane.YES_OPTION;
	}
	
	public static Image getIconImage()
	{
		// The icon file is looked up under the data dir.
		return new ImageIcon(getDataDir()+encodedStrings[27]).getImage();
	}

	/** turns an encoded literal into chars, masking one-character literals */
	private static char[] toChars(String str)
	{
		char[] chars = str.toCharArray();

		// Only one-character arrays get this extra XOR with 0x3a; longer arrays are passed to
		// decode unchanged.
		if (chars.length == 1)
		{
			chars[0] ^= 0x3a;
		}

		return chars;
	}

	/** decodes the chars with a rotating five-value key */
	private static String decode(char[] chars)
	{
		for (int i = 0; i < chars.length; i++)
		{
			int key;

			// The key cycles by position modulo 5: index 0 uses 67, index 6 uses 63 (6 % 5 = 1),
			// index 7 uses 80.
			switch (i % 5)
			{
			case 0:
				key = 67;
				break;
			case 1:
				key = 63;
				break;
			case 2:
				key = 80;
				break;
			case 3:
				key = 30;
				break;
			default:
				key = 58;
				break;
			}

			// XOR with the same key is its own inverse, so applying decode twice restores the
			// input.
			chars[i] = (char) (chars[i] ^ key);
		}

		// Interning returns the canonical String instance for equal contents.
		return new String(chars).intern();
	}
}

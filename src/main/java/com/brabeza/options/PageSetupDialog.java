/*
 * Presents a page-setup window whose values travel between persisted Settings, private fields and
 * Swing controls. loadSettings fills a static list of paper entries from an XML file and copies
 * the saved values into fields. populateFields turns those point values into inch text for the
 * controls, and readInputs reverses the trip, writing Settings only when every number parses. The
 * frame is built once in showDialog and reused; each showing reloads Settings and takes a fresh
 * snapshot that Cancel copies back. Button listeners reach the private actions through the static
 * invoke hooks.
 */
package com.brabeza.options;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.print.PageFormat;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

public class PageSetupDialog {

    /**
     * Table indexed by position throughout the class. Some entries are passed to Strings.getString
     * as lookup keys, while others are used directly as XML element and attribute names, log text
     * or scale-mode values.
     */
    private static final String[] strings = {
            fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars(""))};

    private static final String dataPath;

    static {
        // Resolved once when the class loads, so a later change of root directory does not change
        // which file loadPages reads.
        dataPath = AppUtil.getRootDir() + fromXorChars(toXorChars(""));
    }

    /**
     * The landscape start value never reaches a caller, because the constructor's loadSettings
     * call replaces it with the saved orientation.
     */
    private int orientation = PageFormat.LANDSCAPE;

    /**
     * Set by showDialog to a fresh instance whose constructor reads Settings, and copied back by
     * Cancel. It stays null until the first showDialog, so copyFromSnapshot depends on showDialog
     * having run.
     */
    private PageSetupDialog snapshot = null;

    /**
     * Static, so every instance shares one paper list; loadSettings replaces it on each
     * construction and on each showDialog.
     */
    private static ArrayList<PaperEntry> pages = null;
    /**
     * The last non-empty list loadPages produced. It is returned when the data file is missing and
     * is never replaced by an empty result.
     */
    private static ArrayList<PaperEntry> cachedPages = null;

    // All values in points, with 72 points per inch.
    private double marginLeft = 0.0d;
    private double marginTop = 0.0d;
    private double marginBottom = 0.0d;
    private double marginRight = 0.0d;
    private double paperWidth = 0.0d;
    private double paperHeight = 0.0d;
    /**
     * Position in both pages and paperCombo; the two line up because paperNames adds names in list
     * order.
     */
    private int paperIndex = 0;

    /**
     * Holds either the localized percent label or one of two raw table entries for fit-wide and
     * fit-tall. populateFields and readInputs compare against those same values.
     */
    private String scaleMode = "";
    /**
     * Shown in the percent field in every mode. pagesWide and pagesTall likewise keep their last
     * values when another mode is chosen, so switching back shows them again.
     */
    private int zoomPercent = 0;
    private int pagesWide = 0;
    private int pagesTall = 0;
    private String colorMode = "";
    private boolean centered = false;
    private boolean printHeaders = false;

    /**
     * Built by the first showDialog, then hidden rather than rebuilt between showings.
     */
    private JFrame frame = null;
    /**
     * Window revalidated and repainted whenever the dialog closes.
     */
    private JFrame owner = null;

    /**
     * Package-private controls assigned in buildContent; populateFields and readInputs assume
     * buildContent has already run.
     */
    JComboBox paperCombo;
    JTextField marginLeftField;
    JTextField marginTopField;
    JTextField widthField;
    JTextField heightField;
    JRadioButton portraitButton;
    JRadioButton landscapeButton;
    JRadioButton percentButton;
    JRadioButton fitButton;
    JTextField percentField;
    JTextField pagesField;
    JComboBox fitUnitCombo;
    JCheckBox headersCheck;
    JComboBox colorCombo;
    JCheckBox centerCheck;

    /**
     * Only loads state and makes no window. That lets showDialog use a bare instance as a snapshot
     * of the saved values.
     */
    public PageSetupDialog() {
        loadSettings();
    }

    /**
     * Rebuilds the static list from the XML file, making one entry per matching child of the root
     * from its id, name, width and height attributes. Any exception ends the loop and is logged
     * and reported, leaving the entries parsed so far. For example, a third element with no height
     * attribute makes parseInt throw, and the result holds two entries.
     */
    public static ArrayList<PaperEntry> loadPages() {
        boolean alternate = Flags.state;
        // A new list is made before reading, so a failure replaces the earlier contents of pages,
        // while cachedPages still keeps the last good list.
        pages = new ArrayList<>();

        try {
            FileReader fileReader = null;

            try {
                fileReader = new FileReader(dataPath);
            } catch (FileNotFoundException e) {
                // A missing file falls back to the cache when the cache holds entries. Otherwise
                // the error is logged and reported, and execution continues to the parse step with
                // no reader, where any exception lands in the outer catch.
                if ((null != cachedPages) && (cachedPages.size() > 0)) {
                    pages = cachedPages;
                    return pages;
                }
                String msg = dataPath + strings[56];
                Log.error(msg);
                reportError(strings[49], msg);
            }

            InputSource is = new InputSource(fileReader);

            SAXBuilder saxBuilder = new SAXBuilder();
            // With external general and parameter entities turned off, the parser does not fetch
            // content named in the document's entity declarations.
            saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            Document doc;
            try {
                doc = saxBuilder.build(is);
            } finally {
                // Closed in finally so the reader is released whether or not parsing succeeds; the
                // null check covers the missing-file path.
                if (fileReader != null) fileReader.close();
            }
            Element rootElement = doc.getRootElement();
            // Only direct children of the root with the table's element name are read; other
            // elements and deeper nesting are ignored.
            List paperElements = rootElement.getChildren(strings[53]);

            int numEntries = paperElements.size();
            for (int i = 0; i < numEntries; i++) {
                Element paperElement = (Element)paperElements.get(i);
                Attribute idAttribute = paperElement.getAttribute(strings[54]);
                String sId = "";
                if (alternate) return pages;
                if (idAttribute != null) {
                    sId = idAttribute.getValue();
                    if (alternate) sId = "";
                }

                Attribute nameAttribute = paperElement.getAttribute(strings[48]);
                String sName = "";
                if (nameAttribute != null) {
                    sName = nameAttribute.getValue();
                    if (alternate) sName = "";
                }

                Attribute widthAttribute = paperElement.getAttribute(strings[51]);
                String sWidth = "";
                if (widthAttribute != null) {
                    sWidth = widthAttribute.getValue();
                    if (alternate) sWidth = "";
                }
                // A missing attribute leaves the text empty, and a non-numeric value stays as
                // read. Either makes parseInt throw, which ends the loop through the outer catch.
                int entryWidth = Integer.parseInt(sWidth);

                Attribute heightAttribute = paperElement.getAttribute(strings[55]);
                String sHeight = "";
                if (heightAttribute != null) {
                    sHeight = heightAttribute.getValue();
                    if (alternate) sHeight = "";
                }
                int entryHeight = Integer.parseInt(sHeight);

                // Entries keep file order, which fixes both the combo order and the meaning of a
                // saved paperIndex.
                PaperEntry paperEntry = new PaperEntry(sId, sName, entryWidth, entryHeight);
                pages.add(paperEntry);
            }
            // Reports how many entries were loaded, through the same channel used for errors.
            reportError(strings[49], strings[50] + pages.size());
        } catch(Exception e) {
            String s = e.getMessage();
            Log.error(s);
            String msg = strings[52] + s + strings[31] + e.getClass().getName();
            reportError(strings[49], msg);
        }

        // Only a non-empty result refreshes the cache, so one failed or empty reload does not
        // erase the fallback.
        if (null != pages && pages.size() > 0) {
            cachedPages = pages;
        }

        return pages;
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * Takes a PageFormat orientation constant. readInputs sets it from the radio buttons, and it
     * is saved to Settings with the other values.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public double getMarginLeft() {
        return marginLeft;
    }

    public double getMarginTop() {
        return marginTop;
    }

    public double getMarginBottom() {
        return marginBottom;
    }

    public double getMarginRight() {
        return marginRight;
    }

    public double getPaperHeight() {
        return paperHeight;
    }

    public double getPaperWidth() {
        return paperWidth;
    }

    public int getPaperIndex() {
        return paperIndex;
    }

    public String getScaleMode() {
        return scaleMode;
    }

    public int getZoomPercent() {
        return zoomPercent;
    }

    public int getPagesWide() {
        return pagesWide;
    }

    public int getPagesTall() {
        return pagesTall;
    }

    public String getColorMode() {
        return colorMode;
    }

    public boolean isCentered() {
        return centered;
    }

    public boolean isPrintHeaders() {
        return printHeaders;
    }

    /**
     * Hides rather than disposes the frame, so showDialog can show the same window again. Each
     * step is skipped when its window is null, which allows calls before the first showDialog.
     */
    public void closeAndRefresh() {

        if (null != frame) {
            frame.setVisible(false);
        }

        if (null != owner) {
            owner.validate();
            owner.repaint();
        }
    }

    /**
     * Stores the owner and builds the frame once, then reloads Settings and refreshes the controls
     * on every call. As a result, edits abandoned by closing the window do not reappear next time.
     * Returns 0 in every case.
     */
    public int showDialog(JFrame owner) {
        this.owner = owner;

        if (frame == null) {
            frame = new JFrame(Strings.getString(strings[30]));
            // Disposing on close releases the native window, but frame keeps its reference, so a
            // later call shows the same component tree without rebuilding it.
            frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            Image image = new ImageIcon(AppUtil.getIconImage()).getImage();
            frame.setIconImage(image);
            frame.addWindowListener(new WindowHandler(this));
            frame.setContentPane(buildContent());
            // Places the dialog 35 pixels right of and below the main frame's top-left corner. For
            // example, a main frame at (100, 80) puts the dialog at (135, 115).
            double offset = 35.0d;
            Point location = SPVFrame.frame.getLocation();
            double x = location.getX();
            double y = location.getY();
            frame.setLocation((int)(x + offset), (int)(y + offset));
            double localeFactor = 1.0d;
            if (AppUtil.isSupportedLocale()) {
                localeFactor = 1.2d;
            }
            // The base size of 350 by 290 is scaled by AppUtil.getScale, and only the width takes
            // the 1.2 locale factor. At scale 1.0 in such a locale, the window is 420 by 290.
            int windowWidth = (int) (350.0f * AppUtil.getScale() * localeFactor);
            int windowHeight = (int) (290.0f * AppUtil.getScale());
            frame.setSize(windowWidth, windowHeight);
        }

        // Fields are reloaded before populating so the controls show current Settings rather than
        // values left from a previous showing.
        loadSettings();
        populateFields();
        frame.setVisible(true);
        frame.validate();
        // Taken after the controls are filled. Its constructor reads the same Settings, so Cancel
        // restores the values that were in force when the dialog opened.
        snapshot = new PageSetupDialog();
        return 0;
    }

    /**
     * Names come out in the same order as pages, so combo index i names pages.get(i), which
     * readInputs relies on when it looks up the chosen paper.
     */
    private Vector<String> paperNames() {
        boolean alternate = Flags.state;
        Vector<String> names = new Vector<>();
        int n = pages.size();

        for (int i = 0; i < n; i++) {
            PaperEntry paperEntry = pages.get(i);
            if (alternate) break;
            names.add(paperEntry.getName());
        }

        return names;
    }

    /**
     * Assembles three tabs (paper and scaling, margins and printable size, headers and color)
     * above a row of OK, Preview, Cancel and Print buttons, all laid out with GridBagLayout. Each
     * reused constraints object has its properties set again before every component. GridBagLayout
     * copies the constraints at setConstraints, so a value not reset would carry into the next
     * component's placement.
     */
    private JPanel buildContent() {
        JPanel content = new JPanel();
        GridBagLayout mainLayout = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        content.setLayout(mainLayout);

        JTabbedPane tabbedPane = new JTabbedPane();

        // First tab: labels in column 1 and controls in column 2, with rows 1 to 5 holding paper,
        // orientation, the scale heading, percent and fit.
        JPanel sizePanel = new JPanel();
        // Groups the percent and fit radio buttons so that selecting one clears the other.
        ButtonGroup sizeGroup = new ButtonGroup();
        GridBagLayout sizeLayout = new GridBagLayout();
        GridBagConstraints sizeC = new GridBagConstraints();
        sizePanel.setLayout(sizeLayout);

        JLabel paperLabel = new JLabel(Strings.getString(strings[11]));
        sizeC.gridx = 1;
        sizeC.gridy = 1;
        sizeC.gridwidth = 1;
        sizeC.gridheight = 1;
        sizeC.fill = GridBagConstraints.NONE;
        sizeC.weightx = 0;
        sizeC.weighty = 0;
        sizeC.anchor = GridBagConstraints.WEST;
        sizeC.insets = new Insets(15, 5, 0, 0);
        sizeLayout.setConstraints(paperLabel, sizeC);
        sizePanel.add(paperLabel);

        JLabel orientationLabel = new JLabel(Strings.getString(strings[16]));
        sizeC.gridx = 1;
        sizeC.gridy = 2;
        sizeC.gridwidth = 1;
        sizeC.gridheight = 1;
        sizeC.fill = GridBagConstraints.NONE;
        sizeC.weightx = 0;
        sizeC.weighty = 0;
        sizeC.anchor = GridBagConstraints.WEST;
        sizeC.insets = new Insets(10, 5, 0, 0);
        sizeLayout.setConstraints(orientationLabel, sizeC);
        sizePanel.add(orientationLabel);

        JLabel scaleLabel = new JLabel(Strings.getString(strings[15]));
        sizeC.gridx = 1;
        sizeC.gridy = 3;
        sizeC.gridwidth = 1;
        sizeC.gridheight = 1;
        sizeC.fill = GridBagConstraints.NONE;
        sizeC.weightx = 0;
        sizeC.weighty = 0;
        sizeC.anchor = GridBagConstraints.WEST;
        sizeC.insets = new Insets(10, 5, 0, 0);
        sizeLayout.setConstraints(scaleLabel, sizeC);
        sizePanel.add(scaleLabel);

        paperCombo = new JComboBox(paperNames());
        sizeC.gridx = 2;
        sizeC.gridy = 1;
        sizeC.gridwidth = 1;
        sizeC.gridheight = 1;
        sizeC.fill = GridBagConstraints.NONE;
        sizeC.weightx = 0;
        sizeC.weighty = 0;
        sizeC.anchor = GridBagConstraints.WEST;
        sizeC.insets = new Insets(15, 0, 0, 0);
        sizeLayout.setConstraints(paperCombo, sizeC);
        sizePanel.add(paperCombo);

        percentButton = new JRadioButton(Strings.getString(strings[29]) + " ");
        sizeGroup.add(percentButton);
        sizeC.gridx = 1;
        sizeC.gridy = 4;
        sizeC.gridwidth = 1;
        sizeC.gridheight = 1;
        sizeC.fill = GridBagConstraints.NONE;
        sizeC.weightx = 0;
        sizeC.weighty = 0;
        sizeC.anchor = GridBagConstraints.WEST;
        sizeC.insets = new Insets(10, 15, 0, 0);
        sizeLayout.setConstraints(percentButton, sizeC);
        sizePanel.add(percentButton);

        fitButton = new JRadioButton(Strings.getString(strings[12]));
        // Fit is selected by default until populateFields sets the choice from scaleMode.
        fitButton.setSelected(true);
        sizeGroup.add(fitButton);
        sizeC.gridx = 1;
        sizeC.gridy = 5;
        sizeC.gridwidth = 1;
        sizeC.gridheight = 1;
        sizeC.fill = GridBagConstraints.NONE;
        sizeC.weightx = 0;
        sizeC.weighty = 0;
        sizeC.anchor = GridBagConstraints.WEST;
        sizeC.insets = new Insets(3, 15, 20, 0);
        sizeLayout.setConstraints(fitButton, sizeC);
        sizePanel.add(fitButton);

        // Portrait and landscape share a nested panel with their own button group so only one is
        // selected; the panel sits beside the orientation label at row 2.
        JPanel orientationPanel = new JPanel();
        ButtonGroup orientationGroup = new ButtonGroup();
        GridBagLayout orientationLayout = new GridBagLayout();
        GridBagConstraints orientationC = new GridBagConstraints();
        orientationPanel.setLayout(orientationLayout);

        portraitButton = new JRadioButton(Strings.getString(strings[3]));
        portraitButton.setSelected(true);
        orientationGroup.add(portraitButton);
        orientationC.gridx = 0;
        orientationC.gridy = 0;
        orientationC.gridwidth = 3;
        orientationC.gridheight = 1;
        orientationC.fill = GridBagConstraints.NONE;
        orientationC.weightx = 1;
        orientationC.weighty = 0;
        orientationC.anchor = GridBagConstraints.WEST;
        orientationLayout.setConstraints(portraitButton, orientationC);
        orientationPanel.add(portraitButton);

        landscapeButton = new JRadioButton(Strings.getString(strings[17]));
        orientationGroup.add(landscapeButton);
        orientationC.gridx = 3;
        orientationC.gridy = 0;
        orientationC.gridwidth = 2;
        orientationC.gridheight = 1;
        orientationC.fill = GridBagConstraints.NONE;
        orientationC.weightx = 1;
        orientationC.weighty = 0;
        orientationC.anchor = GridBagConstraints.WEST;
        orientationC.insets = new Insets(0, 15, 0, 0);
        orientationLayout.setConstraints(landscapeButton, orientationC);
        orientationPanel.add(landscapeButton);

        sizeC.gridx = 2;
        sizeC.gridy = 2;
        sizeC.gridwidth = 1;
        sizeC.gridheight = 1;
        sizeC.fill = GridBagConstraints.NONE;
        sizeC.weightx = 0;
        sizeC.weighty = 0;
        sizeC.anchor = GridBagConstraints.NORTHWEST;
        sizeC.insets = new Insets(10, 0, 0, 0);
        sizeLayout.setConstraints(orientationPanel, sizeC);
        sizePanel.add(orientationPanel);

        // The percent field and its unit label are nested so they share the cell at column 2, row
        // 4.
        JPanel percentPanel = new JPanel();
        GridBagLayout percentLayout = new GridBagLayout();
        GridBagConstraints percentC = new GridBagConstraints();
        percentPanel.setLayout(percentLayout);

        percentField = new JTextField();
        percentC.gridx = 0;
        percentC.gridy = 0;
        percentC.gridwidth = 1;
        percentC.gridheight = 1;
        percentC.fill = GridBagConstraints.HORIZONTAL;
        percentC.weightx = 1;
        percentC.weighty = 0;
        percentC.anchor = GridBagConstraints.WEST;
        percentC.insets = new Insets(0, 5, 0, 0);
        percentLayout.setConstraints(percentField, percentC);
        percentPanel.add(percentField);

        JLabel percentLabel = new JLabel(Strings.getString(strings[6]));
        percentC.gridx = 1;
        percentC.gridy = 0;
        percentC.gridwidth = 1;
        percentC.gridheight = 1;
        percentC.fill = GridBagConstraints.NONE;
        percentC.weightx = 0;
        percentC.weighty = 0;
        percentC.anchor = GridBagConstraints.WEST;
        percentC.insets = new Insets(0, 5, 0, 0);
        percentLayout.setConstraints(percentLabel, percentC);
        percentPanel.add(percentLabel);

        sizeC.gridx = 2;
        sizeC.gridy = 4;
        sizeC.gridwidth = 1;
        sizeC.gridheight = 1;
        sizeC.fill = GridBagConstraints.HORIZONTAL;
        sizeC.weightx = 0;
        sizeC.weighty = 0;
        sizeC.anchor = GridBagConstraints.NORTHWEST;
        sizeC.insets = new Insets(10, 0, 0, 0);
        sizeLayout.setConstraints(percentPanel, sizeC);
        sizePanel.add(percentPanel);

        // The page-count field and its unit selector are nested so they share the cell at column
        // 2, row 5.
        JPanel fitPanel = new JPanel();
        GridBagLayout fitLayout = new GridBagLayout();
        GridBagConstraints fitC = new GridBagConstraints();
        fitPanel.setLayout(fitLayout);

        pagesField = new JTextField();
        fitC.gridx = 0;
        fitC.gridy = 0;
        fitC.gridwidth = 1;
        fitC.gridheight = 1;
        fitC.fill = GridBagConstraints.HORIZONTAL;
        fitC.weightx = 1;
        fitC.weighty = 0;
        fitC.anchor = GridBagConstraints.WEST;
        fitC.insets = new Insets(0, 5, 20, 0);
        fitLayout.setConstraints(pagesField, fitC);
        fitPanel.add(pagesField);

        // Index 0 feeds pagesWide and index 1 feeds pagesTall in readInputs and populateFields, so
        // these two entries must stay in this order.
        String[] fitUnits = {Strings.getString(strings[27]), Strings.getString(strings[21])};
        fitUnitCombo = new JComboBox(fitUnits);
        fitC.gridx = 1;
        fitC.gridy = 0;
        fitC.gridwidth = 1;
        fitC.gridheight = 1;
        fitC.fill = GridBagConstraints.HORIZONTAL;
        fitC.weightx = 1;
        fitC.weighty = 0;
        fitC.anchor = GridBagConstraints.WEST;
        fitC.insets = new Insets(0, 5, 20, 0);
        fitLayout.setConstraints(fitUnitCombo, fitC);
        fitPanel.add(fitUnitCombo);

        sizeC.gridx = 2;
        sizeC.gridy = 5;
        sizeC.gridwidth = 1;
        sizeC.gridheight = 1;
        sizeC.fill = GridBagConstraints.HORIZONTAL;
        sizeC.weightx = 0;
        sizeC.weighty = 0;
        sizeC.anchor = GridBagConstraints.NORTHWEST;
        sizeC.insets = new Insets(3, 0, 0, 0);
        sizeLayout.setConstraints(fitPanel, sizeC);
        sizePanel.add(fitPanel);

        // The tab order set by these addTab calls is the order the user sees: paper first, then
        // margins, then headers.
        tabbedPane.addTab(Strings.getString(strings[10]), sizePanel);

        // Second tab: left and top margins on the left half, printable width and height on the
        // right, all in inches.
        JPanel marginsPanel = new JPanel();
        GridBagLayout marginsLayout = new GridBagLayout();
        GridBagConstraints marginsC = new GridBagConstraints();
        marginsPanel.setLayout(marginsLayout);

        JLabel instructionsLabel = new JLabel(Strings.getString(strings[28]));
        marginsC.gridx = 2;
        marginsC.gridy = 1;
        marginsC.gridwidth = 5;
        marginsC.gridheight = 1;
        marginsC.fill = GridBagConstraints.NONE;
        marginsC.weightx = 0;
        marginsC.weighty = 0;
        marginsC.anchor = GridBagConstraints.WEST;
        marginsC.insets = new Insets(10, 10, 10, 0);
        marginsLayout.setConstraints(instructionsLabel, marginsC);
        marginsPanel.add(instructionsLabel);

        JLabel marginLeftLabel = new JLabel(Strings.getString(strings[20]));
        marginsC.gridx = 2;
        marginsC.gridy = 2;
        marginsC.gridwidth = 2;
        marginsC.gridheight = 1;
        marginsC.fill = GridBagConstraints.NONE;
        marginsC.weightx = 0;
        marginsC.weighty = 0;
        marginsC.anchor = GridBagConstraints.NORTH;
        marginsC.insets = new Insets(10, 15, 0, 0);
        marginsLayout.setConstraints(marginLeftLabel, marginsC);
        marginsPanel.add(marginLeftLabel);

        JLabel marginTopLabel = new JLabel(Strings.getString(strings[7]));
        marginsC.gridx = 2;
        marginsC.gridy = 3;
        marginsC.gridwidth = 2;
        marginsC.gridheight = 1;
        marginsC.fill = GridBagConstraints.NONE;
        marginsC.weightx = 0;
        marginsC.weighty = 0;
        marginsC.anchor = GridBagConstraints.WEST;
        marginsC.insets = new Insets(10, 15, 0, 0);
        marginsLayout.setConstraints(marginTopLabel, marginsC);
        marginsPanel.add(marginTopLabel);

        // Left margin in inches; readInputs multiplies it by 72 to store points.
        marginLeftField = new JTextField();
        marginsC.gridx = 4;
        marginsC.gridy = 2;
        marginsC.gridwidth = 3;
        marginsC.gridheight = 1;
        marginsC.fill = GridBagConstraints.HORIZONTAL;
        marginsC.weightx = 1;
        marginsC.weighty = 0;
        marginsC.anchor = GridBagConstraints.WEST;
        marginsC.insets = new Insets(10, 5, 0, 0);
        marginsLayout.setConstraints(marginLeftField, marginsC);
        marginsPanel.add(marginLeftField);

        marginTopField = new JTextField();
        marginsC.gridx = 4;
        marginsC.gridy = 3;
        marginsC.gridwidth = 3;
        marginsC.gridheight = 1;
        marginsC.fill = GridBagConstraints.HORIZONTAL;
        marginsC.weightx = 1;
        marginsC.weighty = 0;
        marginsC.anchor = GridBagConstraints.WEST;
        marginsC.insets = new Insets(10, 5, 0, 0);
        marginsLayout.setConstraints(marginTopField, marginsC);
        marginsPanel.add(marginTopField);

        JLabel widthLabel = new JLabel(Strings.getString(strings[9]));
        marginsC.gridx = 7;
        marginsC.gridy = 2;
        marginsC.gridwidth = 2;
        marginsC.gridheight = 1;
        marginsC.fill = GridBagConstraints.NONE;
        marginsC.weightx = 0;
        marginsC.weighty = 0;
        marginsC.anchor = GridBagConstraints.WEST;
        marginsC.insets = new Insets(10, 15, 0, 0);
        marginsLayout.setConstraints(widthLabel, marginsC);
        marginsPanel.add(widthLabel);

        JLabel heightLabel = new JLabel(Strings.getString(strings[22]));
        marginsC.gridx = 7;
        marginsC.gridy = 3;
        marginsC.gridwidth = 2;
        marginsC.gridheight = 1;
        marginsC.fill = GridBagConstraints.NONE;
        marginsC.weightx = 0;
        marginsC.weighty = 0;
        marginsC.anchor = GridBagConstraints.WEST;
        marginsC.insets = new Insets(10, 15, 0, 0);
        marginsLayout.setConstraints(heightLabel, marginsC);
        marginsPanel.add(heightLabel);

        // Width and height on this tab are the printable area, not the paper size. readInputs
        // derives the right and bottom margins from them.
        widthField = new JTextField();
        marginsC.gridx = 9;
        marginsC.gridy = 2;
        marginsC.gridwidth = 2;
        marginsC.gridheight = 1;
        marginsC.fill = GridBagConstraints.HORIZONTAL;
        marginsC.weightx = 1;
        marginsC.weighty = 0;
        marginsC.anchor = GridBagConstraints.WEST;
        marginsC.insets = new Insets(10, 5, 0, 0);
        marginsLayout.setConstraints(widthField, marginsC);
        marginsPanel.add(widthField);

        heightField = new JTextField();
        marginsC.gridx = 9;
        marginsC.gridy = 3;
        marginsC.gridwidth = 2;
        marginsC.gridheight = 1;
        marginsC.fill = GridBagConstraints.HORIZONTAL;
        marginsC.weightx = 1;
        marginsC.weighty = 0;
        marginsC.anchor = GridBagConstraints.WEST;
        marginsC.insets = new Insets(10, 5, 0, 0);
        marginsLayout.setConstraints(heightField, marginsC);
        marginsPanel.add(heightField);

        tabbedPane.addTab(Strings.getString(strings[23]), marginsPanel);

        // Third tab: the headers check at row 2, the centering check at row 3 and the color panel
        // at row 4. The color panel is added before the centering check but sits below it by
        // gridy.
        JPanel headersPanel = new JPanel();
        GridBagLayout headersLayout = new GridBagLayout();
        GridBagConstraints headersC = new GridBagConstraints();
        headersPanel.setLayout(headersLayout);

        headersCheck = new JCheckBox(Strings.getString(strings[24]));
        headersCheck.setSelected(true);
        headersC.gridx = 2;
        headersC.gridy = 2;
        headersC.gridwidth = 1;
        headersC.gridheight = 1;
        headersC.fill = GridBagConstraints.NONE;
        headersC.weightx = 0;
        headersC.weighty = 0;
        headersC.anchor = GridBagConstraints.WEST;
        headersC.insets = new Insets(10, 20, 0, 0);
        headersLayout.setConstraints(headersCheck, headersC);
        headersPanel.add(headersCheck);

        JPanel colorPanel = new JPanel();
        GridBagLayout colorLayout = new GridBagLayout();
        GridBagConstraints colorC = new GridBagConstraints();
        colorPanel.setLayout(colorLayout);

        JLabel colorLabel = new JLabel(Strings.getString(strings[8]));
        colorC.gridx = 0;
        colorC.gridy = 0;
        colorC.gridwidth = 1;
        colorC.gridheight = 1;
        colorC.fill = GridBagConstraints.NONE;
        colorC.weightx = 0;
        colorC.weighty = 0;
        colorC.anchor = GridBagConstraints.WEST;
        colorLayout.setConstraints(colorLabel, colorC);
        colorPanel.add(colorLabel);

        // These items are what colorMode is matched against in populateFields, and the selected
        // item is what readInputs stores as colorMode.
        String[] colorChoices = {Strings.getString(strings[14]), Strings.getString(strings[5])};
        colorCombo = new JComboBox(colorChoices);
        colorC.gridx = 1;
        colorC.gridy = 0;
        colorC.gridwidth = 1;
        colorC.gridheight = 1;
        colorC.fill = GridBagConstraints.NONE;
        colorC.weightx = 0;
        colorC.weighty = 0;
        colorC.anchor = GridBagConstraints.WEST;
        colorC.insets = new Insets(0, 10, 0, 0);
        colorLayout.setConstraints(colorCombo, colorC);
        colorPanel.add(colorCombo);

        JLabel colorHintLabel = new JLabel(Strings.getString(strings[13]));
        colorC.gridx = 2;
        colorC.gridy = 0;
        colorC.gridwidth = 1;
        colorC.gridheight = 1;
        colorC.fill = GridBagConstraints.HORIZONTAL;
        colorC.weightx = 1;
        colorC.weighty = 1;
        colorC.anchor = GridBagConstraints.NORTH;
        colorC.insets = new Insets(0, 10, 0, 0);
        colorLayout.setConstraints(colorHintLabel, colorC);
        colorPanel.add(colorHintLabel);

        headersC.gridx = 2;
        headersC.gridy = 4;
        headersC.gridwidth = 1;
        headersC.gridheight = 1;
        headersC.fill = GridBagConstraints.NONE;
        headersC.weightx = 0;
        headersC.weighty = 0;
        headersC.anchor = GridBagConstraints.NORTHWEST;
        headersC.insets = new Insets(10, 22, 0, 0);
        headersLayout.setConstraints(colorPanel, headersC);
        headersPanel.add(colorPanel);

        centerCheck = new JCheckBox(Strings.getString(strings[2]));
        headersC.gridx = 2;
        headersC.gridy = 3;
        headersC.gridwidth = 1;
        headersC.gridheight = 1;
        headersC.fill = GridBagConstraints.HORIZONTAL;
        headersC.weightx = 1;
        headersC.weighty = 0;
        headersC.anchor = GridBagConstraints.NORTH;
        headersC.insets = new Insets(10, 20, 0, 0);
        headersLayout.setConstraints(centerCheck, headersC);
        headersPanel.add(centerCheck);

        tabbedPane.addTab(Strings.getString(strings[19]), headersPanel);

        // Tabs go in row 0 and the button panel in row 1 of the content panel.
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.NONE;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.anchor = GridBagConstraints.WEST;
        mainLayout.setConstraints(tabbedPane, constraints);
        content.add(tabbedPane);

        JPanel buttonPanel = new JPanel();
        GridBagLayout buttonLayout = new GridBagLayout();
        GridBagConstraints buttonC = new GridBagConstraints();
        buttonPanel.setLayout(buttonLayout);

        JButton okButton = new JButton(Strings.getString(strings[18]));
        buttonC.gridx = 0;
        buttonC.gridy = 0;
        buttonC.gridwidth = 1;
        buttonC.gridheight = 1;
        buttonC.fill = GridBagConstraints.NONE;
        buttonC.weightx = 0;
        buttonC.weighty = 0;
        buttonC.anchor = GridBagConstraints.NORTH;
        buttonC.insets = new Insets(10, 7, 0, 7);
        buttonLayout.setConstraints(okButton, buttonC);
        buttonPanel.add(okButton);

        JButton previewButton = new JButton(Strings.getString(strings[25]));
        buttonC.gridx = 1;
        buttonC.gridy = 0;
        buttonC.gridwidth = 1;
        buttonC.gridheight = 1;
        buttonC.fill = GridBagConstraints.NONE;
        buttonC.weightx = 0;
        buttonC.weighty = 0;
        buttonC.anchor = GridBagConstraints.NORTH;
        buttonC.insets = new Insets(10, 7, 0, 7);
        buttonLayout.setConstraints(previewButton, buttonC);
        buttonPanel.add(previewButton);

        JButton cancelButton = new JButton(Strings.getString(strings[26]));
        buttonC.gridx = 2;
        buttonC.gridy = 0;
        buttonC.gridwidth = 1;
        buttonC.gridheight = 1;
        buttonC.fill = GridBagConstraints.NONE;
        buttonC.weightx = 0;
        buttonC.weighty = 0;
        buttonC.anchor = GridBagConstraints.NORTH;
        buttonC.insets = new Insets(10, 7, 0, 7);
        buttonLayout.setConstraints(cancelButton, buttonC);
        buttonPanel.add(cancelButton);

        JButton printButton = new JButton(Strings.getString(strings[4]));
        buttonC.gridx = 3;
        buttonC.gridy = 0;
        buttonC.gridwidth = 1;
        buttonC.gridheight = 1;
        buttonC.fill = GridBagConstraints.NONE;
        buttonC.weightx = 0;
        buttonC.weighty = 0;
        buttonC.anchor = GridBagConstraints.NORTH;
        buttonC.insets = new Insets(10, 7, 0, 7);
        buttonLayout.setConstraints(printButton, buttonC);
        buttonPanel.add(printButton);

        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.anchor = GridBagConstraints.NORTH;
        mainLayout.setConstraints(buttonPanel, constraints);
        content.add(buttonPanel);

        // Each listener gets this instance and reaches the private actions through the invoke
        // hooks near the end of the class.
        cancelButton.addActionListener(new RestoreListener(this));
        okButton.addActionListener(new ApplyCloseListener(this));
        previewButton.addActionListener(new PreviewListener(this));
        printButton.addActionListener(new PrintListener(this));

        // Attaches a range check with bounds 1 and 100 through Swing's input-verifier hook, which
        // runs when focus tries to leave the field.
        percentField.setInputVerifier(new RangeVerifier(1, 100));

        // Runs last because it writes into every control created above; the fields at this point
        // hold the values the constructor loaded.
        populateFields();

        return content;
    }

    /**
     * Copies the point-valued fields into the controls as inch text. Width and height show the
     * printable area, which is the paper size less both margins. For example, 612 by 792 points
     * with 36-point margins shows 7.5 and 10.
     */
    private void populateFields() {
        boolean alternate = Flags.state;

        // A saved index past the end of the combo, such as one left after the paper file lost
        // entries, clears the selection with -1 instead of throwing.
        paperCombo.setSelectedIndex(paperIndex < paperCombo.getItemCount() ? paperIndex : -1);
        double lm = marginLeft / 72.0d;
        double tm = marginTop / 72.0d;
        double wi = 0.0d;
        // With zero paper width, the shown printable width stays 0 instead of subtracting the
        // margins from nothing.
        if (paperWidth != 0.0d) {
            wi = (paperWidth - marginRight - marginLeft) / 72.0d;
        }
        double ht = (paperHeight - marginBottom - marginTop) / 72.0d;
        // Allows at most two decimals and forces none, so 36 points shows 0.5, 24 points shows
        // 0.33 and 72 points shows 1.
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setMaximumFractionDigits(2);
        decimalFormat.setMinimumFractionDigits(0);
        String lmField = decimalFormat.format(lm);
        String tmField = decimalFormat.format(tm);
        String wiField = decimalFormat.format(wi);
        String htField = decimalFormat.format(ht);
        marginLeftField.setText(lmField);
        marginTopField.setText(tmField);
        widthField.setText(wiField);
        heightField.setText(htField);

        // Orientation is inferred from the stored paper shape, not from the orientation field.
        // Because readInputs swaps width and height for landscape, a swapped size reads back as
        // landscape.
        if (paperWidth > paperHeight) {
            landscapeButton.setSelected(true);
            portraitButton.setSelected(false);
            if (alternate) {
                portraitButton.setSelected(true);
                landscapeButton.setSelected(false);
            }
        } else {
            portraitButton.setSelected(true);
            landscapeButton.setSelected(false);
        }

        // Percent mode is recognised by the localized label and fit-tall by the raw table entry,
        // matching what readInputs stores; any other value shows as fit-wide.
        boolean asPercent = scaleMode.equals(Strings.getString(strings[47]));
        percentButton.setSelected(asPercent);
        fitButton.setSelected(!asPercent);
        percentField.setText(Integer.toString(zoomPercent));
        if (scaleMode.equals(strings[34])) {
            pagesField.setText(Integer.toString(pagesTall));
            fitUnitCombo.setSelectedIndex(1);
            if (alternate) {
                pagesField.setText(Integer.toString(pagesWide));
                fitUnitCombo.setSelectedIndex(0);
            }
        } else {
            pagesField.setText(Integer.toString(pagesWide));
            fitUnitCombo.setSelectedIndex(0);
        }

        headersCheck.setSelected(printHeaders);
        // For a non-editable combo, a value that is not among its items leaves the current
        // selection unchanged.
        colorCombo.setSelectedItem(colorMode);
        centerCheck.setSelected(centered);
    }

    /**
     * Reads every control back into the fields, converting inches to points. Returns 0 when all
     * numbers parsed and -1 when any failed. The fields are updated either way, but Settings is
     * written only on 0, so a bad entry changes the in-memory values without saving them.
     */
    private int readInputs() {
        boolean alternate = Flags.state;
        int status = 0;
        // Saved as paperIndex on success. It is -1 when nothing is selected; in that case
        // pages.get throws, the error is reported, and the paper size keeps its previous value.
        int pcIndex = 0;

        try {

            pcIndex = paperCombo.getSelectedIndex();
            // An empty paper list skips the lookup, leaving paperWidth and paperHeight as loaded.
            if (pages.size() > 0) {
                PaperEntry paperEntry = pages.get(pcIndex);
                paperWidth = paperEntry.getWidth();
                paperHeight = paperEntry.getHeight();
            }
        } catch(Exception e) {
            reportError(strings[42], strings[36] + e.getClass().getName() + strings[31] + e.getMessage());
        }

        try {
            // Landscape swaps the entry's listed size, so 612 by 792 becomes 792 by 612. The swap
            // is skipped while paperWidth is not positive.
            if (landscapeButton.isSelected() && paperWidth > 0) {
                double swap = paperWidth;
                paperWidth = paperHeight;
                paperHeight = swap;
                setOrientation(PageFormat.LANDSCAPE);
                if (alternate) setOrientation(PageFormat.PORTRAIT);
            } else {
                setOrientation(PageFormat.PORTRAIT);
            }
        } catch (Exception e) {
            reportError(strings[42], strings[37] + e.getClass().getName() + strings[31] + e.getMessage());
        }

        double lm = 0.0d;
        double tm = 0.0d;
        double wi = 0.0d;
        double ht = 0.0d;
        try {
            String lmField = marginLeftField.getText();
            String tmField = marginTopField.getText();
            String wiField = widthField.getText();
            String htField = heightField.getText();

            // Parsed in the order left, width, top, height. The first bad value stops the rest,
            // which stay 0, and marks the result -1.
            try {
                lm = Double.parseDouble(lmField);
                wi = Double.parseDouble(wiField);
                tm = Double.parseDouble(tmField);
                ht = Double.parseDouble(htField);
            } catch (NumberFormatException e) {
                Log.warning(Strings.getString(strings[39]));
                status = -1;
            }
        } catch (Exception e) {
            reportError(strings[42], strings[41] + e.getClass().getName() + strings[31] + e.getMessage());
        }

        // On 612 by 792 paper, left 0.5 and width 7.5 give marginLeft 36 and marginRight 612 - 36
        // - 540 = 36. Top 0.5 and height 10 give marginTop 36 and marginBottom 792 - 36 - 720 =
        // 36.
        try {
            lm *= 72.0;
            tm *= 72.0;
            wi *= 72.0;
            ht *= 72.0;
            marginLeft = lm;
            marginTop = tm;
            // With no positive paper width, the right margin is set to 0 instead of coming out
            // negative.
            marginRight = paperWidth <= 0 ? 0 : paperWidth - lm - wi;
            marginBottom = paperHeight - tm - ht;
        } catch (Exception e) {
            reportError(strings[42], strings[32] + e.getClass().getName() + strings[31] + e.getMessage());
        }

        // Only the selected scaling choice is parsed. The other modes' numbers keep their previous
        // values and are saved unchanged.
        if (percentButton.isSelected()) {
            try {
                // The mode is stored before the number is parsed, so it changes even when the
                // typed value is rejected.
                scaleMode = Strings.getString(strings[47]);
                String percentText = percentField.getText();
                try {
                    zoomPercent = Integer.parseInt(percentText);
                } catch (NumberFormatException e) {
                    Log.warning(Strings.getString(strings[46]));
                    status = -1;
                }
            } catch (Exception e) {
                reportError(strings[42], strings[38] + e.getClass().getName() + strings[31] + e.getMessage());
            }
        } else {
            String pagesText = pagesField.getText();
            if (fitUnitCombo.getSelectedIndex() == 0) {
                try {
                    scaleMode = strings[44];
                    try {
                        pagesWide = Integer.parseInt(pagesText);
                    } catch (NumberFormatException e) {
                        Log.warning(Strings.getString(strings[45]));
                        status = -1;
                    }
                } catch (Exception e) {
                    reportError(strings[42], strings[35] + e.getClass().getName() + strings[31] + e.getMessage());
                }
            } else {
                try {
                    scaleMode = strings[34];
                    try {
                        pagesTall = Integer.parseInt(pagesText);
                    } catch (NumberFormatException e) {
                        Log.warning(Strings.getString(strings[43]));
                        status = -1;
                    }
                } catch (Exception e) {
                    reportError(strings[42], strings[33] + e.getClass().getName() + strings[31] + e.getMessage());
                }
            }
        }

        printHeaders = headersCheck.isSelected();

        try {
            colorMode = (String)colorCombo.getSelectedItem();
            centered = centerCheck.isSelected();
        } catch (Exception e) {
            reportError(strings[42], strings[40] + e.getClass().getName() + strings[31] + e.getMessage());
        }

        // All values, including those of the unselected scaling modes, are written together, and
        // only when every parse succeeded.
        if (status == 0) {
            Settings.scaleMode().setValue(scaleMode);
            Settings.zoomPercent().setValue(zoomPercent);
            Settings.pagesWide().setValue(pagesWide);
            Settings.pagesTall().setValue(pagesTall);
            Settings.printHeaders().setValue(printHeaders);
            Settings.colorMode().setValue(colorMode);
            Settings.centered().setValue(centered);
            Settings.paperWidth().setValue(paperWidth);
            Settings.paperHeight().setValue(paperHeight);
            Settings.marginLeft().setValue(marginLeft);
            Settings.marginTop().setValue(marginTop);
            Settings.marginRight().setValue(marginRight);
            Settings.marginBottom().setValue(marginBottom);
            Settings.orientation().setValue(orientation);
            Settings.paperIndex().setValue(pcIndex);
        }

        return status;
    }

    /**
     * Closes only when readInputs succeeded, so a bad number leaves the dialog open with a warning
     * logged. An open preview is sent back to its first page and rebuilt so it reflects the new
     * layout.
     */
    private void applyAndClose() {
        int status = this.readInputs();
        if (status == 0) {
            closeAndRefresh();
            if (SPVFrame.previewWindow != null && SPVFrame.previewWindow.isVisible()) {
                SPVFrame.previewWindow.selectPage(0);
                SPVFrame.previewWindow.rebuild();
                SPVFrame.previewWindow.refresh();
                SPVFrame.previewWindow.setVisible(true);
            }
        }
    }

    /**
     * Restores every field from the snapshot taken in showDialog and writes them back to Settings,
     * undoing any values Preview or Print saved while the dialog was open, then closes. The
     * snapshot's orientation goes to Settings but is not copied into this instance's field.
     */
    private void copyFromSnapshot() {
        marginLeft = snapshot.getMarginLeft();
        marginTop = snapshot.getMarginTop();
        marginBottom = snapshot.getMarginBottom();
        marginRight = snapshot.getMarginRight();
        paperWidth = snapshot.getPaperWidth();
        paperHeight = snapshot.getPaperHeight();
        paperIndex = snapshot.getPaperIndex();
        scaleMode = snapshot.getScaleMode();
        zoomPercent = snapshot.getZoomPercent();
        pagesWide = snapshot.getPagesWide();
        pagesTall = snapshot.getPagesTall();
        colorMode = snapshot.getColorMode();
        centered = snapshot.isCentered();
        printHeaders = snapshot.isPrintHeaders();
        Settings.scaleMode().setValue(scaleMode);
        Settings.zoomPercent().setValue(zoomPercent);
        Settings.pagesWide().setValue(pagesWide);
        Settings.pagesTall().setValue(pagesTall);
        Settings.printHeaders().setValue(printHeaders);
        Settings.colorMode().setValue(colorMode);
        Settings.centered().setValue(centered);
        Settings.paperWidth().setValue(paperWidth);
        Settings.paperHeight().setValue(paperHeight);
        Settings.marginLeft().setValue(marginLeft);
        Settings.marginTop().setValue(marginTop);
        Settings.marginRight().setValue(marginRight);
        Settings.marginBottom().setValue(marginBottom);
        Settings.orientation().setValue(snapshot.getOrientation());
        Settings.paperIndex().setValue(paperIndex);
        closeAndRefresh();
    }

    /**
     * Saves the inputs and, on success, refreshes a preview that is already visible or asks the
     * main frame to open one. The dialog stays open either way.
     */
    private void applyAndPreview() {
        int status = readInputs();
        if (status == 0) {
            if (SPVFrame.previewWindow != null && SPVFrame.previewWindow.isVisible()) {
                SPVFrame.previewWindow.selectPage(0);
                SPVFrame.previewWindow.rebuild();
                SPVFrame.previewWindow.refresh();
                SPVFrame.previewWindow.setVisible(true);
                if (!Flags.state) return;
            }
            SPVFrame.frame.openPreview();
        }
    }

    /**
     * Saves the inputs and hands over to InfoHost.execute only when every number parsed; the
     * dialog stays open.
     */
    private void applyAndPrint()  {
        int status = readInputs();
        if (status == 0) {
            InfoHost.execute();
        }
    }

    /**
     * Reloads the paper list first, then copies every saved value into the fields, discarding
     * values read from the controls but never saved.
     */
    private void loadSettings() {
        pages = loadPages();
        paperIndex = Settings.paperIndex().getValue();
        paperWidth = Settings.paperWidth().getValue();
        paperHeight = Settings.paperHeight().getValue();
        marginLeft = Settings.marginLeft().getValue();
        marginTop = Settings.marginTop().getValue();
        marginRight = Settings.marginRight().getValue();
        marginBottom = Settings.marginBottom().getValue();
        scaleMode = Settings.scaleMode().getValue();
        zoomPercent = Settings.zoomPercent().getValue();
        pagesWide = Settings.pagesWide().getValue();
        pagesTall = Settings.pagesTall().getValue();
        colorMode = Settings.colorMode().getValue();
        centered = Settings.centered().getValue();
        printHeaders = Settings.printHeaders().getValue();
        orientation = Settings.orientation().getValue();
    }

    /**
     * Joins two table prefixes around origin and err and sends the result to SPVFrame.logMessage,
     * separately from the Log calls made beside it.
     */
    private static void reportError(String origin, String err) {
        String msg = strings[0] + origin + strings[1] + err;
        SPVFrame.logMessage(msg);
    }

    /**
     * Package-level hooks through which the button listeners call this class's private actions.
     */
    static void invokeApply(PageSetupDialog p) {
        p.applyAndClose();
    }

    static void invokeRestore(PageSetupDialog p) {
        p.copyFromSnapshot();
    }

    static void invokeApplyPreview(PageSetupDialog p) {
        p.applyAndPreview();
    }

    static void invokePrint(PageSetupDialog p) {
        p.applyAndPrint();
    }

    // Together with fromXorChars, decodes the class's obfuscated string constants.
    private static char[] toXorChars(String source) {
        // Alters only a one-character input, XORing that character with 123; empty and longer
        // inputs come back as their plain char arrays.
        char[] chars = source.toCharArray();
        if (chars.length < 2) {
            if (chars.length != 0) {
                chars[0] = (char)(chars[0] ^ 123);
            }
        }
        return chars;
    }

    /**
     * XORs each character in place with a key picked by its position modulo 5 from five fixed
     * values, then interns the result so equal strings share one instance.
     */
    private static String fromXorChars(char[] chars) {
        int len = chars.length;
        for (int i = 0; i < len; i++) {
            int b;
            switch (i % 5) {
                case 0:
                    b = 60;
                    break;
                case 1:
                    b = 69;
                    break;
                case 2:
                    b = 44;
                    break;
                case 3:
                    b = 39;
                    break;
                default:
                    b = 123;
                    break;
            }
            chars[i] = (char)(chars[i] ^ b);
        }

        return new String(chars).intern();
    }
}

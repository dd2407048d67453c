/*
 * Shows a modal options dialog with four pages, kept as one static instance, that edits the values
 * held by Settings. show() copies every setting into static mirror fields through loadSettings. It
 * then builds the dialog on first use, or else pushes the mirrors into the existing widgets
 * through refreshFields, selects the requested page and blocks until the dialog is hidden. OK runs
 * saveSettings, which reads the widgets back into the mirrors, validates and clamps them and
 * writes every setting; Cancel or closing the window stores nothing and sets result to 2. Widgets
 * and mirrors are static and reach the rest of the package through the package-private methods
 * near the end, and the label table is built at class load by two XOR passes.
 */
package com.brabeza.options;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.brabeza.DateFormatType;
import com.brabeza.DocumentView;

/**
 * Acts as its own listener for the three buttons and the lock check box (ActionListener) and for
 * the page list (ListSelectionListener). The constructor is private, so instances come only from
 * show().
 */
public class OptionsDialog extends JDialog implements ActionListener, ListSelectionListener
{
    /* Class constants
         ---------------*/
    // Button commands
    private static final String cancelCommand = Strings.getString(decodeChars(decodeString("")));
    /**
     * Each command string is also the text of its button. createButton sets that text as the
     * action command, and actionPerformed matches events against these three values.
     */
    private static final String okCommand = Strings.getString(decodeChars(decodeString("")));
    private static final String resetCommand = Strings.getString(decodeChars(decodeString("")));
    // Icon texts for the display choices
    private static final String optionOne = Strings.getString(decodeChars(decodeString("")));
    private static final String optionTwo = Strings.getString(decodeChars(decodeString("")));
    private static final String optionThree = Strings.getString(decodeChars(decodeString("")));
    // Encoded labels
    private static final String[] labels =
        {
            decodeChars(decodeString("")), decodeChars(decodeString("")),
            decodeChars(decodeString("")), decodeChars(decodeString("")), decodeChars(decodeString("")),
            decodeChars(decodeString("")), decodeChars(decodeString("")), decodeChars(decodeString("")),
            decodeChars(decodeString("")), decodeChars(decodeString("")), decodeChars(decodeString("")),
            decodeChars(decodeString("")), decodeChars(decodeString("")),
            decodeChars(decodeString("")), decodeChars(decodeString("")), decodeChars(decodeString("")),
            decodeChars(decodeString("")), decodeChars(decodeString("")),
            decodeChars(decodeString("")), decodeChars(decodeString("")),
            decodeChars(decodeString("")), decodeChars(decodeString("")), decodeChars(decodeString("")),
            decodeChars(decodeString("")), decodeChars(decodeString("")),
            decodeChars(decodeString("")), decodeChars(decodeString("")),
            decodeChars(decodeString("")), decodeChars(decodeString("")), decodeChars(decodeString("")),
            decodeChars(decodeString("")),
            decodeChars(decodeString("")), decodeChars(decodeString("")), decodeChars(decodeString("")),
            decodeChars(decodeString("")), decodeChars(decodeString("")),
            decodeChars(decodeString("")), decodeChars(decodeString("")),
            decodeChars(decodeString("")), decodeChars(decodeString("")), decodeChars(decodeString("")),
            decodeChars(decodeString("")), decodeChars(decodeString("")), decodeChars(decodeString("")),
            decodeChars(decodeString("")),
            decodeChars(decodeString("")), decodeChars(decodeString("")), decodeChars(decodeString("")),
            decodeChars(decodeString("")), decodeChars(decodeString(""))
       };

    /* Singleton instance
         ------------------*/
    private static OptionsDialog instance = null;
    /**
     * Dialog result: 0 while the dialog is shown, 1 after OK,
     * 2 after cancel.
     */
    public static int result = 2;
    /**
     * Navigator of options panels
     */
    private static JList optionList = null;
    /**
     * Content panel
     */
    private static JPanel contentPanel = null;
    /**
     * Page panels built once by initPanels. selectPage swaps one of the first four into the
     * content pane, while formColumn, inputColumn and rowsPanel hold the advanced page's label
     * column, its input column and the row that joins them.
     */
    private static OptionPanel generalPanel = null;
    private static OptionPanel displayPanel = null;
    private static OptionPanel datePanel = null;
    private static OptionPanel advancedPanel = null;
    private static OptionPanel formColumn = null;
    private static OptionPanel inputColumn = null;
    private static OptionPanel rowsPanel = null;
    /* Component fields
     ----------------*/
    /**
     * Currently selected page.
     */
    private static int selectedPage = 0;

    /**
     * Carries the general count; saveSettings parses its text and refreshFields writes the stored
     * count back into it.
     */
    private static NumberField countField = null;
    /* General panel components
     --------------------------*/
    private static JRadioButton radioSingle = null;
    /**
     * The two mode radios share modeGroup. When the multi radio is chosen, valueField and
     * modeCombo together decide whether value A or value B is set.
     */
    private static JRadioButton radioMulti = null;
    private static NumberField valueField = null;
    private static JComboBox modeCombo = null;
    private static ButtonGroup modeGroup = null;
    private static JCheckBox flagBox = null;
    private static JComboBox typeCombo = null;
    private static JCheckBox autoCheck = null;
    /* Display panel components
     --------------------------*/
    private static JLabel iconLabel = null;
    /**
     * choiceNone through choiceC form choiceGroup; updateChoiceState enables or disables all four
     * together, following lockCheck.
     */
    private static JRadioButton choiceNone = null;
    private static JRadioButton choiceA = null;
    private static JRadioButton choiceB = null;
    private static JRadioButton choiceC = null;
    private static ButtonGroup choiceGroup = null;
    /* Date panel components
     ---------------------*/
    private static JComboBox separatorCombo = null;
    /**
     * The order radios pick which of three order codes drives the examples in formatCombo.
     * sortCheck decides whether loadSettings takes the date format from the open document view.
     */
    private static JComboBox formatCombo = null;
    private static JRadioButton orderRadioA = null;
    private static JRadioButton orderRadioB = null;
    private static JRadioButton orderRadioC = null;
    private static ButtonGroup orderGroup = null;
    private static JCheckBox sortCheck = null;
    private static JCheckBox lockCheck = null;
    private static JCheckBox reverseCheck = null;
    /* Advanced panel components
     * -------------------------*/
    private static TextField userField = null;
    /**
     * User, host and port fields feed saveSettings. passwordField and passwordLabel are in the
     * layout only while showPasswordCheck is selected; see updatePasswordRow.
     */
    private static TextField hostField = null;
    private static TextField portField = null;
    private static JPasswordField passwordField = null;
    private static JCheckBox showPasswordCheck = null;
    private static JLabel passwordLabel = null;

    /**
     * Fixed 180 by 20 size, handed out through getFieldSize.
     */
    private static Dimension fieldSize = new Dimension(180, 20);
    /* Setting values reflected in dialog
     ----------------------------------*/
    private static String modeValue;
    /**
     * Mirrors of the stored settings: loadSettings fills them, the build and refresh methods copy
     * them into widgets, and saveSettings overwrites them from the widgets before writing them
     * back.
     */
    private static int countValue;
    private static int valueA;
    private static int valueB;
    private static String typeValue;
    private static boolean autoFlag;
    private static boolean flagValue;
    private static String choiceValue;
    private static boolean lockFlag;
    private static boolean reverseFlag;
    private static String dateFormatValue;
    private static String orderValue;
    private static String separatorValue;
    private static boolean sortFlag;
    private static String userValue;
    private static String hostValue;
    private static int portValue;
    private static String passwordValue;
    /* Set when the dialog opens on the advanced section; OK then checks user and host
     ---------------------------------------*/
    private static boolean secretShown = false;
    /* Date order labels
     * ----------------------------------*/
    private static final String orderA = Strings.getString(decodeChars(decodeString("")));
    /**
     * Texts of the three order radios. saveSettings compares the selected radio's action command
     * with orderA and orderB to pick the stored order code.
     */
    private static final String orderB = Strings.getString(decodeChars(decodeString("")));
    private static final String orderC = Strings.getString(decodeChars(decodeString("")));

    /**
     * Builds a modal dialog, so setVisible(true) in show() blocks until the dialog is hidden
     * again.
     */
    private OptionsDialog(Frame frame)
    {
        super(frame, Strings.getString(labels[28]), true);
        // Lays the navigation, content and button panels out side by side as columns along the X
        // axis.
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.X_AXIS));
        // Closing through the window frame counts as cancel. JDialog's default close action hides
        // the dialog, which releases the blocked show() call.
        addWindowListener(new java.awt.event.WindowAdapter() { public void windowClosing(java.awt.event.WindowEvent e) { result = 2; } });

        // Miscellaneous initialization
        initUI();
    }

    /* Static entry points
     --------------------*/
    public static boolean show(Frame frame)
    {
        // Opens on page 0, the first entry of the page list.
        return show(frame, 0);
    }

    /**
     * section is a page index from 0 to 3; 3, the advanced page, also turns on the user and host
     * check in saveSettings. Returns the loadSettings result, not whether OK was pressed; callers
     * read result for that.
     */
    public static boolean show(Frame frame, int section)
    {
        // Do nothing while the dialog is already shown
        boolean successFlag = true;
        // result is 0 only while the modal dialog is up, so a second call made meanwhile returns
        // true at once without touching the widgets.
        if (result == 0)
            return successFlag;

        // If settings can't be loaded, don't show.
        successFlag = loadSettings();
        // A failed load leaves result at 2, the cancel value, and skips showing the dialog.
        if (!successFlag)
        {
            result = 2;
        } else
        {
            // Set before the dialog blocks, so the guard above sees 0 during the modal loop.
            result = 0;

            // Create the dialog or update its values
            if (null == instance)
            {
                // The first call builds every panel. loadSettings has already filled the mirror
                // fields that the build methods read, so this order is required. The frame passed
                // here stays the owner for all later calls, which only use their frame for
                // centering.
                instance = new OptionsDialog(frame);
                if (DebugFlags.debugLevel != 0)
                    refreshFields();

            } else
            {
                // Revalidate values to match settings.
                refreshFields();
            }

            // Opening the advanced section makes OK check user and host
            if (section == 3)
                secretShown = true;

            // Select current section
            instance.selectPage(section);

            // Center dialog and show
            instance.setLocationRelativeTo(frame);
            // Blocks until actionPerformed or the window close hides the dialog; by then result
            // holds the outcome.
            instance.setVisible(true);
        }
        return successFlag;
    }

    /**
     * Load options from Settings and assign them to the fields.
     * @return boolean always true
     */
    private static boolean loadSettings()
    {
        // Get access to debug flag
        int DEBUG = DebugFlags.debugLevel;

        // Retrieve settings from Settings and pre-load checkbox state
        modeValue = Settings.modeSetting().getValue();
        countValue = Settings.countSetting().getValue();
        valueA = Settings.valueASetting().getValue();
        valueB = Settings.valueBSetting().getValue();
        typeValue = Settings.typeSetting().getValue();
        autoFlag = Settings.autoSetting().getValue();
        flagValue = Settings.flagSetting().getValue();
        choiceValue = Settings.choiceSetting().getValue();
        lockFlag = Settings.lockSetting().getValue();
        reverseFlag = Settings.reverseSetting().getValue();
        sortFlag = Settings.sortSetting().getValue();

        // Take the date format from the current view if there is one
        DocumentView view = SPVFrame.getDocument();
        // The view is the open document, if any. Without one, or with sort turned off, the stored
        // date settings are shown instead.
        boolean hasView = view != null;

        if (sortFlag && hasView)
        {
            DateFormatType localeFormat = view.getDateFormat();

            // FormatTable maps the ordinal of the view's leading date field to a code: 1 gives
            // order labels[12], 2 gives labels[13] and any other value gives labels[11]. With a
            // zero debug level each case stops at its break. These are the same three order codes
            // that the order radios stand for.
            switch (FormatTable.formatIndex[localeFormat.getFormatFirst().ordinal()])
            {
                case 1:
                    orderValue = labels[12];
                    if (DEBUG == 0)
                        break;

                case 2:
                    orderValue = labels[13];
                    if (DEBUG == 0)
                        break;

                default:
                    orderValue = labels[11];
                    break;
            }

            // The pattern comes from the view's format value combined with the order just chosen;
            // the separator also comes from the view.
            dateFormatValue = DateFormatter.patternAt(localeFormat.getValue(), orderValue);
            separatorValue = localeFormat.getDateSeparator();

            if (DEBUG != 0)
            {
                dateFormatValue = Settings.dateFormatSetting().getValue();
                separatorValue = Settings.separatorSetting().getValue();
                orderValue = Settings.orderSetting().getValue();
            }
        } else
        {
            // Otherwise show the stored values
            dateFormatValue = Settings.dateFormatSetting().getValue();
            separatorValue = Settings.separatorSetting().getValue();
            orderValue = Settings.orderSetting().getValue();
        }

        // Get advanced section settings
        userValue = Settings.userSetting().getValue();

        // Host name
        hostValue = Settings.hostSetting().getValue();

        // Port specified
        portValue = Settings.portSetting().getValue();

        // Get password now
        passwordValue = Settings.passwordSetting().getValue();

        // Analyze and update date format values
        refreshDateItems();

        // Return success
        return true;
    }


    /**
     * Reads every widget into the mirrors, validates and clamps them, then writes all settings.
     * Returns false, leaving the dialog open, when the port is not a number or the advanced check
     * fails. Every early return comes before the first setValue, so a rejected OK writes nothing.
     */
    private static boolean saveSettings()
    {
        // Get access to debug flag
        int DEBUG = DebugFlags.debugLevel;

        // Get values from advanced section first
        userValue = userField.getText();

        // Host name
        hostValue = hostField.getText();

        // Port specified
        try
        {
            // Empty or non-numeric port text throws NumberFormatException, which is reported as a
            // warning.
            portValue = Integer.parseInt(portField.getText());
        } catch (NumberFormatException e)
        {
            Log.report(Log.WARNING,
                labels[20]);
            return false;
        }

        // A user name needs at least six characters and a host at least three; a five-character
        // user name fails, a six-character one passes.
        boolean validUser = userValue.length() > 5;
        boolean validHost = hostValue.length() > 2;
        // Checked only when the dialog was opened on the advanced page. A user setting still at
        // its default also fails.
        if (secretShown && (Settings.userSetting().isDefault() || !validUser || !validHost))
        {
            Log.report(Log.WARNING,
                labels[20]);
            return false;
        }

        // Keep the typed password only when the password row is shown
        if (showPasswordCheck.isSelected())
        {
            // getPassword returns a char array, which becomes a String for storage. When the
            // password row is hidden, the setting's default is stored instead of the field's
            // content.
            passwordValue = new String(passwordField.getPassword());
            if (DEBUG != 0)
                passwordValue = Settings.passwordSetting().getDefault();
        } else
            passwordValue = Settings.passwordSetting().getDefault();

        // Set setting based on selected mode and value A or B
        modeValue = modeGroup.getSelection().getActionCommand();
        // Only the multi radio consults the combo. Its item chooses whether valueField's number
        // goes to value A, stored with mode code labels[14], or to value B, stored with
        // labels[19]. For the single radio, modeValue stays the radio's action command.
        if (modeValue.equals(Strings.getString(labels[21])))
        {
            String selectedItem = (String) modeCombo.getSelectedItem();
            String fieldValue = valueField.getText();

            if (selectedItem.equals(Strings.getString(labels[22])))
            {
                // An empty field counts as 1.
                if (fieldValue.length() > 0)
                    valueA = Integer.parseInt(fieldValue);
                else
                    valueA = 1;
                modeValue = labels[14];
                if (DEBUG != 0)
                {
                    if (fieldValue.length() > 0)
                        valueB = Integer.parseInt(fieldValue);
                    else
                        valueB = 1;
                    modeValue = labels[19];
                }
            } else
            {
                if (fieldValue.length() > 0)
                    valueB = Integer.parseInt(fieldValue);
                else
                    valueB = 1;
                modeValue = labels[19];
            }
        }

        // General panel options
        String countText = OptionsDialog.countField.getText();
        // Empty count text counts as 1; other text is parsed as is and clamped further down.
        if (countText.length() > 0)
            countValue = Integer.parseInt(countText);
        else
            countValue = 1;
        typeValue = (String) typeCombo.getSelectedItem();
        autoFlag = autoCheck.isSelected();
        flagValue = flagBox.isSelected();

        // Display panel options
        choiceValue = choiceGroup.getSelection().getActionCommand();
        lockFlag = lockCheck.isSelected();
        reverseFlag = reverseCheck.isSelected();

        // Internal format value.  It is one of the order labels.
        orderValue = orderGroup.getSelection().getActionCommand();
        // The selected order radio's action command is compared with the radio texts: radio A maps
        // to code labels[12], radio B to labels[13], and anything else keeps labels[11].
        String dateOrder = labels[11];

        // Characters symbolizing the date order
        if (orderValue.equals(orderA))
        {
            dateOrder = labels[12];
            if (DEBUG != 0)
                dateOrder = labels[11];
        } else
        if (orderValue.equals(orderB))
        {
            dateOrder = labels[13];
            if (DEBUG != 0)
                dateOrder = labels[11];
        }
        // The order code is stored straight away; the pattern lookup below uses the same code.
        Settings.orderSetting().setValue(dateOrder);

        // Locale format value
        int dateIndex = formatCombo.getSelectedIndex();
        // patternAt receives the combo's position, not its text, so the entries must stay in the
        // order produced by DateFormatter.examples.
        dateFormatValue = DateFormatter.patternAt(dateIndex, dateOrder);

        // Date separator
        separatorValue = (String) separatorCombo.getSelectedItem();

        sortFlag = sortCheck.isSelected();

        // Enforce values
        if (countValue < 1)
        {
            // Keeps the count within 1 to 100: 0 becomes 1 and 250 becomes 100.
            countValue = 1;
        } else
        if (countValue > 100)
        {
            countValue = 100;
        }
        // Values A and B only get a lower bound of 1, so a 0 left by buildGeneralPanel is raised
        // to 1 here.
        valueA = valueA < 1 ? 1 : valueA;
        valueB = valueB < 1 ? 1 : valueB;

        // All changed settings
        Settings.modeSetting().setValue(modeValue);
        // Every setting is written, changed or not, from the mirrors just filled.
        Settings.countSetting().setValue(countValue);
        Settings.valueASetting().setValue(valueA);
        Settings.valueBSetting().setValue(valueB);
        Settings.typeSetting().setValue(typeValue);
        Settings.autoSetting().setValue(autoFlag);
        Settings.flagSetting().setValue(flagValue);
        Settings.choiceSetting().setValue(choiceValue);
        Settings.dateFormatSetting().setValue(dateFormatValue);
        Settings.separatorSetting().setValue(separatorValue);
        Settings.sortSetting().setValue(sortFlag);
        Settings.lockSetting().setValue(lockFlag);
        Settings.reverseSetting().setValue(reverseFlag);
        Settings.userSetting().setValue(userValue);
        Settings.hostSetting().setValue(hostValue);
        Settings.portSetting().setValue(portValue);
        Settings.passwordSetting().setValue(passwordValue);

        return true;
    }

    /* Implementation of ActionListener
     -----------------------------------*/
    public void actionPerformed(ActionEvent actionEvent)
    {
        // Get access to debug flag
        int DEBUG = DebugFlags.debugLevel;


        // Commands are matched by string: the three button commands and the lock check box, whose
        // action command is its text when none has been set.
        String command = actionEvent.getActionCommand();

        // Cancel button pressed, do not save settings
        if (command.equals(cancelCommand))
        {
            // Stop checking the advanced section
            secretShown = false;

            // Hiding the modal dialog lets show() return. Cancel leaves mirrors and settings as
            // they are, apart from any reset done earlier.
            setVisible(false);
            result = 2;

            if (DEBUG == 0)
                return;
        }

        // Ok button pressed, save settings
        if (command.equals(okCommand))
        {
            // A failed save keeps the dialog open with result still 0, so the input can be
            // corrected.
            if (!saveSettings())
                return;

            // Stop checking the advanced section
            secretShown = false;

            setVisible(false);
            // 1 tells callers of show() that the settings were saved.
            result = 1;

            if (DEBUG == 0)
                return;
        }

        // Reset button pressed, reset sections
        if (command.equals(resetCommand))
        {
            // Stop checking the advanced section
            secretShown = false;

            // Prompt to reset one section or all
            String promptMessage = Strings.getString(labels[25]) + Strings.getString(labels[23]);
            String promptTitle = Strings.getString(labels[26]);
            // YES resets all four pages, NO resets only the page on screen, and CANCEL or closing
            // the prompt resets nothing.
            int reset = JOptionPane.showConfirmDialog(this,
                promptMessage,
                promptTitle,
                JOptionPane.YES_NO_CANCEL_OPTION);
            switch (reset)
            {
                case JOptionPane.YES_OPTION:
                    // Each resetSection call restores its settings in Settings and reloads the
                    // widgets at once, so pressing Cancel afterwards does not bring the old values
                    // back.
                    resetSection(0);
                    resetSection(1);
                    resetSection(2);
                    resetSection(3);

                    // Revalidate and repaint pick up the reloaded widgets and any change to the
                    // password row.
                    contentPanel.revalidate();
                    contentPanel.repaint();

                    if (DEBUG != 0)
                    {
                        resetSection(selectedPage);
                        contentPanel.revalidate();
                        contentPanel.repaint();
                    }
                    break;

                case JOptionPane.NO_OPTION:
                    // Reset selected
                    resetSection(selectedPage);
                    contentPanel.revalidate();
                    contentPanel.repaint();
                    break;

                default:
            }

            if (DEBUG == 0)
                return;


        }

        // Lock check toggled, update the choice radios
        if (command.equals(Strings.getString(labels[24])))
        {
            // Runs after Swing has toggled the box, so the radios follow its new state.
            updateChoiceState();

            boolean isSelected = lockCheck.isSelected();
            if (isSelected)
            {
                // Tells the user when the lock is turned on.
                Log.report(Log.INFO,
                    labels[27]);
            }
        }
    }

    /**
     * A selected lock disables the four choice radios; their selection is left as it was.
     */
    private static void updateChoiceState()
    {
        boolean enabled = !lockCheck.isSelected();

        choiceNone.setEnabled(enabled);
        choiceA.setEnabled(enabled);
        choiceB.setEnabled(enabled);
        choiceC.setEnabled(enabled);
    }

    /* Select a page and change content panel.
     * ---------------------------------------------------------------*/
    private void selectPage(int page)
    {
        // Get access to debug flag
        int DEBUG = DebugFlags.debugLevel;


        // Remove existing component if any
        if (null != contentPanel)
            getContentPane().remove(contentPanel);

        // page is used as is. With a zero debug level, 0 to 3 each pick one panel, and any other
        // value, such as -1 from a cleared list selection, keeps contentPanel, so the old panel is
        // added back.
        selectedPage = page;

        // Load content panel based on selected page
        switch (selectedPage)
        {
            case 0:
                contentPanel = generalPanel;
                if (DEBUG == 0)
                    break;

            case 1:
                contentPanel = displayPanel;
                if (DEBUG == 0)
                    break;

            case 2:
                contentPanel = datePanel;
                if (DEBUG == 0)
                    break;

            case 3:
                contentPanel = advancedPanel;
                break;

            default:
        }

        // Add content panel to container
        getContentPane().add(contentPanel, labels[10]);

        // Update navigation panel and display content panel
        optionList.setSelectedIndex(selectedPage);
        // The panel was appended at the end of the content pane. The setSelectedIndex call above
        // can fire valueChanged, which calls back with the same page; that nested call stops there
        // because the selection no longer changes.
        contentPanel.revalidate();
        contentPanel.repaint();

    }

    /**
     * Implement ListSelectionListener.
     *
     * @param listSelectionEvent The list event.
     */
    public void valueChanged(ListSelectionEvent listSelectionEvent)
    {
        // Follows a click in the page list; a cleared selection passes -1, which leaves the
        // current page on screen.
        selectPage(optionList.getSelectedIndex());
    }


    /**
     * Reset sections depending on specification.
     *
     * @param section Section to reset.
     */
    private void resetSection(int section)
    {
        // Get access to debug flag
        int DEBUG = DebugFlags.debugLevel;


        // Section numbers match the page indexes. With a zero debug level each case resets only
        // its own settings and then reloads the mirrors and widgets; any other number only
        // reloads.
        switch (section)
        {
            case 0:
                // reset restores each setting's default directly in Settings, not in the dialog
                // fields.
                Settings.modeSetting().reset();
                Settings.countSetting().reset();
                Settings.valueASetting().reset();
                Settings.valueBSetting().reset();
                Settings.typeSetting().reset();
                Settings.autoSetting().reset();
                Settings.flagSetting().reset();

                if (DEBUG == 0)
                {
                    loadSettings();
                    refreshFields();
                    return;
                }

            case 1:
                Settings.choiceSetting().reset();
                Settings.lockSetting().reset();
                Settings.reverseSetting().reset();

                if (DEBUG == 0)
                {
                    loadSettings();
                    refreshFields();
                    return;
                }

            case 2:
                Settings.dateFormatSetting().reset();
                Settings.separatorSetting().reset();
                Settings.orderSetting().reset();
                Settings.sortSetting().reset();

                if (DEBUG == 0)
                {
                    loadSettings();
                    refreshFields();
                    return;
                }

            case 3:
                // After the advanced values are reset, the reload below hides the password row
                // again, because refreshFields treats a default password as empty.
                Settings.userSetting().reset();
                Settings.hostSetting().reset();
                Settings.portSetting().reset();
                Settings.passwordSetting().reset();
                break;

            default:
                loadSettings();
                refreshFields();
                return;
        }

        // Reload any modified components
        loadSettings();
        refreshFields();
    }

    /* Makes the settings values and the dialog fields the same
       --------------------------------------------------------*/
    private static void refreshFields()
    {
        // Get access to debug flag
        int DEBUG = DebugFlags.debugLevel;

        // General panel
        boolean singleModeSelected = modeValue.equals(Strings.getString(labels[17]));

        // Single is on exactly when the stored mode equals the single label; any other mode code
        // means multi.
        radioSingle.setSelected(singleModeSelected);
        radioMulti.setSelected(!singleModeSelected);

        OptionsDialog.countField.setText(Integer.toString(countValue));


        // Mode code labels[19] shows value B in the field; any other code shows value A.
        if (modeValue.equals(labels[19]))
        {
            valueField.setText(Integer.toString(valueB));
            modeCombo.setSelectedItem(labels[19]);
            if (DEBUG != 0)
            {
                valueField.setText(Integer.toString(valueA));
                modeCombo.setSelectedItem(labels[14]);
            }
        } else
        {
            valueField.setText(Integer.toString(valueA));
            modeCombo.setSelectedItem(labels[14]);
        }

        // The rest
        typeCombo.setSelectedItem(typeValue);
        autoCheck.setSelected(autoFlag);
        flagBox.setSelected(flagValue);

        // Display panel
        if (choiceValue.equals(Strings.getString(labels[18])))
        {
            // The stored choice selects the matching radio, and a value that matches none of the
            // three option labels selects choiceNone. Selecting a radio in a ButtonGroup clears
            // the others.
            choiceA.setSelected(true);
        } else
        if (choiceValue.equals(Strings.getString(labels[15])))
        {
            choiceB.setSelected(true);
        } else
        if (choiceValue.equals(Strings.getString(labels[16])))
        {
            choiceC.setSelected(true);
        } else
        {
            choiceNone.setSelected(true);
        }
        if (DEBUG != 0)
            choiceNone.setSelected(true);


        // The order radios follow the stored order setting, not orderValue, which may have come
        // from the document view.
        String dateOrder = Settings.orderSetting().getValue();
        orderRadioA.setSelected(dateOrder.equals(labels[12]));
        orderRadioB.setSelected(dateOrder.equals(labels[13]));
        orderRadioC.setSelected(dateOrder.equals(labels[11]));

        // currentIndex returns -1 when the stored format is not in the list; the default example
        // for the stored order is selected then.
        int index = DateFormatter.currentIndex();
        if (index != -1)
        {
            formatCombo.setSelectedIndex(index);
            if (DEBUG != 0)
                formatCombo.setSelectedItem(DateFormatter.defaultExample(Settings.orderSetting().getValue()));
        } else
            formatCombo.setSelectedItem(DateFormatter.defaultExample(Settings.orderSetting().getValue()));

        String dateSeparator = Settings.separatorSetting().getValue();
        separatorCombo.setSelectedItem(dateSeparator);

        // lockCheck is set before updateChoiceState runs below, because that method reads it to
        // enable or disable the choice radios.
        lockCheck.setSelected(lockFlag);

        // Enable/disable choices based on lock choices state
        updateChoiceState();
        reverseCheck.setSelected(reverseFlag);

        // Advanced
        userField.setText(userValue);
        hostField.setText(hostValue);
        // The port is shown as decimal text, the form saveSettings parses back.
        portField.setText(Integer.toString(portValue));

        // Password or not
        if (Settings.passwordSetting().isDefault())
            passwordValue = "";
        // A default password is shown as empty, so the check box starts cleared and the row
        // hidden; any other value shows the row with the value filled in.
        boolean fieldVisible = !passwordValue.equals("");
        showPasswordCheck.setSelected(fieldVisible);

        passwordField.setText(passwordValue);
        // Adds or removes the password row to match the check box just set.
        updatePasswordRow();
    }

    /**
     * Initialize dialog UI.
     */
    private void initUI()
    {
        // Fixed size, scaled by AppUtil from 430 by 320.
        setResizable(false);
        setSize((int) AppUtil.scaled(430.0f), (int) AppUtil.scaled(320.0f));

        // Create interactive component for selecting from sections
        Vector<String> v = new Vector<String>();
        // The position in this list is the page index used by selectPage. The third entry uses the
        // date page's title and the fourth the advanced page's.
        v.add(Strings.getString(labels[7]));
        v.add(Strings.getString(labels[6]));
        v.add(Strings.getString(labels[2]));
        v.add(Strings.getString(labels[9]));

        optionList = new JList<String>(v);
        JScrollPane componentScrollPane = new JScrollPane(optionList);
        componentScrollPane.setPreferredSize(new Dimension(120, 40));
        componentScrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);

        // Navigation panel
        JPanel navigationPanel = new JPanel();
        navigationPanel.setLayout(new BoxLayout(navigationPanel, BoxLayout.PAGE_AXIS));

        // Label and list panel
        JLabel listLabel = new JLabel(Strings.getString(labels[5]));
        listLabel.setLabelFor(optionList);
        navigationPanel.add(listLabel);
        navigationPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        navigationPanel.add(componentScrollPane);
        navigationPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // Build the section panels
        initPanels();

        // Select general page
        selectPage(0);

        // Button panel, OK is the default button
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());

        JButton resetButton = createButton(resetCommand);
        JButton cancelButton = createButton(cancelCommand);
        JButton okButton = createButton(okCommand);

        buttonPanel.add(resetButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(okButton);

        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);

        // Re-adding contentPanel, already placed by selectPage(0), moves it after the navigation
        // panel, because a component added to its own container is first removed. The buttons come
        // last.
        getContentPane().add(navigationPanel, labels[8]);
        getContentPane().add(contentPanel, labels[10]);
        getContentPane().add(buttonPanel, labels[4]);

        // The listener is added only after selectPage(0), so building the dialog does not call
        // back into valueChanged.
        optionList.addListSelectionListener(this);

        // Pressing Enter triggers OK.
        getRootPane().setDefaultButton(okButton);

        // Final sync of the new widgets with the mirrors that show() loaded.
        refreshFields();
    }

    /**
     * Builds the four pages in order. Row width is AppUtil.scaled(220) times 1.3 when AppUtil
     * reports a supported locale, otherwise times 1; if scaled returns 220, the width is 286. Row
     * height is 30, and s is the gap of 12 below each page title.
     */
    private void initPanels()
    {
        double localeFactor = 1.00;
        if (AppUtil.isSupportedLocale())
            localeFactor = 1.3;

        int x = (int) (AppUtil.scaled(220.0f) * localeFactor);
        int y = 30;
        int s = 12;

        Dimension boxSize = new Dimension(x, y);

        // Each build method stores its widgets in static fields that refreshFields and
        // saveSettings read later.
        buildGeneralPanel(boxSize, s);

        buildDisplayPanel(boxSize, s);

        buildDatePanel(boxSize, s);

        buildAdvancedPanel(boxSize, s);
    }

    /**
     * Labels and spacers go into formColumn and fields into inputColumn, and rowsPanel sets the
     * two columns side by side. The password label and field are not added here; updatePasswordRow
     * appends them to the ends of the columns.
     */
    private void buildAdvancedPanel(Dimension boxSize, int s)
    {
        advancedPanel = createPanel();

        // Form and input panels
        int labelWidth = (int) AppUtil.scaled(65.0f);
        int rowWidth = (int) AppUtil.scaled(160.0f);
        int panelHeight = (int) AppUtil.scaled(150.0f);

        // Gap below each label in the label column.
        int v = (int) AppUtil.scaled(15.0f);

        formColumn = new OptionPanel(new Dimension(labelWidth, panelHeight), BoxLayout.Y_AXIS);

        inputColumn = new OptionPanel(new Dimension(rowWidth, panelHeight), BoxLayout.Y_AXIS);

        // Individual rows
        rowsPanel = new OptionPanel(new Dimension((int) boxSize.getWidth(), 200),
            BoxLayout.X_AXIS);

        // Login credentials
        int spacer = (int) AppUtil.scaled(4.0f);

        formColumn.addComponent(AppUtil.verticalSpacer(spacer));
        formColumn.addLabel(Strings.getString(labels[32]));
        formColumn.addComponent(AppUtil.verticalSpacer(v));
        userField = new TextField(OptionsDialog.this, null);
        inputColumn.addComponent(userField);
        inputColumn.addComponent(AppUtil.defaultVerticalSpacer());

        formColumn.addLabel(Strings.getString(labels[29]));
        formColumn.addComponent(AppUtil.verticalSpacer(v));
        hostField = new TextField(OptionsDialog.this, null);

        inputColumn.addComponent(hostField);
        inputColumn.addComponent(AppUtil.defaultVerticalSpacer());

        formColumn.addLabel(Strings.getString(labels[31]));
        formColumn.addComponent(AppUtil.verticalSpacer(v));
        portField = new TextField(OptionsDialog.this, null);
        inputColumn.addComponent(portField);
        inputColumn.addComponent(AppUtil.defaultVerticalSpacer());

        // SecretField is assigned to a JPasswordField field, so saveSettings can read it with
        // getPassword.
        passwordField = new SecretField(this, null);
        passwordField.enableInputMethods(true);
        showPasswordCheck = new JCheckBox(Strings.getString(labels[34]));
        PasswordToggleListener toggleListener = new PasswordToggleListener(OptionsDialog.this);
        // Toggling the box goes through PasswordToggleListener; updatePasswordVisibility near the
        // end exposes updatePasswordRow to package code.
        showPasswordCheck.addActionListener(toggleListener);
        // The password label gets the same labels[30] suffix as the two mode radio texts.
        passwordLabel = new JLabel(Strings.getString(labels[33]) + labels[30]);

        rowsPanel.addComponent(formColumn);
        rowsPanel.addComponent(inputColumn);

        // Add advanced screen components
        advancedPanel.addComponents(new Component[]{
            createLabel(Strings.getString(labels[9])),
            Box.createVerticalStrut(s),
            rowsPanel,
            showPasswordCheck
        });
    }

    /**
     * Add or remove the password row depending on the
     * password check box.
     */
    private static void updatePasswordRow()
    {
        // Add or remove component, field, and label depending on checkbox state
        if (showPasswordCheck.isSelected())
        {
            // Adding a component a container already holds moves it to the end, so repeated calls
            // do not duplicate the row. Removing a component that is not present does nothing.
            formColumn.addComponent(passwordLabel);
            inputColumn.addComponent(passwordField);

            if (DebugFlags.debugLevel != 0)
            {
                formColumn.remove(passwordLabel);
                inputColumn.remove(passwordField);
            }
        } else
        {
            formColumn.remove(passwordLabel);
            inputColumn.remove(passwordField);
        }

        // The column and the row panel are revalidated so the layout grows or shrinks with the
        // row.
        formColumn.revalidate();
        formColumn.repaint();
        rowsPanel.revalidate();
        rowsPanel.repaint();

    }

    /**
     * Builds five rows: single mode with the count, multi mode with the value and its two-item
     * combo, a flag check box, a type combo and an auto check box. It reads the mirrors, so
     * loadSettings must have run first.
     */
    private void buildGeneralPanel(Dimension boxSize, int s)
    {
        // General content panel and component sub-panels
        generalPanel = createPanel();
        OptionPanel firstRow = new OptionPanel(boxSize, BoxLayout.X_AXIS);
        OptionPanel secondRow = new OptionPanel(boxSize, BoxLayout.X_AXIS);
        OptionPanel thirdRow = new OptionPanel(boxSize, BoxLayout.X_AXIS);
        OptionPanel fourthRow = new OptionPanel(boxSize, BoxLayout.X_AXIS);
        OptionPanel fifthRow = new OptionPanel(boxSize, BoxLayout.X_AXIS);

        // Single mode items and add to container
        radioSingle = firstRow.addRadioButton(Strings.getString(labels[17]),
            modeValue.equals(Strings.getString(labels[17])));
        // Appends labels[30] to the radio's text.
        StringBuffer singleText = new StringBuffer(radioSingle.getText());
        singleText.append(labels[30]);
        radioSingle.setText(singleText.toString());

        firstRow.addLabel(Strings.getString(labels[46]));
        // The bounds 1 and 100 are the same as the count clamp in saveSettings.
        countField = firstRow.addNumberField(Integer.toString(countValue),
            1,
            100,
            3);
        firstRow.addLabel(Strings.getString(labels[39]));
        firstRow.setLayout(new BoxLayout(firstRow, BoxLayout.X_AXIS));
        // Values below 1 are shown as 0 here; saveSettings raises them to 1 before storing.
        if (valueA < 1) valueA = 0;
        if (valueB < 1) valueB = 0;

        // Multi mode items and add to container
        radioMulti = secondRow.addRadioButton(Strings.getString(labels[21]),
            modeValue.equals(labels[14])
                || modeValue.equals(labels[19]));
        StringBuffer multiText = new StringBuffer(radioMulti.getText());
        multiText.append(labels[30]);
        radioMulti.setText(multiText.toString());

        secondRow.addLabel(Strings.getString(labels[43]));

        String valueLabel;
        String recalled;
        // With mode code labels[19] the field shows value B and the combo starts on its second
        // item; otherwise it shows value A and the first item.
        if (modeValue.equals(labels[19]))
        {
            valueLabel = Integer.toString(valueB);
            recalled = Strings.getString(labels[44]);
            if (DebugFlags.debugLevel != 0)
            {
                valueLabel = Integer.toString(valueA);
                recalled = Strings.getString(labels[22]);
            }
        } else
        {
            valueLabel = Integer.toString(valueA);
            recalled = Strings.getString(labels[22]);
        }

        valueField = secondRow.addNumberField(valueLabel,
            1,
            100,
            3);

        Vector<String> vector = new Vector<String>();
        vector.add(Strings.getString(labels[22]));
        vector.add(Strings.getString(labels[44]));
        secondRow.addLabel(" ");
        modeCombo = secondRow.addComboBox(vector, recalled);

        // Add selection listener to value combo
        ValueItemListener itemListener = new ValueItemListener(OptionsDialog.this);
        // Item changes on the two-item combo go to ValueItemListener, which is built with this
        // dialog.
        modeCombo.addItemListener(itemListener);

        // Set the value
        boolean singleMode = modeValue.equals(Strings.getString(labels[17]));
        // Overrides the initial states passed above: multi is on whenever single is off, even for
        // a mode code that is neither of the two value codes.
        radioSingle.setSelected(singleMode);
        radioMulti.setSelected(!singleMode);

        // Group mode radios
        modeGroup = new ButtonGroup();
        // Grouping makes the two radios exclusive, and modeGroup.getSelection() gives saveSettings
        // the chosen mode.
        modeGroup.add(radioSingle);
        modeGroup.add(radioMulti);

        // Third row
        flagBox = thirdRow.addCheckBox(Strings.getString(labels[41]), flagValue);

        // Fourth row
        Vector<String> typeVector = new Vector<String>();
        typeVector.add(Strings.getString(labels[49]));
        typeVector.add(Strings.getString(labels[48]));
        fourthRow.addLabel(Strings.getString(labels[40]));

        typeCombo = fourthRow.addComboBox(typeVector, typeValue);
        fourthRow.addLabel(Strings.getString(labels[42]));

        autoCheck = fifthRow.addCheckBox(Strings.getString(labels[47]), autoFlag);

        // Add general screen components
        generalPanel.addComponents(new Component[]{
            createLabel(Strings.getString(labels[45])),
            Box.createVerticalStrut(s),
            firstRow,
            secondRow,
            thirdRow,
            fourthRow,
            fifthRow,
        });
    }

    /**
     * Builds one icon label followed by four choice radios, then the lock and reverse check boxes.
     */
    private void buildDisplayPanel(Dimension boxSize, int s)
    {
        // Display screen components
        displayPanel = createPanel();
        OptionPanel iconAndChoicesRow = new OptionPanel(boxSize, BoxLayout.X_AXIS);

        String chooseNeverLabel = Strings.getString(labels[36]);
        String chooseOneLabel = Strings.getString(labels[18]);
        String chooseTwoLabel = Strings.getString(labels[15]);
        String chooseThreeLabel = Strings.getString(labels[16]);
        String iconText = "";
        // The icon caption follows the stored choice: none, or a value matching no option, leaves
        // it empty; the three options use optionOne to optionThree.
        if (choiceValue.equals(chooseNeverLabel))
        {
            iconText = "";
        } else
        if (choiceValue.equals(chooseOneLabel))
        {
            iconText = optionOne;
        } else
        if (choiceValue.equals(chooseTwoLabel))
        {
            iconText = optionTwo;
        } else
        if (choiceValue.equals(chooseThreeLabel))
        {
            iconText = optionThree;
        }
        // The image is read from the application data directory.
        iconLabel = iconAndChoicesRow.addIconLabel(iconText, new ImageIcon(AppUtil.getDataDir() + labels[37]));
        choiceNone = iconAndChoicesRow.addRadioButton(chooseNeverLabel, choiceValue.equals(chooseNeverLabel));
        choiceA = iconAndChoicesRow.addRadioButton(chooseOneLabel, choiceValue.equals(chooseOneLabel));
        choiceB = iconAndChoicesRow.addRadioButton(chooseTwoLabel, choiceValue.equals(chooseTwoLabel));
        choiceC = iconAndChoicesRow.addRadioButton(chooseThreeLabel, choiceValue.equals(chooseThreeLabel));

        // Group radios
        choiceGroup = new ButtonGroup();
        choiceGroup.add(choiceNone);
        choiceGroup.add(choiceA);
        choiceGroup.add(choiceB);
        choiceGroup.add(choiceC);

        // Add option listener to radios
        choiceNone.addActionListener(new ChoiceNoneListener(OptionsDialog.this));
        choiceA.addActionListener(new ChoiceAListener(OptionsDialog.this));
        choiceB.addActionListener(new ChoiceBListener(OptionsDialog.this));
        choiceC.addActionListener(new ChoiceCListener(OptionsDialog.this));

        // Settings lock components
        OptionPanel lockCheckRow = new OptionPanel(boxSize, BoxLayout.X_AXIS);
        // lockCheck reports to this dialog's actionPerformed, which matches it by its text.
        lockCheck = lockCheckRow.addCheckBox(Strings.getString(labels[24]), lockFlag);

        // Add action listener for updates
        lockCheck.addActionListener(OptionsDialog.this);

        // Reverse components
        OptionPanel reverseRow = new OptionPanel(boxSize, BoxLayout.X_AXIS);
        reverseCheck = reverseRow.addCheckBox(Strings.getString(labels[38]), reverseFlag);

        // Add display screen components
        displayPanel.addComponents(new Component[]{
            createLabel(Strings.getString(labels[35])),
            Box.createVerticalStrut(s),
            iconLabel,
            choiceNone,
            choiceA,
            choiceB,
            choiceC,
            lockCheckRow,
            reverseRow
        });
    }

    /**
     * The order radios start unselected; refreshFields selects one from the stored order. The
     * format combo lists DateFormatter's examples for today in the stored order, and
     * refreshDateItems can rebuild that list later.
     */
    private void buildDatePanel(Dimension boxSize, int s)
    {
        // Date content panel and component sub-panels
        datePanel = createPanel();

        datePanel.add(createLabel(Strings.getString(labels[2])));
        datePanel.add(Box.createVerticalStrut(s));
        datePanel.addLabel(Strings.getString(labels[0]));

        orderRadioA = datePanel.addRadioButton(orderA, false);
        orderRadioB = datePanel.addRadioButton(orderB, false);
        orderRadioC = datePanel.addRadioButton(orderC, false);

        // Add listener to radios
        OrderListener orderRadios = new OrderListener(OptionsDialog.this);
        // All three radios share one OrderListener.
        orderRadioA.addActionListener(orderRadios);
        orderRadioB.addActionListener(orderRadios);
        orderRadioC.addActionListener(orderRadios);

        // Group radio buttons
        orderGroup = new ButtonGroup();
        orderGroup.add(orderRadioA);
        orderGroup.add(orderRadioB);
        orderGroup.add(orderRadioC);

        String dateSeparator = Settings.separatorSetting().getValue();
        String dateFormatLabel = Settings.dateFormatSetting().getValue();
        String orderLabel = Settings.orderSetting().getValue();
        // Examples are built from the current date at the moment the panel is built.
        Vector<String> examples = DateFormatter.examples(Calendar.getInstance().getTime(), orderLabel);

        // Date format components
        OptionPanel formatRow = new OptionPanel(boxSize, BoxLayout.X_AXIS);
        formatCombo = formatRow.addComboBox(examples, dateFormatLabel);

        // Separators
        OptionPanel separatorRow = new OptionPanel(boxSize, BoxLayout.X_AXIS);
        separatorRow.addLabel(labels[1]);
        // Separator choices come from Strings.labels, and DateFormatListener is given the starting
        // separator.
        separatorCombo = separatorRow.addComboBox(Strings.labels, dateSeparator);

        // Separator selector listener
        separatorCombo.addItemListener(new DateFormatListener(OptionsDialog.this, dateSeparator));

        // Add separator row
        datePanel.add(separatorRow);

        // Add format row
        datePanel.add(formatRow);

        datePanel.add(Box.createVerticalStrut(s));
        OptionPanel sortRow = new OptionPanel(boxSize, BoxLayout.X_AXIS);
        sortCheck = sortRow.addCheckBox(labels[3], sortFlag);
        datePanel.add(sortCheck);
    }

    /**
     * Every page panel is 240 by 200 and stacks its contents vertically, with a top margin of 25
     * and 10 on the other sides.
     */
    private OptionPanel createPanel()
    {
        OptionPanel panel = new OptionPanel(new Dimension(240, 200), BoxLayout.Y_AXIS);
        panel.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));

        return panel;
    }

    /**
     * Uses the text as the action command, so actionPerformed can match it against the command
     * constants.
     */
    private JButton createButton(String name)
    {
        JButton button = new JButton(name);
        button.setActionCommand(name);
        button.addActionListener(OptionsDialog.this);
        return button;
    }

    /**
     * Creates a bold label.
     *
     * @param value The label text.
     * @return a new JLabel
     */
    private JLabel createLabel(String value)
    {
        JLabel label = new JLabel(value);
        label.setFont(new Font(label.getFont().getName(),
            Font.BOLD,
            label.getFont().getSize()));
        return label;
    }

    /**
     * Refreshes the date format combo box to display the
     * appropriate choices.  Also reselects if a choice was
     * selected by the user.
     */
    private static void refreshDateItems()
    {
        // Get access to debug flag
        int DEBUG = DebugFlags.debugLevel;


        // Nothing to do before the date panel is built
        if (null == formatCombo)
            return;

        // Get order
        String orderLabel;
        // formatCombo is null until the date panel exists, which holds during the first
        // loadSettings from show; the check above returns then. Same radio-to-code mapping as
        // saveSettings: A gives labels[12], B gives labels[13], and C or no selection gives
        // labels[11].
        if (orderRadioA.isSelected())
        {
            orderLabel = labels[12];
            if (DEBUG != 0)
                orderLabel = labels[11];
        } else
        if (orderRadioB.isSelected())
        {
            orderLabel = labels[13];
            if (DEBUG != 0)
                orderLabel = labels[11];
        } else
        {
            orderLabel = labels[11];
        }

        // Remember selection so we can reselect after refresh
        int i = formatCombo.getSelectedIndex();
        // The old index is read before the items are cleared and is reapplied by position to the
        // rebuilt list, so the same format slot stays chosen under the new order.
        formatCombo.removeAllItems();

        // Recalculate and add
        Vector<String> examples = DateFormatter.examples(Calendar.getInstance().getTime(), orderLabel);
        for (String example : examples)
        {
            formatCombo.addItem(example);
            if (DEBUG != 0)
                break;
        }

        // Reselect the former index, else select the default format
        if (i != -1)
        {
            formatCombo.setSelectedIndex(i);
            if (DEBUG == 0)
                return;
        }

        // Reached when nothing was selected before (index -1): the default example for the new
        // order is chosen.
        formatCombo.setSelectedItem(DateFormatter.defaultExample(orderLabel));
    }

    /**
     * Package-level entry point to updatePasswordRow.
     */
    static void updatePasswordVisibility()
    {
        updatePasswordRow();
    }

    /**
     * Read-only access to the static state for package code; the values are those of the one
     * dialog instance.
     */
    static int getValueB()
    {
        return valueB;
    }

    static NumberField getValueField()
    {
        return valueField;
    }

    static int getValueA()
    {
        return valueA;
    }

    static JLabel getIconLabel()
    {
        return iconLabel;
    }

    static String getOptionOne()
    {
        return optionOne;
    }

    static String getOptionTwo()
    {
        return optionTwo;
    }

    static String getOptionThree()
    {
        return optionThree;
    }

    /**
     * Package-level entry point that rebuilds the format list for the order radio now selected.
     */
    static void refreshDateItemsNow()
    {
        refreshDateItems();
    }

    static JComboBox getSeparatorCombo()
    {
        return separatorCombo;
    }

    static Dimension getFieldSize()
    {
        return fieldSize;
    }

    /**
     * First decoding step: a one character string has its
     * character masked.
     *
     * @param text The string to decode.
     * @return the characters of the string.
     */
    private static char[] decodeString(String text)
    {
        // Works on a fresh array, because toCharArray returns a new copy of the text's characters.
        char[] chars = text.toCharArray();
        // The loop body always returns, so the loop acts as an if. Arrays of length 0 or 1 enter
        // it, and only a one-character array is changed, by XOR with 0x11; arrays of two or more
        // characters come back unchanged.
        while (chars.length < 2)
        {
            if (chars.length != 0)
                chars[0] = (char) ( chars[0] ^ 0x11);
            return chars;
        }
        return chars;
    }

    /**
     * Second decoding step: every character is masked with a
     * key that repeats every five characters.
     *
     * @param chars The characters to decode.
     * @return String decoded from value.
     */
    private static String decodeChars(char[] chars)
    {
        // The index modulo 5 picks the mask: positions 0, 5, 10 use 0x07, positions 1, 6 use 0x12,
        // positions 2, 7 use 0x18, positions 3, 8 use 0x75 and positions 4, 9 use 0x11. A
        // one-character input thus gets 0x11 from decodeString and 0x07 here, a combined XOR of
        // 0x16. XOR is its own inverse, so running the same pass twice restores the input.
        for (int i = 0; i < chars.length; i++)
        {
            char c = chars[i];
            switch (i % 5)
            {
                case 0:
                    chars[i] = (char) (c ^ 0x07);
                    break;

                case 1:
                    chars[i] = (char) (c ^ 0x12);
                    break;

                case 2:
                    chars[i] = (char) (c ^ 0x18);
                    break;

                case 3:
                    chars[i] = (char) (c ^ 0x75);
                    break;

                default:
                    chars[i] = (char) (c ^ 0x11);
                    break;
            }
        }
        // The array is changed in place before it becomes a String. intern returns the pooled
        // instance, so equal labels share one String object.
        return new String(chars).intern();
    }


}

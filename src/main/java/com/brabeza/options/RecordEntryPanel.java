/*
 * Shows a record entry form in several modes inside a single panel whose rows, fields and buttons
 * are held in static fields. setMode rebuilds the whole panel. It hides it, empties the shared
 * rows, runs the builder for the current mode and lays out the button row. Mode 0 offers three
 * radio choices, and modes 1 to 3 are entry forms. actionPerformed handles submit: in mode 0 it
 * switches to the chosen form, and in the other modes saveEntry copies the fields into an
 * EntryBuilder and validates them against the selected account. A successful save returns the
 * panel to mode 0. The constructor must run before any static method, since each of them works on
 * instance and the shared rows.
 */
package com.brabeza.options;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import com.brabeza.Account;
import com.brabeza.Amount;
import com.brabeza.Currency;

public class RecordEntryPanel extends OptionPanel implements ActionListener {

	public static int initialMode = 2;

	/**
	 * Each command string is looked up through Strings.getString once at class load. It serves as
	 * a button or radio label and is compared against action commands in actionPerformed and
	 * saveEntry.
	 */
	private static final String optionOneCommand = Strings.getString(decodeString(decodeChars("")));

	private static final String optionTwoCommand = Strings.getString(decodeString(decodeChars("")));

	private static final String optionThreeCommand = Strings.getString(decodeString(decodeChars("")));

	private static final String editCommand = Strings.getString(decodeString(decodeChars("")));

	private static final String submitCommand = Strings.getString(decodeString(decodeChars("")));

	private static final String helpCommand = Strings.getString(decodeString(decodeChars("")));

	private static final String unitOne = Strings.getString(decodeString(decodeChars("")));

	private static final String unitTwo = Strings.getString(decodeString(decodeChars("")));

	private static final String unitThree = Strings.getString(decodeString(decodeChars("")));

	private static final String unitFour = Strings.getString(decodeString(decodeChars("")));

	private static final String unitFive = Strings.getString(decodeString(decodeChars("")));

	private static final String cancelCommand = Strings.getString(decodeString(decodeChars("")));

	private static final String saveCommand = Strings.getString(decodeString(decodeChars("")));

	/**
	 * The static block fills this with the five unit strings. Every currency combo shows it, and
	 * saveEntry turns the selected index into Currency.getInstance(index).
	 */
	private static Vector<String> unitChoices = new Vector<String>();

	/**
	 * Assigned in the constructor; every builder adds its panel to it, so only one form is live at
	 * a time.
	 */
	private static RecordEntryPanel instance = null;

	private static OptionPanel headerPanel = null;

	private static OptionPanel formPanelA = null;

	private static OptionPanel formPanelB = null;

	private static OptionPanel formPanelC = null;

	private static OptionPanel buttonPanel = null;

	private static ButtonGroup modeGroup = null;

	private static JButton submitButton = null;

	private static JButton backButton = null;

	private static JButton helpButton = null;

	private static JButton editButton = null;

	private static Account selectedAccount = null;

	/**
	 * 0 is the chooser and 1 to 3 are entry forms; setMode, layoutButtons, saveEntry and
	 * actionPerformed all branch on it.
	 */
	private static int mode = 1;

	/**
	 * Shared by all six rows and the button row.
	 */
	private static Dimension fieldSize = new Dimension(680, 22);

	private static OptionPanel dateRow = null;

	private static OptionPanel optionRow = null;

	private static OptionPanel amountRow = null;

	private static OptionPanel secondRow = null;

	private static OptionPanel actionRow = null;

	private static OptionPanel titleRow = null;

	private static TextField dateField = null;

	private static TextField secondDateField = null;

	private static NumberField amountField = null;

	private static NumberField secondAmountField = null;

	/**
	 * Replaced by each form builder, so saveEntry reads whichever combo the current form created.
	 */
	private static JComboBox currencyCombo = new JComboBox();

	private static JLabel patternLabel = null;

	private static JLabel secondPatternLabel = null;

	private static final Dimension labelSize = new Dimension(
			(int) AppUtil.scaled(180.0F), 22);

	private static final Dimension buttonSize = new Dimension(
			(int) AppUtil.scaled(60.0F), 22);

	private static final Dimension spacer = new Dimension(0, 3);

	public static boolean debug = false;

	static {
		unitChoices.add(unitOne);
		unitChoices.add(unitTwo);
		unitChoices.add(unitThree);
		unitChoices.add(unitFour);
		unitChoices.add(unitFive);
	}

	public RecordEntryPanel(final Dimension size, final int vAlign,
			final int align) {
		super(size, vAlign, align);
		// The header is 1000 wide and takes its height from the given size, while the three form
		// panels use the size as given.
		headerPanel = new OptionPanel(new Dimension(
				1000, (int) size.getHeight()), vAlign, align);
		formPanelA = new OptionPanel(size, vAlign, align);
		formPanelB = new OptionPanel(size, vAlign, align);
		formPanelC = new OptionPanel(size, vAlign, align);
		// instance must be set before initComponents, because initComponents ends in setMode,
		// which adds components to instance.
		instance = this;
		// Both date fields are created once here and reused by every form builder, so typed dates
		// survive a mode change until clearInputs runs.
		dateField = new TextField(this, null);
		secondDateField = new TextField(this, null);
		initComponents();
	}

	private void initComponents() {
		dateRow = new OptionPanel(fieldSize, BoxLayout.X_AXIS); // init the date row
		optionRow = new OptionPanel(fieldSize, BoxLayout.X_AXIS); // init the radio choice row
		amountRow = new OptionPanel(fieldSize, BoxLayout.X_AXIS);
		secondRow = new OptionPanel(fieldSize, BoxLayout.X_AXIS);
		actionRow = new OptionPanel(fieldSize, BoxLayout.X_AXIS);
		titleRow = new OptionPanel(fieldSize, BoxLayout.X_AXIS);

		submitButton = AppUtil.createButton(submitCommand, this);
		buttonPanel = new OptionPanel(fieldSize, BoxLayout.X_AXIS);
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		// The edit button's label switches between cancelCommand and saveCommand through
		// resetDisplay and setEditLabel.
		ModeAction editAction = new ModeAction(this, cancelCommand);
		editButton = new JButton(editAction);
		helpButton = AppUtil.createButton(helpCommand, this);
		backButton = AppUtil.createButton(editCommand, this);

		// Builds the chooser through setMode, which also lays out the button row.
		mode = 0;
		refreshMode();

		// These run after setMode has already laid out the button row, so they append to it until
		// the next setMode rebuilds the row.
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));

		buttonPanel.add(helpButton);
	}

	/**
	 * Wraps the lower-cased date pattern between texts[1] and texts[0]; setMode builds the same
	 * string for the two pattern labels.
	 */
	private static String decoratedPattern() {
		SimpleDateFormat format = DateFormatter.getFormat();
		String pattern = format.toPattern();
		return texts[1] + pattern.toLowerCase() + texts[0];
	}

	private static void refreshMode() {
		setMode(mode);
	}

	/**
	 * Hides the panel during the rebuild and shows it again at the end. The shared rows are
	 * emptied before the builder runs because every builder reuses them. Pattern labels are
	 * recreated on each call so they pick up the current date pattern.
	 */
	public static void setMode(final int setting) {
		mode = setting;

		instance.setVisible(false);

		instance.removeAll();

		SimpleDateFormat format = DateFormatter.getFormat();
		String pattern = format.toPattern();
		patternLabel = new JLabel(texts[1] + pattern.toLowerCase()
				+ texts[0]);
		secondPatternLabel = new JLabel(texts[1] + pattern.toLowerCase()
				+ texts[0]);

		titleRow.removeAll();
		dateRow.removeAll();
		optionRow.removeAll();
		amountRow.removeAll();
		secondRow.removeAll();
		actionRow.removeAll();

		resetDisplay();

		// With debug off, exactly one builder runs. With debug on, execution falls through, so
		// mode 0 runs all four builders into the same rows.
		switch (mode) {
		case 0:
			buildModeZeroPanel();
			if (!debug) {
				break;
			}
		case 1:
			buildModeOnePanel();
			if (!debug) {
				break;
			}

		case 2:
			buildModeTwoPanel();
			if (!debug) {
				break;
			}
		case 3:
			buildModeThreePanel();
			break;
		default:
			break;
		}
		// Runs after the builder and starts by emptying the button row, so it alone decides which
		// buttons remain, whatever the builders added or removed.
		layoutButtons();
		instance.add(buttonPanel);
		instance.setVisible(true);
	}

	/**
	 * Returns null for null, empty or unparseable text and logs texts[18] in each case. Lenient
	 * parsing is switched off, so an out-of-range value such as month 13 is rejected instead of
	 * rolling into the next year.
	 */
	private Date parseDate(final String text) {
		Date dated = null;
		if (null == text || text.length() == 0) {
			Log.error(Strings.getString(texts[18]));
			return null;
		}
		SimpleDateFormat format = DateFormatter.getFormat();
		format.setLenient(false);
		try {
			dated = format.parse(text);
		} catch (ParseException e) {
			Log.error(Strings.getString(texts[18]));
			return null;
		}
		return dated;
	}

	private static void resetDisplay() {
		editButton.setText(cancelCommand);
		StatusBar.setMessage("");
	}

	/**
	 * Opens the options dialog on page 3 when the configuration is disabled or the user name is
	 * empty.
	 */
	public static void warnIfMissing() {
		if (Config.getInstance().isDisabled()
				|| Config.getInstance().getUserName().equals("")) {
			Log.addMessage(Log.WARNING,
					texts[12]);
			OptionsDialog.show(SPVFrame.frame, 3);
		}

	}

	/**
	 * The three radio buttons sit in separate rows but share one ButtonGroup, so only one can be
	 * selected. actionPerformed maps the selected command to modes 1, 2 or 3.
	 */
	private static void buildModeZeroPanel() {

		headerPanel.removeAll();

		titleRow.addLabel(Strings.getString(texts[14]));
		titleRow.addSpacer();

		Font baseFont = titleRow.getFont();
		Font boldFont = new Font(baseFont.getName(), Font.BOLD,
				baseFont.getSize());
		String title = SPVFrame.getInstance().getTitle();
		TitledLabel chartTitle = new TitledLabel(title, labelSize, boldFont);

		titleRow.addTitle(chartTitle);

		Font italicFont = new Font(baseFont.getName(), Font.ITALIC,
				baseFont.getSize());
		TitledLabel subtitle = new TitledLabel(Strings
				.getString(texts[2]), labelSize, italicFont);
		dateRow.addTitle(subtitle);

		JRadioButton radioOne = optionRow.addRadioButton(optionOneCommand, false);
		JRadioButton radioTwo = amountRow.addRadioButton(optionTwoCommand, false);

		JRadioButton radioThree = secondRow.addRadioButton(optionThreeCommand, false);

		modeGroup = new ButtonGroup();
		modeGroup.add(radioOne);
		modeGroup.add(radioTwo);
		modeGroup.add(radioThree);

		headerPanel.setLayout(new BoxLayout(headerPanel, BoxLayout.Y_AXIS));

		headerPanel.add(titleRow);
		headerPanel.add(dateRow);
		headerPanel.add(optionRow);
		headerPanel.add(amountRow);
		headerPanel.add(secondRow);

		// The submit button gets texts[13] here, and each entry form sets it back to
		// submitCommand.
		submitButton.setText(Strings.getString(texts[13]));
		buttonPanel.add(backButton);
		instance.add(headerPanel);
	}

	/**
	 * Builds the mode 1 form. In this mode saveEntry reads secondAmountField as an end date, which
	 * is why secondPatternLabel sits beside it. The texts[3] radio chooses the amount branch and
	 * the other radio chooses the end-date branch.
	 */
	private static void buildModeOnePanel() {
		OptionPanel panel = formPanelA;
		panel.removeAll();

		dateRow.addLabel(Strings.getString(texts[5]));

		dateRow.add(AppUtil.defaultHorizontalSpacer());
		dateRow.add(dateField);
		dateRow.add(AppUtil.defaultHorizontalSpacer());
		dateRow.addLabel(decoratedPattern());

		optionRow.addLabel(Strings.getString(texts[2]));

		JRadioButton radioTwo = amountRow.addRadioButton(Strings
				.getString(texts[3]), false);

		amountRow.add(AppUtil.defaultHorizontalSpacer());

		// Limits the amount to 0 through Short.MAX_VALUE.
		amountField = amountRow.addNumberField("",
				0, Short.MAX_VALUE,
				3);

		amountRow.add(AppUtil.defaultHorizontalSpacer());
		currencyCombo = amountRow.addComboBox(unitChoices, unitTwo);

		JRadioButton radioThree = secondRow.addRadioButton(Strings
				.getString(texts[4]), false);

		secondAmountField = new NumberField("", 6);
		secondRow.add(AppUtil.defaultHorizontalSpacer());
		secondRow.add(secondAmountField);
		secondRow.add(AppUtil.defaultHorizontalSpacer());
		secondRow.add(secondPatternLabel);

		modeGroup = new ButtonGroup();
		modeGroup.add(radioTwo);
		modeGroup.add(radioThree);

		actionRow.add(editButton);

		panel.add(dateRow);
		panel.add(optionRow);
		panel.add(amountRow);
		panel.add(secondRow);
		panel.add(Box.createRigidArea(spacer));
		panel.add(actionRow);

		submitButton.setText(submitCommand);
		buttonPanel.remove(backButton);
		instance.add(panel);
	}

	/**
	 * Builds the mode 2 form. The texts[7] radio makes saveEntry read amountField as a count
	 * limited to 0 through 100; the other radio reads secondAmountField as a fee amount in the
	 * chosen unit.
	 */
	private static void buildModeTwoPanel() {
		OptionPanel panel = formPanelB;
		panel.removeAll();

		dateRow.addLabel(Strings.getString(texts[10]));

		dateRow.add(AppUtil.defaultHorizontalSpacer());
		dateRow.add(dateField);
		dateRow.add(AppUtil.defaultHorizontalSpacer());
		dateRow.add(patternLabel);

		optionRow.addLabel(Strings.getString(texts[2]));

		JRadioButton radioTwo = amountRow.addRadioButton(Strings
				.getString(texts[7]), false);

		amountRow.add(AppUtil.defaultHorizontalSpacer());
		amountField = amountRow.addNumberField("", 0, 100, 10);

		amountRow.add(AppUtil.defaultHorizontalSpacer());
		amountRow.addLabel(Strings.getString(texts[9]));

		JRadioButton radioThree = secondRow.addRadioButton(Strings
				.getString(texts[8]), false);
		secondRow.add(AppUtil.defaultHorizontalSpacer());
		secondAmountField = secondRow.addNumberField("", 0, Short.MAX_VALUE, 10);
		secondRow.add(AppUtil.defaultHorizontalSpacer());
		secondRow.addLabel(Strings.getString(texts[11]));
		secondRow.add(AppUtil.defaultHorizontalSpacer());
		currencyCombo = secondRow.addComboBox(unitChoices, unitTwo);
		secondRow.add(AppUtil.defaultHorizontalSpacer());
		secondRow.addLabel(Strings.getString(texts[6]));

		modeGroup = new ButtonGroup();
		modeGroup.add(radioTwo);
		modeGroup.add(radioThree);

		actionRow.add(editButton);

		panel.add(dateRow);
		panel.add(optionRow);
		panel.add(amountRow);
		panel.add(secondRow);
		panel.add(Box.createRigidArea(spacer));
		panel.add(actionRow);

		submitButton.setText(submitCommand);
		buttonPanel.add(backButton);
		instance.add(panel);

	}

	/**
	 * Builds the mode 3 form. The texts[17] radio makes saveEntry read secondDateField as a fee
	 * date; the other radio reads secondAmountField as a total amount.
	 */
	private static void buildModeThreePanel() {
		OptionPanel panel = formPanelC;
		panel.removeAll();

		dateRow.addLabel(Strings.getString(texts[10]));

		dateRow.add(AppUtil.defaultHorizontalSpacer());
		dateRow.add(dateField);
		dateRow.add(AppUtil.defaultHorizontalSpacer());
		dateRow.add(patternLabel);

		optionRow.addLabel(Strings.getString(texts[2]));

		JRadioButton radioTwo = amountRow.addRadioButton(Strings
				.getString(texts[17]), false);

		amountRow.add(AppUtil.defaultHorizontalSpacer());
		amountRow.add(secondDateField);
		amountRow.add(AppUtil.defaultHorizontalSpacer());
		amountRow.add(secondPatternLabel);

		JRadioButton radioThree = secondRow.addRadioButton(Strings
				.getString(texts[16]), false);
		secondRow.add(AppUtil.defaultHorizontalSpacer());
		secondAmountField = secondRow.addNumberField("", 0, Short.MAX_VALUE, 10);
		secondRow.add(AppUtil.defaultHorizontalSpacer());
		currencyCombo = secondRow.addComboBox(unitChoices, unitTwo);

		modeGroup = new ButtonGroup();
		modeGroup.add(radioTwo);
		modeGroup.add(radioThree);

		actionRow.add(editButton);

		panel.add(dateRow);
		panel.add(optionRow);
		panel.add(amountRow);
		panel.add(secondRow);
		panel.add(Box.createRigidArea(spacer));
		panel.add(actionRow);

		submitButton.setText(submitCommand);
		buttonPanel.add(backButton);
		instance.add(panel);
	}

	/**
	 * Returns to the chooser with every input emptied, and actionPerformed calls it after a
	 * successful save.
	 */
	public static void resetMode() {
		mode = 0;
		clearInputs();
		refreshMode();
	}

	public static void setSelectedAccount(final Account account) {
		selectedAccount = account;
	}

	/**
	 * The null checks cover fields that no form has created yet; amountField stays null until mode
	 * 1 or 2 is built. The combo starts as an empty JComboBox, hence the item count check.
	 */
	private static void clearInputs() {
		if (null != dateField) {
			dateField.setText("");
		}
		if (null != secondDateField) {
			secondDateField.setText("");
		}
		if (null != amountField) {
			amountField.setText("");
		}
		if (null != secondAmountField) {
			secondAmountField.setText("");
		}
		if (null != currencyCombo) {
			if (currencyCombo.getItemCount() > 0) {
				currencyCombo.setSelectedIndex(0); // reverts to first item where possible
			}
		}

	}

	/**
	 * Returns false and leaves the form as it is on any missing or bad input, focusing the
	 * offending field where there is one. The first date is parsed before the radio selection is
	 * checked, so a bad date logs texts[18] even when no option is chosen.
	 */
	private boolean saveEntry() {

		Date dated = null;
		EntryBuilder builder = new EntryBuilder();
		builder.setAccount(selectedAccount);
		dated = parseDate(dateField.getText());

		final ButtonModel model = modeGroup.getSelection();

		if (null == model) {
			Log.warning(texts[23]);
			return false;
		}
		String command = model.getActionCommand();
		if (null == command) {
			return false;
		}

		if (null == dated) {
			dateField.requestFocusInWindow();
			return false;
		}

		builder.setNote(StatusBar.getMessage());

		double enteredAmount = 0;
		Currency currency;

		// With debug off, each mode handles only its own fields and breaks. With debug on,
		// execution falls through into the following cases.
		switch (mode) {
		case 1:
			builder.setDate(dated);

			if (command.equals(
					Strings.getString(texts[3]))) {
				currency = Currency.getInstance(currencyCombo
						.getSelectedIndex());

				String amount = amountField.getText();

				if (amount.length() == 0) {
					Log.warning(texts[21]);
					amountField.requestFocusInWindow();
					return false;
				}

				// Parsed as an integer and then widened, so "12" becomes 12.0 while "12.5" throws
				// NumberFormatException out of this method. Modes 2 and 3 use Double.parseDouble
				// instead.
				enteredAmount = Integer.parseInt(amount);

				Amount entered = new Amount(enteredAmount, currency, SPVFrame
						.getInstance());

				builder.addAmount(entered);

				if (!debug) {
					break;
				}
			}
			// Reached when the texts[3] radio is not selected; the second field's text must then
			// parse as a date.
			dated = parseDate(secondAmountField.getText());
			if (null == dated) {
				secondAmountField.requestFocusInWindow();
				return false;
			}

			builder.setEndDate(dated);

			if (!debug) {
				break;
			}
		case 2:
			builder.setPeriodDate(dated);

			if (command.equals(Strings.getString(texts[7]))) {
				String amount = amountField.getText();

				if (amount.length() == 0) {
					Log.warning(texts[20]);
					amountField.requestFocusInWindow();
					return false;
				}
				builder.setCount(Integer.parseInt(amount));
				if (!debug) {
					break;
				}
			}

			currency = Currency.getInstance(currencyCombo.getSelectedIndex());

			String amount = secondAmountField.getText();
			if (amount.length() == 0) {
				Log.warning(texts[21]);
				secondAmountField.requestFocusInWindow();
				return false;
			}
			enteredAmount = Double.parseDouble(amount);

			Amount entered = new Amount(enteredAmount, currency, SPVFrame
					.getInstance());

			builder.addFeeAmount(entered);

			if (!debug) {
				break;
			}
		case 3:
			builder.setPeriodDate(dated);

			if (command.equals(Strings.getString(texts[17]))) {

				dated = parseDate(secondDateField.getText());
				if (null == dated) {
					secondDateField.requestFocusInWindow();
					return false;
				}
				builder.setFeeDate(dated);
				if (!debug) {
					break;
				}
			}

			currency = Currency.getInstance(currencyCombo.getSelectedIndex());

			amount = secondAmountField.getText();
			if (amount.length() == 0) {
				Log.warning(texts[22]);
				secondAmountField.requestFocusInWindow();
				return false;
			}
			enteredAmount = Double.parseDouble(amount);

			Amount totalAmount = new Amount(enteredAmount, currency, SPVFrame
					.getInstance());

			builder.addTotalAmount(totalAmount);

		}

		// Only the first validation problem is shown. On success the message combines texts[19]
		// with the builder's description, and the edit label returns to cancelCommand.
		ArrayList problems = builder.validate(selectedAccount);

		if (problems.isEmpty()) {

			Log.showMessage(Log.INFO, Strings
					.getString(texts[19])
					+ " "
					+ builder.describe());
			resetDisplay();
			return true;
		}

		Log.showMessage(Log.INFO, (String) problems.get(0));
		return false;
	}

	public void actionPerformed(final ActionEvent event) {
		// Each handled command ends with SPVFrame.endAction, which pairs with this beginAction.
		SPVFrame.beginAction();
		String command = event.getActionCommand();

		if (command.equals(submitCommand)) {
			submit: {
				// In mode 0, submit only switches forms and never saves. With no selection, or
				// with a command that matches none of the three options, it leaves through break
				// submit and the mode stays unchanged.
				switch (mode) {
				case 0:
					final ButtonModel buttonModel = modeGroup.getSelection();
					if (null != buttonModel) {
						String optionName = buttonModel.getActionCommand();

						choose: {
							if (optionName.equals(optionOneCommand)) {
								mode = 1;
								if (!debug) {
									break choose;
								}
							}
							if (optionName.equals(optionTwoCommand)) {
								mode = 2;
								if (!debug) {
									break choose;
								}
							}
							if (!optionName.equals(optionThreeCommand)) {
								break submit;
							}
							mode = 3;
						}

						refreshMode();
						if (debug) {
							break;
						}
					}
					break submit;
				default:
					break;
				}
				// Reached only in modes 1 to 3; a successful save clears the inputs and returns to
				// the chooser.
				if (saveEntry()) {
					resetMode();
				}
			}

			if (!debug) {
				SPVFrame.endAction();
				return;
			}
		}

		if (command.equals(editCommand)) {
			// Uses setMode rather than resetMode, so clearInputs is not called and the reused date
			// fields keep their text.
			setMode(0);
			if (!debug) {
				SPVFrame.endAction();
				return;
			}
		}

		if (command.equals(helpCommand)) {
			AppUtil.runWithDefault(AppUtil.getLocalePath()
					+ texts[15]);
		}
		SPVFrame.endAction();

	}

	/**
	 * Glue goes first and pushes the buttons to the right. The back button appears only in modes 1
	 * to 3, giving back, gap, help, gap, submit there, and help, gap, submit in mode 0.
	 */
	private static void layoutButtons() {
		buttonPanel.removeAll();
		buttonPanel.add(Box.createHorizontalGlue());

		switch (mode) {
		case 1:
		case 2:
		case 3:
			buttonPanel.add(backButton);
			buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
			break;

		default:
			break;
		}
		buttonPanel.add(helpButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(submitButton);
	}

	static void setEditLabel(final boolean save) {
		editButton.setText(save ? saveCommand : cancelCommand);
	}

	static Dimension getButtonSize() {
		return buttonSize;
	}

	/**
	 * Indices 0 to 23 are used across the class; every entry is built once at class load, before
	 * any instance exists.
	 */
	private static final String[] texts = new String[] {
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars(""))
	};

	/**
	 * The loop body runs once: any length other than one is returned unchanged.
	 */
	private static char[] decodeChars(String data) {
		char[] chars = data.toCharArray();
		int length;
		do {
			length = chars.length;
			if (length != 1) {
				return chars;
			}
		} while (length == 0);
		// a single char is masked with its own key
		chars[0] ^= 0x67;
		return chars;
	}
	
	/**
	 * Works in place on the given array; position 7, for example, uses key 88 because 7 % 5 is 2.
	 * The result is interned, so equal strings produced here share one String instance.
	 */
	private static String decodeString(char[] chars) {
		// every char is masked with a key cycling over five values
		int i = 0;
		if (chars.length > 0) do {
			int key;
			switch (i % 5) {
				case 0: key = 44; break;
				case 1: key = 15; break;
				case 2: key = 88; break;
				case 3: key = 79; break;
				default: key = 103; break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}

}

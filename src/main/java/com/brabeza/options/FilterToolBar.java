/*
 * Builds a non-floating Swing toolbar of five combo boxes for status, type, date, level and
 * resource, and turns each selection into a filter description kept per FilterType. Date choices,
 * and calls through the applyFilterTo accessor, reach applyFilter, which describes the chosen
 * FilterRange list through the current document, stores that text in the selectedValues list,
 * rebuilds the Account filter state and, once the frame is loaded and not blocked, executes a
 * FilterStateCommand and notifies the owner. setDateFilter computes day, week, month, quarter and
 * year boundaries and maps the selected date label to a range, opening a dialog for custom or
 * specific dates. setFilterState restores the boxes from a saved Account with the updating flag
 * set, so those selection changes are recorded but not re-applied, and the listener callbacks
 * refill the level and resource boxes as data arrives.
 */
package com.brabeza.options;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import com.brabeza.DocumentView;
import com.brabeza.Entry;
import com.brabeza.FilterRange;
import com.brabeza.Operator;
import com.brabeza.Record;

public class FilterToolBar extends JToolBar implements FilterListener, RecordListener {
	/**
	 * One described filter string per FilterType ordinal; resetSelections fills it with five
	 * entries, which applyFilter and setDefaultValues need because ArrayList.set fails on a
	 * missing index.
	 */
	private ArrayList<String> selectedValues = null;
	private JComboBox statusBox, typeBox, dateBox, levelBox, resourceBox;
	private Owner owner = null;
	Filter currentFilter = null;
	/**
	 * Index of the last applied date option, restored when the custom range dialog is cancelled.
	 */
	private int lastDateIndex = 0;
	/**
	 * Returned by the isVisible override; when false, init adds ten extra date options to the date
	 * box.
	 */
	private boolean visible = false;
	
	MenuHelper menuHelper;
	
	/**
	 * Holds the single any-value range built in init; applyFilter uses it whenever it is given a
	 * null range list.
	 */
	LinkedList<FilterRange> filterRanges = null;
	Account filterState = null;		// The current filter state
	private boolean updating = false;	// Determine whether the filter state combos are being updated

	/**
	 * Kept so that rebinding can remove the previous action before adding a new one, instead of
	 * stacking listeners on the box.
	 */
	private Action levelListener = null, resourceListener = null;
	/**
	 * Only set by the second constructor; while null, onFilterChanged does not refill the level
	 * box.
	 */
	private DataSource dataSource = null;
	/**
	 * True only while a listener callback refills a box; other classes read it through
	 * isReloading.
	 */
	private boolean reloading = false;
	
	/**
	 * Five resource keys or messages used by index: 0 logged when records cannot be read, 1 the
	 * prefix for document resource labels, 2 the debug trace, 3 the toolbar caption key, 4 the
	 * marker searched for in setFilterState.
	 */
	private static final String[] texts = { decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")) };

	// Constants for the filter labels
	public static final String allStatusLabel = Strings.getString(decodeString(decodeChars("")));
	/**
	 * Each label is looked up once through Strings.getString when the class loads; the boxes hold
	 * these instances and setDateFilter compares against them with equals, so if two labels
	 * matched, the earlier branch there would win.
	 */
	public static final String allTypeLabel = Strings.getString(decodeString(decodeChars("")));
	public static final String allDatesLabel = Strings.getString(decodeString(decodeChars("")));
	public static final String allLevelsLabel = Strings.getString(decodeString(decodeChars("")));
	public static final String allResourcesLabel = Strings.getString(decodeString(decodeChars("")));
	public static final String thisWeekLabel = Strings.getString(decodeString(decodeChars("")));
	public static final String weekExcludedLabel = Strings.getString(decodeString(decodeChars("")));
	public static final String thisMonthLabel = Strings.getString(decodeString(decodeChars("")));
	public static final String monthExcludedLabel = Strings.getString(decodeString(decodeChars("")));
	public static final String todayLabel = Strings.getString(decodeString(decodeChars("")));
	public static final String todayExcludedLabel = Strings.getString(decodeString(decodeChars("")));
	public static final String thisQuarterLabel = Strings.getString(decodeString(decodeChars("")));
	public static final String quarterExcludedLabel = Strings.getString(decodeString(decodeChars("")));
	public static final String thisYearLabel = Strings.getString(decodeString(decodeChars("")));
	public static final String yearExcludedLabel = Strings.getString(decodeString(decodeChars("")));
	public static final String todayAltLabel = Strings.getString(decodeString(decodeChars("")));
	public static final String weekAltLabel = Strings.getString(decodeString(decodeChars("")));
	public static final String monthAltLabel = Strings.getString(decodeString(decodeChars("")));
	public static final String quarterAltLabel = Strings.getString(decodeString(decodeChars("")));
	public static final String yearAltLabel = Strings.getString(decodeString(decodeChars("")));
	public static final String customRangeLabel = Strings.getString(decodeString(decodeChars("")));
	public static final String specificDateLabel = Strings.getString(decodeString(decodeChars("")));
	public static final String dateBetweenLabel = Strings.getString(decodeString(decodeChars("")));
	
	/**
	 * Relative past periods; setDateFilter gets their ranges straight from FilterRange factories
	 * and does not use the boundaries it computes.
	 */
	public static final String yesterdayLabel = Strings.getString(decodeString(decodeChars("")));
	public static final String lastWeekLabel = Strings.getString(decodeString(decodeChars("")));
	public static final String lastMonthLabel = Strings.getString(decodeString(decodeChars("")));
	public static final String lastQuarterLabel = Strings.getString(decodeString(decodeChars("")));
	public static final String lastYearLabel = Strings.getString(decodeString(decodeChars("")));
	
	public static final String typeAltOneLabel = Strings.getString(decodeString(decodeChars("")));
	public static final String typeAltTwoLabel = Strings.getString(decodeString(decodeChars("")));
	public static final String typeAltThreeLabel = Strings.getString(decodeString(decodeChars("")));
	public static final String lastPeriodLabel = Strings.getString(decodeString(decodeChars("")));
	public static final String typeAltFiveLabel = Strings.getString(decodeString(decodeChars("")));
	public static final String typeAltFourLabel = Strings.getString(decodeString(decodeChars("")));
	
	/**
	 * Resolved the same way as the labels above; they appear here only as box items or as values
	 * compared against.
	 */
	public static final String typeOneLabel = Strings.getString(decodeString(decodeChars("")));
	public static final String typeTwoLabel = Strings.getString(decodeString(decodeChars("")));
	public static final String typeThreeLabel = Strings.getString(decodeString(decodeChars("")));
	public static final String typeFourLabel = Strings.getString(decodeString(decodeChars("")));
	public static final String typeFiveLabel = Strings.getString(decodeString(decodeChars("")));
	public static final String resourceOneLabel = Strings.getString(decodeString(decodeChars("")));
	public static final String resourceTwoLabel = Strings.getString(decodeString(decodeChars("")));
	public static final String resourceThreeLabel = Strings.getString(decodeString(decodeChars("")));
	public static final String levelNoneLabel = Strings.getString(decodeString(decodeChars("")));

	/**
	 * Create a filter toolbar with a label
	 * @param title the text to display on the toolbar
	 * @param owner the owner notified when a filter is applied
	 * @param visible the value reported by isVisible
	 */
	public FilterToolBar(String title, Owner owner, boolean visible) {
		super(title);
		this.visible = visible;
		this.init(owner);
	}
	
	/**
	 * Create a filter toolbar with a label
	 * @param title the text to display on the toolbar
	 * @param owner the owner notified when a filter is applied
	 * @param dataSource the data source
	 */
	public FilterToolBar(String title, Owner owner, DataSource dataSource) {
		// Always reports visible, so the ten extra date options are left out, and keeps the data
		// source that onFilterChanged uses to count levels.
		super(title);
		this.visible = true;
		this.dataSource = dataSource;
		this.init(owner);
	}
	
	/**
	 * Store a filter selection and apply it
	 * @param type the filter whose selection is replaced
	 * @param ranges the filter ranges, or null to use the default ranges
	 */
	private void applyFilter(FilterType type, LinkedList<FilterRange> ranges) {
		// Fall back to the default filter ranges
		if(null == ranges) ranges = filterRanges;
		// The document turns the range list into display text, and that text, not the ranges, is
		// what the toolbar stores and passes on.
		String filter = SPVFrame.getDocument().describe(ranges);
		// Only the slot for this filter type changes; the other four keep their last values.
		selectedValues.set(type.ordinal(), filter);
		// Apply the filter
		if (!this.updating) {
			// While setFilterState runs, this block is skipped, so restoring the boxes only
			// rewrites the slots and does not re-run the filter.
			this.filterState = new Account(this.filterState.getName(), selectedValues);
			if(SPVFrame.isLoaded() && !StateGuard.isBlocked()) {
				// The command carries the current workspace key and a new Account built from the
				// same name and selections, then the owner hears of the change.
				SPVFrame.execute(new FilterStateCommand(Workspace.getInstance().getCurrent().getKey(), new Account(this.filterState.getName(), this.selectedValues)));
				this.owner.filterChanged(false, this);
			}
		}
	}
	
	/**
	 * Initialize the toolbar and setup the filters
	 * @param owner the owner notified when a filter is applied
	 */
	public void init(Owner owner) {
		int flag = FilterToolBar.flag;
		ListenerRegistry.getInstance().add(this);
		
		this.owner = owner;
		this.setFloatable(false);
		// The caption text comes from texts[3] through the Strings lookup, not from the title
		// passed to the constructor.
		this.add(new JLabel(Strings.getString(texts[3])));
		this.addSeparator();
        menuHelper = new MenuHelper(this);
		// The capacity matches the number of filter types, but the list is still empty until
		// resetSelections adds the five default labels on the next line.
		selectedValues = new ArrayList<String>(FilterType.values().length);
		resetSelections();
		// The initial state has an empty name and shares the selectedValues list with the toolbar.
		this.filterState = new Account("", selectedValues);
		
        Vector<String> statusVector = new Vector<String>();
        statusVector.addElement(allStatusLabel);
        statusVector.addElement(typeAltThreeLabel);
        statusVector.addElement(typeAltFiveLabel);
        statusVector.addElement(typeAltTwoLabel);
        statusVector.addElement(typeAltOneLabel);
        statusVector.addElement(typeTwoLabel);
        statusVector.addElement(typeOneLabel);
		statusVector.addElement(typeAltFourLabel);
        statusBox = new JComboBox(statusVector);
        // Capping the maximum at the preferred size stops the toolbar layout from stretching the
        // combo to fill spare width; the other boxes do the same.
        statusBox.setMaximumSize(statusBox.getPreferredSize());
        this.add(statusBox);
        this.addSeparator();
       
        Vector<String> typeVector = new Vector<String>();
        typeVector.addElement(allTypeLabel); 
        typeVector.addElement(typeFourLabel);
        typeVector.addElement(typeFiveLabel);
		typeVector.addElement(typeThreeLabel);
        
        typeBox = new JComboBox(typeVector);
		typeBox.setMaximumSize(typeBox.getPreferredSize());
        this.add(typeBox);
        this.addSeparator();
        
        Vector<String> dateVector = new Vector<String>();
        dateVector.addElement(allDatesLabel); 
        dateVector.addElement(todayAltLabel);
        dateVector.addElement(customRangeLabel);
        dateVector.addElement(thisWeekLabel);
        dateVector.addElement(weekExcludedLabel);
        dateVector.addElement(thisMonthLabel);
        dateVector.addElement(monthExcludedLabel);
        dateVector.addElement(specificDateLabel);
        dateVector.addElement(yesterdayLabel);
		dateVector.addElement(lastWeekLabel);
		dateVector.addElement(lastMonthLabel);
		dateVector.addElement(lastQuarterLabel);
		dateVector.addElement(lastYearLabel);
        // The extra current-period and excluded options are offered only when the toolbar reports
        // itself not visible; dateBetweenLabel and lastPeriodLabel are not among the items added
        // here at all.
        if(!this.visible) {
	        dateVector.addElement(todayLabel);
	        dateVector.addElement(todayExcludedLabel);
	        dateVector.addElement(thisQuarterLabel);
			dateVector.addElement(quarterExcludedLabel);
	        dateVector.addElement(thisYearLabel);
	        dateVector.addElement(yearExcludedLabel);
	        dateVector.addElement(weekAltLabel);
	        dateVector.addElement(monthAltLabel);
	        dateVector.addElement(quarterAltLabel);
	        dateVector.addElement(yearAltLabel);
        }
        
        dateBox = new JComboBox(dateVector);
		dateBox.setMaximumSize(dateBox.getPreferredSize());
        this.add(dateBox);
        this.addSeparator();
       
        // Default filter range matching any value
        this.filterRanges = new LinkedList<FilterRange>();
        this.filterRanges.add(new FilterRange(0, Operator.IS_ANY_VALUE, null, null, true));
        
        // Set up the levels box
        Vector<String> levelsVector = new Vector<String>();
        levelsVector.addElement(allLevelsLabel);
        levelsVector.addElement(levelNoneLabel);
        levelBox = new JComboBox(levelsVector);
        // Width and height both come from the preferred size, which matches the cap used for the
        // first three boxes.
        levelBox.setMaximumSize(new Dimension((int)(levelBox.getPreferredSize().getWidth()), (int)(levelBox.getPreferredSize().getHeight())));
        this.add(levelBox);
        this.addSeparator();
        
        // Set up the resource filter box
        Vector<String> resourceVector = new Vector<String>();
        resourceVector.addElement(allResourcesLabel);
        resourceBox = new JComboBox(resourceVector);
        // The width is fixed at 200 pixels while the height follows the preferred size, so adding
        // long resource names later does not widen the toolbar.
        resourceBox.setMaximumSize(new Dimension(200, (int)(resourceBox.getPreferredSize().getHeight())));
        this.add(resourceBox);
        this.addSeparator();
        
        // Add event listeners to the combo boxes
        statusBox.addActionListener(new StatusAction(this, allStatusLabel));
        typeBox.addActionListener(new TypeAction(this, allTypeLabel));
        dateBox.addActionListener(new DateAction(this, allDatesLabel));
        // The level and resource actions are bound through helpers so that they can be replaced
        // later without stacking duplicates; all actions are attached only after every box and the
        // default range list exist.
        this.bindLevelListener();
        this.bindResourceListener();
        if (flag != 0) {
        	SPVFrame.flag++;
        }
	}

	/**
	 * Set up an event listener for the level box
	 */
	private void bindLevelListener() {
		// The first call finds no listener to remove, since both fields start null.
		if(levelListener!=null) this.levelBox.removeActionListener(this.levelListener);
		this.levelListener = new LevelAction(this);
		this.levelBox.addActionListener(levelListener);
	}
	
	/**
	 * Set up an event listener to handle selecting resources 
	 */
	private void bindResourceListener() {
		if(resourceListener!=null) this.resourceBox.removeActionListener(this.resourceListener);
		this.resourceListener = new ResourceAction(this);
		this.resourceBox.addActionListener(resourceListener);
	}
	
	/**
	 * Return the AppUtil state, logging a trace when it is set
	 */
	private boolean isReady() {
		// The trace is written only in debug mode, and the same check is returned, so this reports
		// whether debug mode is on.
		if (AppUtil.isDebugMode()) {
            Log.trace(Log.INFO, texts[2]);
        }
        return AppUtil.isDebugMode();
	}

	/**
	 * Apply the date filter that matches the selected date option
	 * @param alternateSelection a date option to use instead of the date box selection, or an empty string
	 * @param specificDate the date the ranges are built around, or null for the current time
	 */
	public void setDateFilter(String alternateSelection, GregorianCalendar specificDate) {
		int flag = FilterToolBar.flag;
		String selectedDate = "";
		boolean isCurrent = true;
		LinkedList<FilterRange> newRange = null;
		// An empty alternateSelection means the date box selection is used; a null argument would
		// throw on equals.
		if(!alternateSelection.equals("")) {
			selectedDate = alternateSelection;
		} else {
			selectedDate = (String) dateBox.getSelectedItem();
		}
		
		GregorianCalendar currentCalendar = new GregorianCalendar();
		// With no specificDate the current time is used and isCurrent stays true, so the branches
		// below call the current* factories; a given date switches them to the specific*
		// factories.
		if(null == specificDate) {
			currentCalendar.setTimeInMillis(System.currentTimeMillis());
			if(flag != 0) {
				currentCalendar.setTimeInMillis(specificDate.getTimeInMillis());
				isCurrent = false;
			}
		} else {
			currentCalendar.setTimeInMillis(specificDate.getTimeInMillis());
			isCurrent = false;
		}
		
		// Today
		GregorianCalendar startOfToday = (GregorianCalendar)currentCalendar.clone();
		CalendarUtil.toStart(startOfToday, false);
		// The end of the day is one day after the start minus one second; if toStart leaves
		// 00:00:00, this gives 23:59:59 of the same day.
		GregorianCalendar endOfToday = (GregorianCalendar)startOfToday.clone();
		CalendarUtil.toStart(endOfToday, false);
		endOfToday.add(Calendar.DAY_OF_YEAR, 1);
        endOfToday.add(Calendar.SECOND, -1);
        
        // This week
        currentCalendar.setFirstDayOfWeek(SPVFrame.getDocument().getFirstDayOfWeek());
        // Days since the start of the week, kept in 0..6 by adding 7 before the modulo. Wednesday
        // (4) with a Monday start (2) gives (4-2+7)%7 = 2; Monday (2) with a Tuesday start (3)
        // gives (2-3+7)%7 = 6.
        int currentDay = (currentCalendar.get(Calendar.DAY_OF_WEEK) - currentCalendar.getFirstDayOfWeek() + 7) % 7;
        GregorianCalendar startOfThisWeek = (GregorianCalendar)currentCalendar.clone(); 
        startOfThisWeek.add(Calendar.DAY_OF_MONTH, -currentDay);
        CalendarUtil.toStart(startOfThisWeek, false);
        GregorianCalendar endOfThisWeek = (GregorianCalendar)startOfThisWeek.clone();
        // The week end is seven days after its start minus one second, covering exactly seven
        // whole days.
        endOfThisWeek.add(Calendar.DAY_OF_MONTH, 7);
        endOfThisWeek.add(Calendar.SECOND, -1);
        
        // This month
        GregorianCalendar startOfThisMonth = (GregorianCalendar)currentCalendar.clone(); 
        CalendarUtil.toStart(startOfThisMonth, true);
        GregorianCalendar endOfThisMonth = (GregorianCalendar)startOfThisMonth.clone();
        // Adding one month before subtracting a second handles months of 28 to 31 days without
        // computing their length.
        endOfThisMonth.add(Calendar.MONTH, 1);
        endOfThisMonth.add(Calendar.SECOND, -1);
        
        // This quarter
        int currentMonth = currentCalendar.get(Calendar.MONTH);
        int currentQuarter = CalendarUtil.quarterOf(currentMonth);
        GregorianCalendar startOfThisQuarter = (GregorianCalendar)currentCalendar.clone(); 
        // For quarters numbered 1 to 4, 3*q-3 gives the zero-based months 0, 3, 6 and 9; a date in
        // August (7) in quarter 3 moves to month 6, July.
        startOfThisQuarter.set(Calendar.MONTH, ((3*currentQuarter)-3));
        CalendarUtil.toStart(startOfThisQuarter, true);
        GregorianCalendar endOfThisQuarter = (GregorianCalendar)startOfThisQuarter.clone();
        endOfThisQuarter.add(Calendar.MONTH, 3);
        endOfThisQuarter.add(Calendar.SECOND, -1);
        
        // This year
        GregorianCalendar startOfThisYear = (GregorianCalendar)currentCalendar.clone();
        CalendarUtil.toStart(startOfThisYear, true);
        startOfThisYear.set(Calendar.MONTH, Calendar.JANUARY);
        // Calendar era 1 is AD, so the year start is taken in the common era.
        startOfThisYear.set(Calendar.ERA, 1);
        GregorianCalendar endOfThisYear = (GregorianCalendar)startOfThisYear.clone();
        endOfThisYear.add(Calendar.YEAR, 1);
        endOfThisYear.add(Calendar.SECOND, -1);
        
        // Choosing all dates applies a null range, which applyFilter replaces with the default
        // any-value list.
        if(selectedDate.equals(allDatesLabel)) {
        	// No date filter
    		newRange = null;
    		if (flag == 0) {
	    		lastDateIndex = dateBox.getSelectedIndex();
	    		applyFilter(FilterType.DATE, newRange);
	    		return;
    		}
        }
        if(selectedDate.equals(customRangeLabel)) {
        	// Custom date range
        	DateRangeDialog.show(SPVFrame.frame);
        	// A dialog result of 1 builds the range; any other result restores the previous date
        	// selection and returns without applying anything.
        	if(DateRangeDialog.getResult() == 1) {
        		newRange = FilterRange.customRange(DateRangeDialog.getFromDate(), DateRangeDialog.getToDate());
        	} else {
        		// If the user pressed cancel, reset the selected date range
        		dateBox.setSelectedIndex(lastDateIndex);
        		return;
        	}
    	} else if(selectedDate.equals(todayLabel)) {// Today
    		// Each period below follows the same split: a given date yields a specific range with
    		// the include flag true, while the current time yields a current range with
    		// IS_BETWEEN.
    		if(!isCurrent) newRange = FilterRange.specificRange(startOfToday.getTime(), endOfToday.getTime(), true);
        	else newRange = FilterRange.currentRange(Operator.IS_BETWEEN, startOfToday.getTime(), endOfToday.getTime());
    	} else if(selectedDate.equals(thisWeekLabel)) { // This week
    		if(!isCurrent) newRange = FilterRange.specificRange(startOfThisWeek.getTime(), endOfThisWeek.getTime(), true);
        	else newRange = FilterRange.currentRange(Operator.IS_BETWEEN, startOfThisWeek.getTime(), endOfThisWeek.getTime());
    	} else if(selectedDate.equals(thisMonthLabel)) { // This month
    		if(!isCurrent) newRange = FilterRange.specificRange(startOfThisMonth.getTime(), endOfThisMonth.getTime(), true);
        	else newRange = FilterRange.currentRange(Operator.IS_BETWEEN, startOfThisMonth.getTime(), endOfThisMonth.getTime());
    	} else if(selectedDate.equals(thisQuarterLabel)) { // This quarter
    		if(!isCurrent) newRange = FilterRange.specificRange(startOfThisQuarter.getTime(), endOfThisQuarter.getTime(), true);
        	else newRange = FilterRange.currentRange(Operator.IS_BETWEEN, startOfThisQuarter.getTime(), endOfThisQuarter.getTime());
    	} else if(selectedDate.equals(thisYearLabel)) { // This year
    		if(!isCurrent) newRange = FilterRange.specificRange(startOfThisYear.getTime(), endOfThisYear.getTime(), true);
        	else newRange = FilterRange.currentRange(Operator.IS_BETWEEN, startOfThisYear.getTime(), endOfThisYear.getTime());
    	} else if(selectedDate.equals(todayExcludedLabel)) { // Today excluded
    		// The excluded options reuse the same boundaries with the include flag false or
    		// IS_NOT_BETWEEN.
    		if(!isCurrent) newRange = FilterRange.specificRange(startOfToday.getTime(), endOfToday.getTime(), false);
        	else newRange = FilterRange.currentRange(Operator.IS_NOT_BETWEEN, startOfToday.getTime(), endOfToday.getTime());
    	} else if(selectedDate.equals(weekExcludedLabel)) { // This week excluded
    		if(!isCurrent) newRange = FilterRange.specificRange(startOfThisWeek.getTime(), endOfThisWeek.getTime(), false);
        	else newRange = FilterRange.currentRange(Operator.IS_NOT_BETWEEN, startOfThisWeek.getTime(), endOfThisWeek.getTime());
    	} else if(selectedDate.equals(monthExcludedLabel)) { // This month excluded
    		if(!isCurrent) newRange = FilterRange.specificRange(startOfThisMonth.getTime(), endOfThisMonth.getTime(), false);
        	else newRange = FilterRange.currentRange(Operator.IS_NOT_BETWEEN, startOfThisMonth.getTime(), endOfThisMonth.getTime());
    	} else if(selectedDate.equals(quarterExcludedLabel)) { // This quarter excluded
    		if(!isCurrent) newRange = FilterRange.specificRange(startOfThisQuarter.getTime(), endOfThisQuarter.getTime(), false);
        	else newRange = FilterRange.currentRange(Operator.IS_NOT_BETWEEN, startOfThisQuarter.getTime(), endOfThisQuarter.getTime());
    	} else if(selectedDate.equals(yearExcludedLabel)) { // This year excluded
    		if(!isCurrent) newRange = FilterRange.specificRange(startOfThisYear.getTime(), endOfThisYear.getTime(), false);
        	else newRange = FilterRange.currentRange(Operator.IS_NOT_BETWEEN, startOfThisYear.getTime(), endOfThisYear.getTime());
    	} else if(selectedDate.equals(todayAltLabel)) {// Today
    		// These options use the period factories and pass only the start and end, with no
    		// operator or include flag.
    		if(!isCurrent) newRange = FilterRange.specificPeriod(startOfToday.getTime(), endOfToday.getTime());
        	else newRange = FilterRange.currentPeriod(startOfToday.getTime(), endOfToday.getTime());
    	} else if(selectedDate.equals(weekAltLabel)) { // This week
    		if(!isCurrent) newRange = FilterRange.specificPeriod(startOfThisWeek.getTime(), endOfThisWeek.getTime());
        	else newRange = FilterRange.currentPeriod(startOfThisWeek.getTime(), endOfThisWeek.getTime());
    	} else if(selectedDate.equals(monthAltLabel)) { // This month
    		if(!isCurrent) newRange = FilterRange.specificPeriod(startOfThisMonth.getTime(), endOfThisMonth.getTime());
        	else newRange = FilterRange.currentPeriod(startOfThisMonth.getTime(), endOfThisMonth.getTime());
    	} else if(selectedDate.equals(quarterAltLabel)) { // This quarter
    		if(!isCurrent) newRange = FilterRange.specificPeriod(startOfThisQuarter.getTime(), endOfThisQuarter.getTime());
        	else newRange = FilterRange.currentPeriod(startOfThisQuarter.getTime(), endOfThisQuarter.getTime());
    	} else if(selectedDate.equals(yearAltLabel)) { // This year
    		if(!isCurrent) newRange = FilterRange.specificPeriod(startOfThisYear.getTime(), endOfThisYear.getTime());
        	else newRange = FilterRange.currentPeriod(startOfThisYear.getTime(), endOfThisYear.getTime());
    	} else if(selectedDate.equals(specificDateLabel)) { // Specific date
    		// Cancelling returns without applying; a confirmed dialog with a null date leaves
    		// newRange null, which applies the default range.
    		DateDialog.show(SPVFrame.frame, DateMode.DATE);
    		if(DateDialog.getResult() == 1) {
	    		Date d = DateDialog.getDate();
	    		if(d != null)
	    			newRange = FilterRange.onDate(d);
    		} else {
    			return;
    		}
    	} else if(selectedDate.equals(dateBetweenLabel)) { // Date between
        	// Unlike the custom range, a result other than 1 is not treated as a cancel: newRange
        	// stays null and the default any-value range is applied.
        	DateRangeDialog.show(SPVFrame.frame);
        	if(DateRangeDialog.getResult() == 1)
        		newRange = FilterRange.between(DateRangeDialog.getFromDate(), DateRangeDialog.getToDate());
    	} else if (selectedDate.equals(yesterdayLabel)) {
			// A label that matches no branch also leaves newRange null and ends up applying the
			// default range.
			newRange = FilterRange.yesterday();
		} else if (selectedDate.equals(lastWeekLabel)) {
			newRange = FilterRange.lastWeek();
		} else if (selectedDate.equals(lastMonthLabel)) {
			newRange = FilterRange.lastMonth();
		} else if (selectedDate.equals(lastQuarterLabel)) {
			newRange = FilterRange.lastQuarter();
		} else if (selectedDate.equals(lastYearLabel)) {
			newRange = FilterRange.lastYear();
		} else if (selectedDate.equals(lastPeriodLabel)) {
			newRange = FilterRange.lastPeriod();
		}
        // Recorded after the range is chosen so that a later cancelled custom dialog can return to
        // this option.
        lastDateIndex = dateBox.getSelectedIndex();
        applyFilter(FilterType.DATE, newRange);
	}
	
	/**
	 * Return the date box, used for filtering
	 */
	public JComboBox getDateBox() {
		return this.dateBox;
	}
	
	/**
	 * Return the level box, used for filtering
	 */
	public JComboBox getLevelBox() {
		return this.levelBox;
	}
	
	/**
	 * Return the resource box, used for filtering
	 */
	public JComboBox getResourceBox() {
		return this.resourceBox;
	}
	
	/**
	 * Return the status combobox, used for filtering
	 */
	public JComboBox getStatusBox() {
		return this.statusBox;
	}
	
	/**
	 * Return the type combobox, used for filtering
	 */
	public JComboBox getTypeBox() {
		return this.typeBox;
	}
	
	/**
	 * Return whether the filter toolbar is visible
	 */
	@Override
	public boolean isVisible() {
		// Overrides the Swing visibility check with the flag from the constructor, so setVisible
		// calls do not change what this returns.
		return this.visible;
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		int flag = FilterToolBar.flag;
		// Each child is enabled or disabled first, then the toolbar itself.
		for(Component c : this.getComponents()) {
			c.setEnabled(enabled);
			if(flag != 0) return;
		}
		super.setEnabled(enabled);
	}
	
	/**
	 * Reset the filters to the default "any" values
	 */
	public void reset() {
		// Index 0 in every box is the matching all label, since each box is built with it first.
		statusBox.setSelectedIndex(0);
		typeBox.setSelectedIndex(0);
		dateBox.setSelectedIndex(0);
		levelBox.setSelectedIndex(0);
		resourceBox.setSelectedIndex(0);
		// Only the box selections and currentFilter are cleared; selectedValues is not touched
		// here.
		currentFilter = null;
	}
	
	/**
	 * Return the current selections (i.e. values) from each of the dropdowns
	 */
	public ArrayList<String> getSelections() {
		// Returns the live list, not a copy, so a caller that changes it changes the toolbar's
		// stored selections.
		return this.selectedValues;
	}
	
	/**
	 * Get the filter ranges from a filter string, stripping the label prefix if present
	 * @param filter
	 * @return the parsed filter ranges
	 */
	private LinkedList<FilterRange> parseFilter(String filter) {
		LinkedList<FilterRange> filterRanges;
		String labelFilter = Strings.getString(texts[1]) + " ";
		// The prefix is the same texts[1] string plus a space that fillResources puts before
		// document resource labels; such filters are parsed without it and with the flag true.
		boolean needsReconstructing = filter.startsWith(labelFilter);
		if(needsReconstructing) {
			String shortFilter = filter.substring(labelFilter.length());
			filterRanges = FilterRange.parse(shortFilter, true, SPVFrame.getDocument());
		} else {
			filterRanges = FilterRange.parse(filter, false, SPVFrame.getDocument());
		}
		return filterRanges;
	}
	
	/**
	 * Return the filter state preference
	 */
	public Account getFilterState() {
		return this.filterState;
	}
	
	/**
	 * Reset the filter selections to be any record value
	 */
	private void resetSelections() {
		selectedValues.clear();
		// The add order has to follow the FilterType ordinals, because other methods read and
		// write this list by ordinal.
		selectedValues.add(allStatusLabel);
		selectedValues.add(allTypeLabel);
		selectedValues.add(allDatesLabel);
		selectedValues.add(allLevelsLabel);
		selectedValues.add(allResourcesLabel);
	}
	
	/**
	 * Restore the filter state
	 */
	public void setFilterState(Account account) {
        // While the lock is held the call is dropped, and neither the state nor the boxes change.
        if (FilterLock.isLocked()) {
            return;
        }
		this.filterState = account;
		// Any applyFilter call made while the boxes are being set here only records the slot value
		// and does not rebuild the state or run a command.
		this.updating = true;
		// Reset the saved selections when they contain the marker text
		if (this.filterState.getDescription().contains(Strings.getString(texts[4]))) {
			this.filterState.setName("");
			this.resetSelections();
			this.filterState.setSelections(selectedValues);
		}
		restore: {
			// A default account just selects the all entry in every box.
			if(account.isDefault()) {
				this.getStatusBox().setSelectedIndex(0);
				this.getTypeBox().setSelectedIndex(0);
				this.getDateBox().setSelectedIndex(0);
				this.getLevelBox().setSelectedIndex(0);
				this.getResourceBox().setSelectedIndex(0);
				if (flag == 0) {
					break restore;
				}
			}
			ArrayList<String> filterSelections = account.getSelections();
			// For a non-editable JComboBox, a saved value that is not among its items leaves that
			// box's selection unchanged.
			this.getStatusBox().setSelectedItem(filterSelections.get(FilterType.STATUS.ordinal()));
			this.getTypeBox().setSelectedItem(filterSelections.get(FilterType.TYPE.ordinal()));
			this.getDateBox().setSelectedItem(filterSelections.get(FilterType.DATE.ordinal()));
			this.getLevelBox().setSelectedItem(filterSelections.get(FilterType.LEVEL.ordinal()));
			this.getResourceBox().setSelectedItem(filterSelections.get(FilterType.RESOURCE.ordinal()));
			// The stored slots are replaced by the account's selections even where a box could not
			// show the value.
			selectedValues.clear();
			selectedValues.addAll(filterSelections);
		}
		// Cleared on every path, so later selection changes are applied again.
		this.updating = false;
	}
	
	/**
	 * Setup the default values for the filters (these are the "any" values)
	 */
	public void setDefaultValues() {
		DocumentView documentView = SPVFrame.getDocument();
		// Every slot receives the description of the default any-value range, rather than the all
		// labels that resetSelections uses.
		selectedValues.set(FilterType.STATUS.ordinal(), documentView.describe(filterRanges));
		selectedValues.set(FilterType.TYPE.ordinal(), documentView.describe(filterRanges));
		selectedValues.set(FilterType.DATE.ordinal(), documentView.describe(filterRanges));
		selectedValues.set(FilterType.LEVEL.ordinal(), documentView.describe(filterRanges));
		selectedValues.set(FilterType.RESOURCE.ordinal(), documentView.describe(filterRanges));
	}
	
	/**
	 * Update the levels combo box
	 * @param levels
	 */
	public void updateLevels(int levels) {
		fillLevels(levels);
		fillResources();
	}
	
	/**
	 * Fill the levels combobox
	 */
	private void fillLevels(int noOfLevels) {
		int flag = FilterToolBar.flag;
		JComboBox levels = this.getLevelBox();
		levels.removeAllItems();
		levels.addItem(allLevelsLabel);
		levels.addItem(levelNoneLabel);
		// Levels are listed as numbers after the all and none entries; three levels give all,
		// none, 1, 2, 3, and a count of zero or less leaves only the first two.
		for (int i = 1; i <= noOfLevels; i++) {
			levels.addItem(String.valueOf(i));
			if(flag != 0) break;
		}
	}
	/**
	 * Fill the resource combobox
	 */
	private void fillResources() {
		int flag = FilterToolBar.flag;
		LinkedList<Record> records;
		try {
			records = SPVFrame.getDocument().getRecords();
		} catch (OutOfMemoryError error) {
	        throw error;
	    } catch (Exception e) {
	    	Log.error(texts[0]);
	    	return;
	    }
		LinkedList<String> users = new LinkedList<String>();
		collect: {
			for(Record record : records) {
				String resource = record.getResource();
				if(flag != 0) break collect;
				// Null, empty and repeated resource names are skipped; records with b, a, b and an
				// empty name give the list a, b.
				if(resource!=null && resource.length() > 0 && !users.contains(resource))
					users.add(resource);
			}
			// Sorted so the resources appear alphabetically after the all entry.
			Collections.sort(users);
		}
		JComboBox resourceBox = this.getResourceBox();
		// The box is emptied and rebuilt on each call, so a refill never repeats entries.
		resourceBox.removeAllItems();
		// Add "all resources" first
		resourceBox.addItem(allResourcesLabel);
		String resourceLabel;
		fill: {
			for(String user : users) {
				if(flag != 0) {
					resourceLabel = user;
					break fill;
				}
				resourceBox.addItem(user);
			}
			// Document resource labels get the texts[1] prefix plus a space, which lets
			// parseFilter tell them apart from plain record resources.
			resourceLabel = Strings.getString(texts[1]) + " ";
		}
		// Then add the resource labels of the document
		DocumentView documentView = SPVFrame.getDocument();
        // These follow the record resources in the order the set iterates, not sorted.
        Set<String> resources = documentView.getResourceLabels();
		Iterator<String> iter = resources.iterator();
		while(iter.hasNext()) {
			String resource = iter.next();
			resourceBox.addItem(resourceLabel+resource);
			if(flag != 0) break;
		}
	}
	
	/**
	 * The refresh and close callbacks do nothing for this toolbar.
	 */
	public void onRefresh() {
	}

	public void onClose() {
	}

	public void onFilterChanged(Entry entry, List<Entry> entries) {
		// Null or empty entry lists are ignored, and the level box is refilled only when a data
		// source was given.
		if (entries!=null && entries.size() > 0) {
			// Reload the levels from the data source
			reloading = true;
			if (dataSource != null ) {
				fillLevels(dataSource.getLevelCount());
			}
			reloading = false;
		}
	}
	
	/**
	 * Reload the resource list once records are loaded
	 */
	public void onRecordsLoaded(List<Record> records) {
		// Resources are rebuilt only when at least one record arrives; an empty or null list
		// leaves the box as it was.
		if (records!=null && records.size() > 0) {
			reloading = true;
			fillResources();
			reloading = false;
		}
	}

	/**
	 * These static methods give other classes in the package access to the toolbar's private
	 * owner, readiness check, applyFilter, reloading flag and parseFilter.
	 */
	static Owner getOwner(FilterToolBar filtertoolbar) {
		return filtertoolbar.owner;
	}

	static boolean checkReady(FilterToolBar filtertoolbar) {
		return filtertoolbar.isReady();
	}

	static void applyFilterTo(FilterToolBar filtertoolbar, FilterType type, LinkedList list) {
		filtertoolbar.applyFilter(type, list);
	}

    static boolean isReloading(FilterToolBar filtertoolbar) {
		return filtertoolbar.reloading;
    }

	static LinkedList parseFilterFor(FilterToolBar filtertoolbar, String s) {
		return filtertoolbar.parseFilter(s);
	}

	/**
	 * Returns the array from toCharArray unchanged unless it holds exactly one char, which is then
	 * XORed with 0x4b in place; the loop body always either returns or ends after one pass.
	 */
	private static char[] decodeChars(String encoded) {
		char[] c = encoded.toCharArray();
		int length;
		do {
			length = c.length;
			if (length != 1) {
				return c;
			}
		} while (length == 0);
		c[0] ^= 0x4b;
		return c;
	}

	/**
	 * Works on the given array in place: each char is XORed with one of five constants picked by
	 * its index modulo 5, and the result is interned so that equal strings share one instance.
	 */
	private static String decodeString(char[] encoded) {
		char[] decodedChars = encoded;
		int len = encoded.length;
		int i = 0;
		if (len > 0) do {
			char x;
			switch(i%5) {case 0: x = 0x0b; break;case 1: x = 0x19; break;case 2: x = 0x5f; break;case 3: x = 0x60; break;
				default: x = 0x4b;}
			decodedChars[i] = (char) (decodedChars[i] ^ x);
			i++;
		} while (i < len);
		return new String(decodedChars).intern();
	}

	public static int flag;
}

/*
 * Backs a Swing table with a two-level view of search results: each record whose id passes the
 * filter gets a group row, followed by one row per match of that record unless the group is
 * collapsed. All state is static, so every instance shares groups, columns, owner and selection,
 * and the last constructor call sets columns and owner. load must run before any row method, since
 * it fills the records and matches that rebuildGroups walks. Selection uses a full layout that
 * counts collapsed match rows too, while displayed rows skip them; indexOfSelected converts
 * between the two.
 */
package com.brabeza.options;

import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import com.brabeza.DocumentView;

public class ResultTableModel extends DefaultTableModel implements TableSelection {


    private static final String message = decode("".toCharArray());
    private static LinkedList matches = null;
    private static LinkedList<Group> groups = new LinkedList<Group>();
    private static LinkedList<com.brabeza.Record> records = null;
    private static Vector<Column> columns = null;
    private static boolean dirty = false;
    private static ViewOwner owner = null;
    /**
     * Parallel to the full layout: false for each group row, and for each match row a flag that is
     * true while its group is expanded, so next and previous selection skip group rows and
     * collapsed matches.
     */
    private static Vector<Boolean> matchFlags = null;
    /**
     * Row index in the full layout, collapsed matches included; -1 means nothing is selected.
     */
    private static int selectedRow = -1;

    public ResultTableModel(ViewOwner owner) {
        super();
        initColumns();
        this.owner = owner;
    }

    /**
     * Column 0 gets width 25, column 1 width 400 with alignment 2, and column 2 keeps width 60
     * with alignment 2; index 3 hits default and is skipped, so getColumnCount returns 3. Widths
     * are scaled only when the property flag is 1.
     */
    private void initColumns() {
        columns = new Vector<Column>(4);
        for (int i = 0; i < 4; i++) {
            int size = 60;
            int alignment = 4;
            boolean append = true;
            switch (i) {
                case 0:
                    size = 25;
                    break;
                case 1:
                    size = 400;
                    alignment = 2;
                    break;
                case 2:
                    alignment = 2;
                    break;
                default:
                    append = false;
            }
            if (append) {
                if (AppUtil.getPropertyFlag() == 1) {
                    size *= AppUtil.getScale();
                }
                columns.add(new Column(Column.TITLES[i], size, alignment, i));
            }
        }
    }

    public void load(DocumentView view, Vector ids) {
        matches = view.getMatches();
        records = SPVFrame.getDocument().getRecords();
        rebuildGroups(ids);
    }

    /**
     * Walks records in list order; a null ids vector keeps every record, otherwise records whose
     * id is absent are dropped. Matches join a group when their record id equals the group's, one
     * pass over all matches per kept record.
     */
    public void rebuildGroups(Vector ids) {
        groups.clear();
        matchFlags = new Vector<Boolean>();
        ListIterator li = records.listIterator();

        while (li.hasNext()) {
            com.brabeza.Record rec = (com.brabeza.Record) li.next();
            if (null != ids && !ids.contains(rec.getId())) {
                continue;
            }
            Group group = new Group(this, rec);
            matchFlags.add(false);
            ListIterator ri = matches.listIterator();
            while (ri.hasNext()) {
                com.brabeza.Match m = (com.brabeza.Match) ri.next();
                if (m.getRecord().getId().equals(rec.getId())) {
                    group.addMatch(m);
                    matchFlags.add(true);
                }
            }
            groups.add(group);
        }
        dirty = true;
    }

    /**
     * Returns an id only when row lands on a group row in the displayed layout, where a collapsed
     * group takes one row; a row among an expanded group's matches, or past the end, gives null.
     */
    public Integer getIdAt(int row) {
        int index = 0;
        ListIterator gi = groups.listIterator();
        while (gi.hasNext()) {
            Group group = (Group) gi.next();
            if (index++ == row) return group.getRecord().getId();

            if (!group.isCollapsed()) {
                index += group.getMatches().size();
                if (row < index) break;
            }
        }
        return null;
    }

    public boolean isGroupExpanded(Integer id) {
        ListIterator gi = groups.listIterator();
        while (gi.hasNext()) {
            Group group = (Group) gi.next();
            if (group.getRecord().getId().equals(id)) return !group.isCollapsed();
        }
        return false;
    }

    /**
     * index is advanced past the group row before the check, so it points at the group's first
     * match: with groups of 2 and 3 matches, toggling the second sets flags 4 to 6.
     */
    public void toggleGroup(Integer id) {
        int index = 0;
        ListIterator gi = groups.listIterator();
        while (gi.hasNext()) {
            Group group = (Group) gi.next();
            index += 1;
            int count = group.getMatches().size();

            if (group.getRecord().getId().equals(id)) {
                boolean isExpanded = !group.isCollapsed();
                // An expanded group collapses and its match flags turn false, or the reverse;
                // selection then moves on and the owner refreshes.
                group.setCollapsed(isExpanded);
                for (int i = index; i < (index + count); i++) {
                    matchFlags.setElementAt(!isExpanded, i);
                }
                dirty = true;

                setSelectedRow(nextSelectableRow());
                owner.refresh();
                return;
            } else {
                index += count;
            }
        }
    }

    public LinkedList<Group> getGroups() {
        return groups;
    }

    @Override
    public int getRowCount() {
        int rc = 0;
        boolean collapsed = false;

        ListIterator gi = groups.listIterator();
        while (gi.hasNext()) {
            rc++;

            Group group = (Group) gi.next();

            collapsed = group.isCollapsed();
            if (!collapsed) {
                rc += group.getMatches().size();
            }
        }
        dirty = false;
        return rc;
    }

    @Override
    public int getColumnCount() {
        return columns.size();
    }

    /**
     * Uses the displayed layout and returns the Record for a group row, the Match for a match row,
     * or null past the end.
     */
    public Object getRowObject(int row) {
        int index = 0;
        for (Group group : groups) {
            if (index++ == row) return group.getRecord();

            if (!group.isCollapsed()) {
                int matchSize = group.getMatches().size();

                int matchIndex = row - index;
                if (matchIndex < matchSize) {
                    return group.getMatches().get(matchIndex);
                } else {
                    index += matchSize;
                }
            }
        }

        return null;
    }

    @Override
    public Object getValueAt(int row, int column) {
        if (dirty) getRowCount();

        int index = 0;
        for (Group group : groups) {
            if (index++ == row) {
                com.brabeza.Record rec = group.getRecord();
                switch (column) {
                    case 0:
                        return rec.getMarker();
                    case 1:
                        return rec.getTitle();
                    case 2:
                        return rec.getDetails();
                    case 3:
                        return rec.getId();
                    default:
                        continue;
                }
            }

            if (!group.isCollapsed()) {
                int matchSize = group.getMatches().size();
                int matchIndex = row - index;
                if (matchIndex < matchSize) {
                    com.brabeza.Match match = group.getMatches().get(matchIndex);

                    // Match rows leave column 0 blank and answer column 5 with the Match itself,
                    // outside the three built columns.
                    switch (column) {
                        case 0:
                            return "";
                        case 1:
                            return match.getAccount().getText(1);
                        case 2:
                            return match.getDetails();
                        case 5:
                            return match;
                        default:
                            break;
                    }
                } else {
                    index += matchSize;
                }
            }
        }

        return null;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    public Column getColumn(int modelIndex) {
        return columns.elementAt(modelIndex);
    }

    /**
     * Compares by identity over the full layout, so only the same Match instance is found, even
     * inside a collapsed group.
     */
    private int indexOfMatch(com.brabeza.Match obj) {
        int rows = countRows();
        for (int i = 0; i < rows; i++) {
            if (getEntryAt(i) == obj) return i;
        }

        return -1;
    }

    /**
     * Non-Match arguments are ignored; a Match not in the groups leaves the selection unchanged
     * and is logged.
     */
    public void selectMatch(Object obj) {
        if (obj instanceof com.brabeza.Match) {
            int row = indexOfMatch((com.brabeza.Match) obj);
            if (row > -1) {
                selectedRow = row;
            } else {
                Log.write(message);
            }
        }
    }

    /**
     * Only rows holding a Match are accepted; group rows, -1 and rows past the end keep the
     * current selection.
     */
    public void setSelectedRow(int row) {
        Object obj = getEntryAt(row);
        if (obj instanceof com.brabeza.Match) {
            selectedRow = row;
        }
    }

    public int getSelectedRow() {
        return selectedRow;
    }

    public com.brabeza.Account getSelectedItem() {
        Object obj = getEntryAt(selectedRow);
        return obj != null && obj instanceof com.brabeza.Match ? ((com.brabeza.Match) obj).getAccount() : null;
    }

    public com.brabeza.Account selectNextItem() {
        setSelectedRow(nextSelectableRow());
        return getSelectedItem();
    }

    public com.brabeza.Account selectPreviousItem() {
        setSelectedRow(previousSelectableRow());
        return getSelectedItem();
    }

    public boolean isActive() {
        return true;
    }

    /**
     * Maps a full-layout row, ignoring collapse, to its Record or Match. The post-increment tests
     * against the group's row, then index counts it: with two matches per group, row 1 gives
     * get(0), row 2 gives get(1), row 3 fails, index becomes 3 and the next record is returned.
     */
    private Object getEntryAt(int row) {
        int index = 0;
        if (row > -1) {
            for (Group group : groups) {
                if (row == index) {
                    return group.getRecord();
                }

                LinkedList matches = group.getMatches();
                if (row <= index++ + matches.size()) {
                    return matches.get(row - index);
                }

                index += matches.size();
            }
        }
        return null;
    }

    private int countRows() {
        int rows = 0;
        for (Group group : groups) {
            rows += 1 + group.getMatches().size();
        }
        return rows;
    }

    private int nextSelectableRow() {
        // From -1 nothing is searched, and with no later true flag the row stays, so selection
        // never wraps.
        if (selectedRow > -1 && selectedRow < matchFlags.size() - 1) {
            for (int i = selectedRow + 1; i < matchFlags.size(); i++) {
                boolean isMatch = matchFlags.elementAt(i).equals(Boolean.TRUE);
                if (isMatch) return i;
            }
        }
        return selectedRow;
    }

    private int previousSelectableRow() {
        // Requires selectedRow above 1 because row 0 is always a group row, so from row 1 there is
        // no earlier match.
        if (selectedRow > 1 && selectedRow < matchFlags.size()) {
            for (int i = selectedRow - 1; i >= 0; i--) {
                boolean isMatch = matchFlags.elementAt(i).equals(Boolean.TRUE);
                if (isMatch) return i;
            }
        }
        return selectedRow;
    }

    /**
     * Counts each group row and the matches of expanded groups up to the selected entry; returns
     * -1 if that entry is a record, sits in a collapsed group, or nothing is selected.
     */
    public int indexOfSelected() {
        int index = 0;
        Object obj = getEntryAt(selectedRow);
        for (Group group : groups) {
            index += 1;
            if (!group.isCollapsed()) {
                LinkedList matches = group.getMatches();
                int realIndex = matches.indexOf(obj);
                if (realIndex > -1) return index + realIndex;
                index += matches.size();
            }
        }
        return -1;
    }

    // Reverses the XOR masking of the string literal
    private static String decode(char[] chars) {
        for (int j = 0; j < chars.length; j++) {
            int b;
            switch (j % 5) {
                case 0:
                    b = 20;
                    break;
                case 1:
                    b = 110;
                    break;
                case 2:
                    b = 90;
                    break;
                case 3:
                    b = 25;
                    break;
                default:
                    b = 22;
                    break;
            }
            chars[j] ^= b;
        }
        return new String(chars).intern();
    }
}

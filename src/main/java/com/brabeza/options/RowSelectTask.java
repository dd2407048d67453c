/*
 * When the timer fires, queues on the Swing event thread a selection of the stored row in the
 * holder's table, at the view position of model column 1; a row of -1 does nothing.
 */
package com.brabeza.options;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

class RowSelectTask extends TimerTask {

    final int row;
    final TableHolder holder;

    RowSelectTask(TableHolder holder, int row) {
        this.holder = holder;
        this.row = row;
    }

    @Override
    public void run() {
        if (row != -1) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    holder.table.changeSelection(row, holder.table.convertColumnIndexToView(1), false, false);
                }
            });
        }
    }
}

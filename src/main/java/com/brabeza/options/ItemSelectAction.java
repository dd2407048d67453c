/*
 * Swing action that tells its selector to pick a fixed index. It then points the holder's table at
 * a new AccountRef built from the current account's id and the table's existing level. Finally it
 * refreshes the view for that table and clears the holder's selection.
 */
package com.brabeza.options;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ItemSelectAction extends AbstractAction {
    final ItemSelector selector;
    final int index; final TableHolder owner;
    ItemSelectAction( final TableHolder holder,
            final String str, final ItemSelector selector,
            final int idx )
        { super(str); this.selector = selector; owner = holder; index = idx; }
    public void actionPerformed( final ActionEvent e ) {
        selector.select(index);
        owner.table.setAccount( new AccountRef(TableHolder.getCurrentAccount( owner).getId(), owner.table
            .getLevel()) );
        owner.view.refresh( false, owner.table );
        TableHolder.clearSelection( owner );
    }
}

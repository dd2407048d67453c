/*
 * Swing action carrying the given label text; firing it calls SPVFrame.exitApplication and does
 * nothing with the event.
 */
package com.brabeza.options;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ExitAction extends AbstractAction {
    final ActionOwner owner;
    ExitAction( final ActionOwner holder, final String what )
        { super(what); owner = holder; }
    public void actionPerformed( final ActionEvent e )
        {  SPVFrame.exitApplication(); }
}

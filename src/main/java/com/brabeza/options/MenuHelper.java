/*
 * Gives the filter toolbar a context menu with a single item; choosing it calls the bar's reset.
 * The constructor attaches the menu itself, so creating the helper is enough.
 */
package com.brabeza.options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/** The toolbar's context menu: resets all filters. */
class MenuHelper implements ActionListener {
	final FilterToolBar bar;

	MenuHelper(FilterToolBar bar) {
		this.bar = bar;
		JPopupMenu menu = new JPopupMenu();
		JMenuItem reset = new JMenuItem("Reset filters");
		reset.addActionListener(this);
		menu.add(reset);
		bar.setComponentPopupMenu(menu);
	}

	public void actionPerformed(ActionEvent e) {
		bar.reset();
	}
}

package com.brabeza.options;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** The search line: the words, their scope and the search button. */
class SearchPanel extends JPanel {
	final JTextField searchField = new JTextField(20);
	final JComboBox<String> scopeBox = new JComboBox<String>(Searcher.SCOPES);

	SearchPanel(SearchAction action) {
		// Enter in the field and the button both run the same search action.
		searchField.addActionListener(action);
		add(searchField);
		add(scopeBox);
		add(new JButton(action));
	}
}

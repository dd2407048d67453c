/*
 * Runs a search over the current document when fired: cleans the search field's text, passes it to
 * the shared searcher with the selected scope and a formatter for the configured date pattern, and
 * shows the results in view 7 or reports a message when there are none.
 */
package com.brabeza.options;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class SearchAction extends AbstractAction {

    final SPVFrame frame;

    SearchAction(SPVFrame frame, String str, Icon icon) {
        super(str, icon);
        this.frame = frame;
    }

    private static final String message = decode("".toCharArray());

    public void actionPerformed(ActionEvent e) {

        // Checked before beginWait, so returning here leaves no wait state to end.
        if (null == SPVFrame.getDocument()) {
            Log.report(message);
            return;
        }

        SPVFrame.beginWait();

        String searchBy = SPVFrame.getSearchPanel().searchField.getText();
        // An empty field skips the search but still reaches endWait.
        if (searchBy.length() > 0) {

            // Commas and double quotes become spaces before trimming, so "a,b" becomes a b.
            String searchText = searchBy.replace(',', ' ').replace('"', ' ').trim();

            int scope = SPVFrame.getSearchPanel().scopeBox.getSelectedIndex();

            // The frame's source is set from the document before the search runs.
            SPVFrame.setSource(SPVFrame.getDocument().getSource());

            String configPattern = Config.getInstance().getDatePattern();

            Vector results = SPVFrame.getSearcher().search(searchText, scope, DateFormatter.forPattern(configPattern), SPVFrame.getDocument());

            if (results.size() != 0) {

                SPVFrame.showView(7, new SearchResult(results, 0, -1));

            } else {
                Log.report(message);
            }
        }

        SPVFrame.endWait();

    }

    // Reverses the XOR masking of the string literal
    private static String decode(char[] chars) {
        for (int j = 0; j < chars.length; j++) {
            int b;
            switch (j % 5) {
                case 0:
                    b = 94;
                    break;
                case 1:
                    b = 8;
                    break;
                case 2:
                    b = 15;
                    break;
                case 3:
                    b = 55;
                    break;
                default:
                    b = 111;
                    break;
            }
            chars[j] ^= b;
        }
        return new String(chars).intern();
    }
}

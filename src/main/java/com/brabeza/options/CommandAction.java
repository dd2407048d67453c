/*
 * A Swing action that, when fired, looks up a localized string by a key built once at class load
 * and passes the result to AppUtil.runWithDefault.
 */
package com.brabeza.options;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CommandAction extends AbstractAction {

    final ActionOwner owner;

    CommandAction(ActionOwner owner) {
        this.owner = owner;
    }

    /**
     * Shared by every instance and computed when the class initializes, before any action can
     * fire.
     */
    private static final String message = decode("".toCharArray());

    public void actionPerformed(ActionEvent e) {
        AppUtil.runWithDefault(Strings.getString(message));
    }

    // Reverses the XOR masking of the string literal
    private static String decode(char[] chars) {
        for (int j = 0; j < chars.length; j++) {
            int b;
            // The mask value repeats every five characters, so positions 0, 5 and 10 all use 75.
            switch (j % 5) {
                case 0:
                    b = 75;
                    break;
                case 1:
                    b = 38;
                    break;
                case 2:
                    b = 53;
                    break;
                case 3:
                    b = 112;
                    break;
                default:
                    b = 20;
                    break;
            }
            chars[j] ^= b;
        }
        return new String(chars).intern();
    }

}

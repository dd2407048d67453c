/*
 * On any action, builds a message from three decoded labels and AppUtil's current value run
 * through Formatter.format, then passes it to AppUtil.runWithDefault. The labels are decoded once
 * at class load, so each event only assembles the text.
 */
package com.brabeza.options;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class InfoAction extends AbstractAction
{
   final InfoHost owner;
   private static final String[] labels = {
                                           decode("".toCharArray()),
                                           decode("".toCharArray()),
                                           decode("".toCharArray())
   };

   InfoAction(InfoHost _owner)
   {
      owner = _owner;
   }

   public void actionPerformed(ActionEvent e)
   {
      StringBuffer sb = new StringBuffer();
      // The message order is: label 0 localized through Strings.getString, then label 2 and label
      // 1 used raw, then the formatted value. Only label 0 is looked up.
      sb.append(Strings.getString(labels[0])).append(labels[2]);
      sb.append(labels[1]).append(Formatter.format(AppUtil.getCurrentValue()));
      AppUtil.runWithDefault(sb.toString());
   }

   // XOR-decodes a string with a repeating five-value key.
   private static String decode(char[] arr) {
     // Uses the same in-place scheme as the other decode methods, but with its own key values, so
     // strings encoded for one class cannot be decoded by another.
     for (int i = 0; i < arr.length; ++i) {
       switch (i % 5) {
         case 0:
           arr[i] = (char)(arr[i] ^ 79);
           break;
         case 1:
           arr[i] = (char)(arr[i] ^ 110);
           break;
         case 2:
           arr[i] = (char)(arr[i] ^ 99);
           break;
         case 3:
           arr[i] = (char)(arr[i] ^ 50);
           break;
         default:
           arr[i] = (char)(arr[i] ^ 111);
  }
  }

    return new String(arr).intern();
}
}

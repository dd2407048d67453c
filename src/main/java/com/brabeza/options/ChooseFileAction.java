/*
 * Handles an action event from a file chooser and ignores any event whose command does not match a
 * decoded command string. For a match, it stores the selected file's absolute path in SPVFrame's
 * shared chosen path, replaces that with what the owner frame's validatePath returns, and then
 * opens it through the frame. If validation gives null, a RefreshTask is scheduled on SPVFrame's
 * timer to run after 100 ms, and the method returns early only when Strings.mode is 0.
 */
package com.brabeza.options;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

class ChooseFileAction extends AbstractAction
   {
      final ChooserHost owner;
      /**
       * Decoded once at class load; decode rewrites the array it is given in place.
       */
      private static final String command = decode("".toCharArray());

      ChooseFileAction(ChooserHost _owner)
      {
         owner = _owner;
      }

      public void actionPerformed(ActionEvent e)
      {
         if (e.getActionCommand().equals(command))
         {
            JFileChooser chooser = (JFileChooser) e.getSource();
            SPVFrame.setChosenPath(chooser.getSelectedFile().getAbsolutePath());
            // The raw path is stored first so validatePath reads it back through getChosenPath,
            // and its result overwrites the stored value, possibly with null.
            SPVFrame.setChosenPath(owner.frame.validatePath(SPVFrame.getChosenPath()));
            if (SPVFrame.getChosenPath() == null)
            {
               // Retry later when the chosen path could not be used
               SPVFrame.getTimer().schedule(new RefreshTask(owner.frame), 100);
               // When mode is not 0, control falls through and openChosenPath runs with the chosen
               // path still null.
               if (Strings.mode == 0)
               {
                  return;
               }
            }
            owner.frame.openChosenPath();
         }

      }

      // XOR-decodes a string with a repeating five-value key.
      private static String decode(char[] arr) {
        // The key value is picked by the index mod 5, so indices 0, 5 and 10 share one value. The
        // array is changed in place, and the result is interned so equal strings share one
        // instance.
        for (int i = 0; i < arr.length; ++i) {
          switch (i % 5) {
            case 0:
              arr[i] = (char)(arr[i] ^ 34);
              break;
            case 1:
              arr[i] = (char)(arr[i] ^ 20);
              break;
            case 2:
              arr[i] = (char)(arr[i] ^ 56);
              break;
            case 3:
              arr[i] = (char)(arr[i] ^ 89);
              break;
            default:
              arr[i] = (char)(arr[i] ^ 101);
        }
    }

      return new String(arr).intern();
  }
  }

/*
 * Accepts every directory, and accepts any other entry only when its canonical path matches the
 * path matcher SPVFrame gives for the host's frame.
 */
package com.brabeza.options;

import java.io.File;
import java.io.FilenameFilter;

class ChooserFileFilter implements FilenameFilter
{
   final ChooserHost host;

   ChooserFileFilter(ChooserHost _host)
   {
      host = _host;
   }

   public boolean accept(File dir, String name)
   {
      File toTest = new File(dir, name);
      if (toTest.isDirectory())
      {
         return true;
      }
      String pathname = null;
      try
      {
         // Any exception while resolving the canonical path rejects the entry instead of passing
         // it to the matcher.
         pathname = toTest.getCanonicalPath();
      }
      catch (Exception ex)
      {
         return false;
      }
      if (SPVFrame.getPathMatcher(host.frame).matches(pathname))
      {
         return true;
      }
      return false;
   }
}

/*
 * Translator that keeps nothing and returns every looked-up value unchanged, ignoring the root
 * path.
 */
package com.brabeza.options;

public class PassThroughTranslator extends Translator {
   @Override
   public void store(String attribute, String value)
   {
   }

   @Override
   public String lookup(String rootPath, String value)
   {
      return value;
   }
}

package Utility.ValueCalculator;

import java.util.Hashtable;

/**
 * ConfigWare calculator object
 * Calculate the NAME or VALUE of a property in a text file.
 * For example for the line "LOGLEVEL = JRSIFDEAL" the property NAME is LOGLEVEL and the VALUE is JRSIFDEAL.
 */
public class CalcValueOfProperty extends ValueCalculator {

   /**
    * Store the whole line of each property in the text file.
    * LOGLEVEL = JRSIFDEAL
    * The key is the text after the '=' sign ("JRSIFDEAL") and the value is the whole trimmed line.
    */
   private Hashtable keepValue = new Hashtable();

   /**
    * Used to return the stored line for a given label.
    */
   protected Object calcValue(String keywords) throws Exception {
      return keepValue.get(keywords.trim());
   }


   /**
    * Returns the text after the first '=' sign and stores the whole line for it.
    * Comment lines and lines without '=' give null.
    */
   protected Object calcLabel(Object keywords) throws Exception {
      String labelString = keywords.toString();

      // if this line is a comment then return null
      if (labelString.trim().startsWith("#"))
         return null;

      // if no equal sign in line then return null
      if (labelString.indexOf('=') == -1)
         return null;

      // store name in a temp (in order to store it in the hash after we have the value)
      labelString = labelString.substring(labelString.indexOf('=')+1).trim();

      // store the trimmed line for this name
      keepValue.put(labelString, keywords.toString().trim());
      return labelString;
   }

   /**
    * Clears the stored lines as well as the entries of the base class.
    */
   public void resetValueEntrys() {
      keepValue.clear();
      super.resetValueEntrys();
   }

   public Object findLabel(Object value) {
      if (value instanceof String)
         if (((String)(value)).equals(""))   // if getting entry 0 which is forced by the mask
           return null;
      return super.findLabel(value);
   }

   public Object clone() {
      CalcValueOfProperty cvop=(CalcValueOfProperty)(super.clone());
      cvop.keepValue=(Hashtable)keepValue.clone();
      return cvop;
   }

   // Constructor - setup various variables needed for proper operation
   public CalcValueOfProperty() {
      isMandatory = OPTIONAL;
      emptyValues.addElement("");
   }

}

/*
 * Handles property lines. calcValue trims the text, calcLabel rejects comment lines starting with
 * '#' and lines without '=' by returning null, and findLabel maps an empty string to null before
 * deferring to the superclass.
 */
package Utility.ValueCalculator;

public class CalcProperty extends ValueCalculator {

   public Object findLabel(Object label){
      if(label instanceof String){
         String value = (String)label;
         if(value.equals(""))
            return null;
      }
      return super.findLabel(label);
   }

   protected Object calcValue(String value) throws Exception {
      return value.trim();
   }
   protected Object calcLabel(Object object) throws Exception {
      String str = object.toString().trim();
      if(str.startsWith("#"))
         return null;
      if(str.indexOf('=') == -1)
         return null;
      else
         return object.toString().trim();
   }
   
   public CalcProperty(){
	this.isMandatory=OPTIONAL;
	emptyValues.addElement("");
    }

}

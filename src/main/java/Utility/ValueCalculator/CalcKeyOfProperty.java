package Utility.ValueCalculator;

import java.util.Hashtable;

/**
 * This calculator takes the key of each line of a property text file
 * and keeps the whole line under that key in "keepValue".
 */
public class CalcKeyOfProperty extends ValueCalculator {

        private Hashtable keepValue = new Hashtable();

	/**
	 * Convert a screen representaion to an internal one
	 */
	protected Object calcValue(String view) throws Exception {
		return( keepValue.get(view.trim()) );
	}
  
	/**
	 * Convert a internal representaion to an visible one
	 */
	protected Object calcLabel(Object value) throws Exception {
		String string = value.toString();
		int begin = string.indexOf('=');
		if( string.trim().startsWith("#") || begin==-1)
		  return null;
		
		String key = string.substring(0,begin).trim();
		keepValue.put(key, value.toString().trim());
		return key;
	}

	public void resetValueEntrys() {
	  keepValue.clear();
	  super.resetValueEntrys();
	}

	 /**
	  * This methode searchs for the label of "value".
	  * @param value The string or object to search for.
	  * @returns null for an empty string, otherwise the result of the base lookup.
	  */
	 public Object findLabel( Object value ) {
	   if( value instanceof String && ((String)value).equals("") ) 
	     return null;
	  return super.findLabel(value);
	 }
    
	public Object clone() {
	  CalcKeyOfProperty c = (CalcKeyOfProperty) super.clone();
	  c.keepValue =(Hashtable)keepValue.clone();
	  return c;
	}
	public CalcKeyOfProperty(){
		isMandatory = OPTIONAL;
		emptyValues.addElement("");
        }
}

/*
 * Validates and edits integer text for an input field. calcValue accepts a string only if it fits
 * the length limit and parses as an int, and calcLabel rechecks a stored value the same way.
 * calcAutoText filters each keystroke: it trims digits until the number fits an int, and it
 * reverts to the previous text on anything unparsable.
 */
package Utility.ValueCalculator;

public class CalcInteger extends ValueCalculator
	implements java.io.Serializable 
{

	/**
	 * Convert a screen representaion to an internal one.
	 */
	public Object calcValue(String view, int max)
	throws IllegalValueException
	{
	        // A null view is not accepted.
		if( view == null )
		  throw new IllegalValueException( ErrorMessage.keywords[ErrorMessage.nullStr]);
		
		if( view.length() > max )
		  throw new IllegalValueException( ErrorMessage.keywords[ErrorMessage.overlongStr] );
		
		try {
		  Integer.parseInt(view);
		}
		catch(NumberFormatException nfe){
		  throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.illegalNum]);
		}
		
		// The internal value is the validated string itself, not an Integer.
		return view;
	}

	/**
	 * Convert a internal representaion to an visible one.
	 */
	public String calcLabel(Object value, int max)
	throws IllegalValueException
	{
		if( ! (value instanceof String) )
		  throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.notString]);
		
		try {
		  return calcValue(value.toString(), max).toString();
		}
		catch (IllegalValueException e) {
		  throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.illegalValue]);
		}
	}

	/**
	 * Verify an entered string. The ValueCalculator calls it for autoText.
	 */
	public String calcAutoText(String oldS, String newS)
	{
		if( newS.equals("") )return "";

		int startPosition = getPosition();
		newS = newS.trim();
		if( newS.equals("-") )return newS;

		try {
		      // Parsing as long lets values just past the int range be caught, so "2147483648" is
		      // cut to "214748364". Non-numeric text, or text too long even for a long, goes to
		      // the catch, and the old text is kept with the cursor moved back one.
		      long value = Long.parseLong(newS);
		      while( value > Integer.MAX_VALUE || value < Integer.MIN_VALUE) {
			  newS = newS.substring(0, newS.length() - 1);
			  value = Long.parseLong(newS);
		      }
                }
		catch (NumberFormatException e) {
			startPosition--;
			newS = oldS;
		}
		setPosition(startPosition);
		return newS;
	}

	public String finalFix(String view)
	throws IllegalValueException {
          try {
            return super.finalFix(view); 
          } 
          catch( Exception e ) {
	    throw new IllegalValueException("The string must be an integer");       
          }         
	}
	public CalcInteger() {
		isMandatory = MANDATORY;
		emptyValues.addElement("");
	}
}

package Utility.ValueCalculator;

import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * This class models a decimal number. The number is internally stored as a String. It is a 
 * method that transforms a number in the machine format in a string and back.
 */
public class CalcDecimal extends ValueCalculator implements Serializable {

	/**
	 * The string containing decimal intervals of values.<br>
	 */
	private String range = "";
	
	/**
	 * Transforms a string in a decimal number; at the same time, it performs a check 
	 * over theInput; if this cannot be correctly translated in a decimal number, it 
	 * throws an exception with an appropriate message. If the input is in the range, 
	 * the method returns it (the internal representation of a decimal number is a 
	 * string). <br>
	 * @param theInput A String representing the decimal number.<br>
	 * @return An Object.<br>
	 * @exception IllegalValueException If theInput does not represent a valid decimal number.<br>
	 */
	public Object calcValue (String theInput, int length) throws IllegalValueException {
		if (theInput == null) {
			throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.nullStr]);
		}/* theInput != null => check its length */
		else if (theInput.length() > length) {
			throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.overlongStr]);
		}
		try {
			if (checkNumber (theInput, false))
				return theInput;
			else
				throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.illegalNum]);
		}
		catch (IllegalValueException e) {
			throw new IllegalValueException (e.getMessage());
		}
	}
	
	/**
	 * Transforms  a number in an equivalent printable number; at the same time, it performs a 
	 * check over theInput; if this cannot be correctly translated in a decimal number, it 
	 * throws an exception with an appropriate message. If the input is in the range, 
	 * the method returns it (the internal representation of a decimal number is a 
	 * string). <br>
	 * @param theInput A String representing the decimal number.<br>
	 * @return A printable String that represents the number.<br>
	 * @exception IllegalValueException If theInput does not represent a valid decimal number.<br>
	 */
	public String calcLabel (Object theInput, int length) throws IllegalValueException {
		if (!(theInput instanceof String)) {
			throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.notString]);
		}
		try {
			return calcValue (theInput.toString(), length).toString();
		}
		catch(IllegalValueException e) {
			throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.illegalValue]);
		}
	}

	/**
	 * Auxiliary method used to check whether the string theInput is a valid  
	 * integer within the range. If theInput does not correspond to a valid integer, 
	 * an IllegalValueException is thrown. If the string is not in the range of 
	 * admitted values, false is returned. If the option goAhead is true, 
	 * only the upper bound of each interval is checked.<br>
	 * @param theInput A String supposed to represent a decimal.<br>
	 * @param goAhead A boolean. If goAhead is true, only the upper bound is checked.<br>
	 * @return A boolean.<br>
	 */
	private boolean checkNumber (String theInput, boolean goAhead) throws IllegalValueException {
		String newRange;
		if (  (range == null) || (range.equals("")) || (range.equals("<>"))  ) 
			try {
				Integer.parseInt(theInput);
				return true;
			}catch(NumberFormatException e) {
				throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.illegalNum]);
			}
		else
			newRange = range.substring(1, range.length()-1); // Omit '<' and '>'
		StringTokenizer st = new StringTokenizer (newRange, ",");
		String token = "";
		while (st.hasMoreTokens()) {
			token = st.nextToken();
			try {
				if (inRange (token, Integer.parseInt (theInput), goAhead)) {
					return true;
				}	
			}catch (NumberFormatException e) {
				throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.general]);
			}catch (IllegalValueException e1) {
				return false;
			}
		}
		return false;
	}
	
	/**
	 * Auxiliary method used to check whether the integer theInput is in the range  
	 * corresponding to the string token. An IllegalValueException is thrown  
	 * if the bounds of the range "x-y" are not valid integers; a NumberFormatException
	 * is thrown if the string token is a single value that is not a valid integer.
	 * If the option goAhead is true, only the upper bound is checked.<br>
	 * @param token A String containing a range of decimals on the form "x-y", 
	 * with x and y decimals.<br>
	 * @param theInput An integer that corresponds to the input to be checked.<br>
	 * @param goAhead A boolean. If goAhead is true, only the upper bound is checked.<br>
	 * @return true if theInput is in the range token.<br>
	 */
	private boolean inRange (String token, int theInput, boolean goAhead) 
											throws IllegalValueException {
		int i, j;
		int h = token.indexOf ("-", 1);
		if (h == -1)
			return(theInput == Integer.parseInt (token));
		try {
			i = Integer.parseInt (token.substring (0, h));
			j = Integer.parseInt (token.substring (h+1));
		}catch (NumberFormatException e) {
			throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.illegalMask]);
		}
		if (goAhead) {
			// Accept the value only if it is lower than the maximum in the range
			// and it is not negative when the minimum is not negative
			if ( (theInput < 0) && (i >= 0) )
				return false;
			return theInput <= j;
		}
		// else: standard behavior
		return ((theInput >= i) && (theInput <= j));
	}

	/**
	 * Method that is called at every key event. It performs an autocheck over 
	 * theInput; if this cannot be a valid integer, it returns oldValue; 
	 * otherwise, it returns theInput.<br>
	 * @param oldValue The string to be returned if theInput is not a valid decimal.<br>
	 * @param theInput The string to be checked.<br>
	 * @return A corrected String. If the current string does not correspond to a correct 
	 * decimal number, it returns the previous value; otherwise it returns theInput.<br>
	 */
	public String calcAutoText (String oldValue, String theInput) {
		// If theInput = "", the method returns without mofifying the position.
		if (theInput.equals("")) {
			return theInput;
		}
		int oldPosition = getPosition();
		boolean end = false;
		String answer = theInput.trim();

		// At each stage, the last char is deleted,
		// and the existance of a valid number is checked
		while (!end) {
			try {
				if (answer.startsWith ("-"))
					end = checkNumber("-2147483648", true); // ~ d = - 2^31
				else
					end = checkNumber (answer, true);
			} catch(IllegalValueException e) {
				end = true;
				oldPosition--;
				answer = oldValue;
			}
			// If not corret, delete the last digit
			if (!end)
				answer = answer.substring (0, answer.length() - 1);
		}
		setPosition(oldPosition);
		return answer;
	}

	/**
	 * Method that is called at the commit time. It performs a check over theInput; 
	 * if this cannot be correctly translated in a decimal number, it throws an exception 
	 * with an appropriate message.<br>
	 * @param theInput String The string to be checked.<br>
	 * @return String The string to be stored.<br>
	 * @exception IllegalValueException If the string is not correct.<br>
	 */
	public String finalFix (String theInput) throws IllegalValueException {
		try {
			return super.finalFix (theInput);
		} catch (Exception e) {
			String error = "The characters in the string must be integers";
			if ( range != null && !range.equals("") && !range.equals("<>") )
				error = error + " in the range " + range;
			throw new IllegalValueException (error);
		}
	}

	/**
	 * Returns a copy of this CalcDecimal.<br>
	 * @return A CalcDecimal.<br>
	 */
	public Object clone() {
		CalcDecimal temp = (CalcDecimal) super.clone();
		temp.range = range;
		return temp;
	}

	/**
	 * Class constructor.<br>
	 * @param range The String containing decimal intervals of values.<br>
	 */
	public CalcDecimal (String range) {
		this.range = range;
		isMandatory = MANDATORY;
		emptyValues.addElement ("");
	}
}

package Utility.ValueCalculator;

import java.io.Serializable;

/**
 * This class models an integer number represented in hexadecimal, only 4 digits, without 
 * sign and without the 0x. The hex-label is internally stored as a String.
 */
public class CalcHexInteger extends ValueCalculator implements Serializable {

	final int LABEL_LENGTH = 4;
	
	/**
	 * Transforms a string that contains a hexadecimal number in its decimal representation.<br>
	 * @param theInput A String representing the number.<br>
	 * @return A decimal number.<br>
	 * @exception IllegalValueException If the string does not represent a valid 
	 * hex-string.<br>
	 */	
	public Object calcValue (String theInput, int length) throws IllegalValueException {
		if (theInput == null) {
			throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.nullStr]);
		}/* theInput != null => check its length */
		else if (theInput.length() != LABEL_LENGTH || theInput.startsWith ("-")) {
			throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.general]);
		}
		int i;
		try {
			i = Integer.parseInt (theInput, 16);
		} catch (NumberFormatException e) {
			throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.illegalNum]);
		}
		// The valid interval is 0-0xFFFF
		if (i<0 || i>0xFFFF) {
			throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.illegalNum]);
		}
		return new StringBuffer("").append(i).toString();
	}

	/**
	 * Transforms a number in its hexadecimal representation.<br>
	 * @param theInput An Object representing the number.<br>
	 * @return A hexadecimal number.<br>
	 * @exception IllegalValueException If the Object does not represent a valid 
	 * hex-string.<br>
	 */	
	public String calcLabel (Object theInput, int length) throws IllegalValueException {
		if (!(theInput instanceof String)) {
			throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.notString]);
		}
		
		String temp = "0000";
		int i;
		try {
			i = Integer.parseInt (theInput.toString());
		} catch (NumberFormatException e) {
			throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.illegalValue]);
		}
		if (i<0 || i>0xFFFF) {
			throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.illegalValue]);
		}
		String temp2 = temp + Integer.toHexString(i);
		return temp2.substring(temp2.length()-LABEL_LENGTH, temp2.length()).toUpperCase();
	}

	/**
	 * Method that is called at every key event. It performs an autocheck over 
	 * theInput; if this cannot be a valid integer, it returns oldValue; 
	 * otherwise, it returns theInput.<br>
	 * @param oldValue The string to be returned if theInput is not a valid integer.<br>
	 * @param theInput The string to be checked.<br>
	 * @return A corrected String.<br>
	 */
	public String calcAutoText (String oldValue, String theInput) {
		if (theInput.equals("")) {
			return "";
		}
		int oldPosition = getPosition();
		String answer = theInput.trim();
		try {
			if (answer.startsWith ("-"))
				throw new NumberFormatException();
			int i = Integer.parseInt (answer, 16);
			if (i<0)
				throw new NumberFormatException();
		} catch(NumberFormatException e) {
			oldPosition--;
			setPosition (oldPosition);
			return oldValue;
		}
		while (answer.length()>LABEL_LENGTH)
			answer = answer.substring(0, answer.length()-1);
		setPosition(oldPosition);
		return answer.toUpperCase();
	}

	/**
	 * Method that is called at the commit time. It performs a check over theInput; 
	 * if this cannot be correctly translated in a hex-string, it throws an exception 
	 * with an appropriate message.<br>
	 * @param theInput String The string to be checked.<br>
	 * @return A String.<br>
	 * @exception IllegalValueException If the string is not correct.<br>
	 */	
	public String finalFix (String theInput) throws IllegalValueException {
		if (!findEmptyValue (theInput)) {
			// The string is padded with leading zeros
			int i = LABEL_LENGTH - theInput.length();
			if (i != 0)
				while (i > 0) {
					theInput = "0" + theInput;
					i--;
				}
		}
		try {
			return super.finalFix (theInput);
		}catch (Exception e) {
			throw new IllegalValueException ("You must provide four hexadecimal digits, in the range 0000-FFFF");
		}
	}

	/**
	 * Class constructor.<br>
	 */
	public CalcHexInteger () {
		isMandatory = MANDATORY;
		emptyValues.addElement ("");
	}
}

package Utility.ValueCalculator;

import java.io.Serializable;
import java.math.BigInteger;

/**
 * This class models an hexadecimal number. The number is internally stored as a String.
 */
public class CalcHexadecimalNumber extends ValueCalculator implements Serializable {

	/**
	 * Transforms a string in an hexadecimal number.<br>
	 * @param theInput A String representing the hexadecimal number, starting with 0x.<br>
	 * @return An Object.<br>
	 * @exception IllegalValueException If the string does not represent a valid hexadecimal 
	 * number.<br>
	 */
	public Object calcValue (String theInput, int length) throws IllegalValueException {
		if (theInput == null) {
			throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.nullStr]);
		}/* theInput != null => check its length */
		else if (theInput.length() > length) {
			throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.overlongStr]);
		}
		try {
			if (theInput.substring(0, 2).equals ("0x") && new BigInteger (theInput.substring(2), 16).signum()>=0)
				// Returned value is without the 0x
				return theInput.substring(2);
			else
				throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.illegalNum]);
		} catch (NumberFormatException e) { 
			throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.illegalNum]);
		} catch (StringIndexOutOfBoundsException e2) {
			throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.general]);
		}
	}
	
	/**
	 * Transforms the internal hexadecimal digits in a printable number starting with 0x.<br>
	 * @param theInput A String containing the hexadecimal digits.<br>
	 * @return An printable String that represents the input.<br>
	 * @exception IllegalValueException If theInput does not represent a correct internal representation.<br>
	 */
	public String calcLabel (Object theInput, int length) throws IllegalValueException {
		if (theInput == null) {
			throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.illegalValue]);
		}/* theInput != null => check its type */
		else if (!(theInput instanceof String)) {
			throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.notString]);
		}
		String returnedString = theInput.toString();
		try {
			if (new BigInteger(returnedString, 16).signum()<0)
				throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.illegalValue]);
			return "0x" + returnedString.toUpperCase();
		} 
		catch (NumberFormatException e) {
			throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.illegalValue]);
		}
	}

	/**
	 * Method that is called at every key event. It performs an autocheck over 
	 * theInput; if this cannot be a valid integer, it returns oldValue; 
	 * otherwise, it returns theInput.<br>
	 * @param oldValue The string to be returned if theInput is not a valid decimal.<br>
	 * @param theInput The string to be checked.<br>
	 * @return A corrected String. If the current string does not correspond to a correct 
	 * hexadecimal number, it returns the previous value; otherwise it returns theInput.<br>
	 */
	public String calcAutoText (String oldValue, String theInput) {
		// If theInput = "", the method returns without mofifying the position.
		if (theInput.equals("")) {
			return theInput;
		}
		int oldPosition = getPosition();
		String answer = theInput.trim();
		if (!answer.startsWith("0x")) {
			if (answer.startsWith("x")) {
				answer = "0" + answer;
				oldPosition++;
			} else if (answer.startsWith("0")) {
				answer = "0x" + answer.substring(1);
				oldPosition++;
			} else {
				answer = "0x" + answer;
				oldPosition = oldPosition+2;
			}
		}
		if (answer.equals("0x")) {
			setPosition(oldPosition);
			return answer;
		} else {
			try {
				calcValue(answer, size);
			} catch(IllegalValueException e) {
				oldPosition--;
				answer = oldValue;
			}
			setPosition(oldPosition);
			return answer;
		}
	}

	/**
	 * Method that is called at the commit time. It performs a check over theInput; 
	 * if this cannot be correctly translated in an hexadecimal number, it throws an exception 
	 * with an appropriate message.<br>
	 * @param theInput String The string to be checked.<br>
	 * @return String The string to be stored.<br>
	 * @exception IllegalValueException If the string is not correct.<br>
	 */
	public String finalFix (String theInput) throws IllegalValueException {
		try {
			return super.finalFix (theInput);
		}catch (Exception e) {
			throw new IllegalValueException ("The input must start with '0x' followed by hexadecimal digits");
		}
	}

	/**
	 * Class constructor.<br>
	 */
	public CalcHexadecimalNumber () {
		isMandatory = MANDATORY;
		emptyValues.addElement ("");
	}
}

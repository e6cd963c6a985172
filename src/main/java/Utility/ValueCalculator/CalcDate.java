package Utility.ValueCalculator;

import java.io.Serializable;
import java.sql.Date;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * This class models a date. The date is internally stored as a String, using the 
 * format ddmmyyyy. It is a method that transforms a date in the machine format in 
 * a string and back.
 */
public class CalcDate extends ValueCalculator implements Serializable {
	
	/**
	 * The string containing characters identifying date.<br>
	 */
	private String pattern = "";

	/**
	 * Transforms a string in a date.<br>
	 * @param theInput A String representing the date.<br>
	 * @return An Object.<br>
	 * @exception IllegalValueException If the string does not represent a valid date.<br>
	 */	
	public Object calcValue (String theInput, int length) throws IllegalValueException {
		if (theInput == null) {
			throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.nullStr]);
		}/* theInput != null => check its length */
		else if (theInput.length() > length) {
			throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.overlongStr]);
		}
		DateFormat sdf = new SimpleDateFormat(pattern);
		sdf.setTimeZone (TimeZone.getDefault());
		String answer = "";
		try {
			answer = new Date(sdf.parse(theInput).getTime()).toString();
		} 
		catch (Exception e) {
			throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.illegalDate]);
		}
		String day = "";
		String month = "";
		String year = "";
		int firstHyphen = answer.indexOf ('-');
		int secondHyphen = answer.indexOf ('-', firstHyphen+1);
		// Year
		if (pattern.indexOf("yyyy") != -1) {
			year = "" + Integer.parseInt (answer.substring(0, firstHyphen));
			if (year.length() == 0)
				year = "2000";
			else if (year.length() == 1)
				year = "200" + year;
			else if (year.length() == 2)
			{
				if (year.equals ("99"))
					year = "1999";
				else
					year = "20" + year;
			}
			else if (year.length() == 3)
				year = "2" + year;
		} 
		else {
			// This case has always a 2 digit length
			int y = Integer.parseInt (answer.substring(0, firstHyphen));
			if (y >= 1900)
				y -= 1900;
			y %= 100;
			if (y<10)
				year = "0" + y;
			else
				year = "" + y;
		}
		// Month
		month = answer.substring (firstHyphen+1, secondHyphen);
		if (month.length() == 1)
			month = "0" + month;
		// Day
		day = answer.substring (secondHyphen+1);
		if (day.length() == 1)
			day = "0" + day;
		return new StringBuffer().append (day).append (month).append (year).toString();	
	}

	/**
	 * Transforms a machine date in a printable string.<br>
	 * @param theValue An Object representing the date.<br>
	 * @return A printable String.<br>
	 * @exception IllegalValueException If the string does not represent a valid date.<br>
	 */	
	public String calcLabel (Object theValue, int length) throws IllegalValueException {
		if (theValue == null) {
			throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.illegalValue]);
		}/* theValue != null => check its type */
		else if (!(theValue instanceof String)) {
			throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.notString]);
		}
		String answer = theValue.toString();
		int i = 0;
		int j = 0;
		int k = 0;
		try {
			i = Integer.parseInt (answer.substring(0, 2));
			j = Integer.parseInt (answer.substring(2, 4)) - 1;
			k = Integer.parseInt (answer.substring(4));
		} 
		catch (StringIndexOutOfBoundsException e) {
			throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.illegalValue]);
		} 
		catch (NumberFormatException e1) {
			throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.illegalValue]);
		}
		if (k < 99) {
			k = 2000+k;
		} else if (k == 99) {
			k = 1999;
		}
		Calendar temp = new GregorianCalendar(k, j, i);
		DateFormat sdf = new SimpleDateFormat(pattern);
		sdf.setTimeZone (TimeZone.getDefault());
		return sdf.format(temp.getTime());
	}
	/**
	 * Method that is called at the commit time. It performs a check over theInput; 
	 * if this cannot be correctly translated in a date, it throws an exception 
	 * with an appropriate message.<br>
	 * @param theInput String The string to be checked.<br>
	 * @return String The string to be stored.<br>
	 * @exception IllegalValueException If the string is not correct.<br>
	 */
	public String finalFix (String theInput) throws IllegalValueException {
		// If the input is not provided
		if (findEmptyValue (theInput)) {
			// If the field is mandatory there is an exception
			if (this.getMandatory() == MANDATORY)
				throw new IllegalValueException ("Input required");
			// Else there is not an exception
			else 
				return theInput;
		}
		// Else the input is provided
		
		String input = theInput;
		
		try {
			String checkedDate;
			checkedDate = (String) calcValue (input, input.length());
			if (checkedDate == null)
				throw new Exception();
			checkedDate = calcLabel (checkedDate, checkedDate.length());
			if (checkedDate == null)
				throw new Exception();
			return checkedDate;
		}
		catch (Exception e) {
			throw new IllegalValueException ("The input must be in the format '" + pattern + "'");
		}
	}	
	
	/**
	 * Returns a copy of this CalcDate.<br>
	 * @return A CalcDate.<br>
	 */	
	public Object clone () {
		CalcDate temp = (CalcDate) super.clone();
		temp.pattern = pattern;
		return temp;
	}
	
	/**
	 * Class constructor.<br>
	 * @param pattern A String that represents the input template.<br>
	 */
	public CalcDate (String pattern) {
		this.pattern = pattern;
		isMandatory = MANDATORY;
		emptyValues.addElement ("");
		emptyValues.addElement (pattern);
	}
}

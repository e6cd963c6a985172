package Utility.ValueCalculator;

import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * This class models an interval of time. The time is internally stored as a long.
 */
public class CalcDurationTime extends ValueCalculator implements Serializable {

	/**
	 * An array of strings that contains the units time.<br>
	 */
	public static final String[]
		unitsOfTime = 
			{
				"Days",
				"Hours",
				"Minutes"
			};
			
	static final int DAYS = 0;
	
	static final int HOURS = 1;
	
	static final int MINUTES = 2;
	
	/**
	 * Transforms a string in an interval of time.<br>
	 * @param theInput A String representing the interval of time.<br>
	 * @return An Object.<br>
	 * @exception IllegalValueException If the string does not represent a valid 
	 * interval of time.<br>
	 */	
	public Object calcValue (String theInput) throws IllegalValueException {
		StringTokenizer st = new StringTokenizer (theInput);
		String token = "";
		int time;
		int index=0;
		try {
			time = Integer.parseInt (st.nextToken());
		} catch (Exception e) {
			throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.illegalTime]);
		}
		if (!st.hasMoreTokens())
			throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.illegalTime]);
		token = st.nextToken();
		while ( (index < unitsOfTime.length) && (!token.equals (unitsOfTime[index])) )
			index++;
		long l = 0;
		switch (index) {
			case DAYS: 
				l = (long) time*24*60*60*1000; 
				break;
			case HOURS: 
				l = (long) time*60*60*1000; 
				break;
			case MINUTES: 
				l = (long) time*60*1000; 
				break;
			default:
				throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.illegalTime]);
		}
		return new Long (l);
	}

	/**
	 * Class constructor.<br>
	 */
	public CalcDurationTime () {
		isMandatory = MANDATORY;
		emptyValues.addElement ("");
	}
}

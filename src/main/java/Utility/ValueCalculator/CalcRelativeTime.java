package Utility.ValueCalculator;

import java.io.Serializable;
import java.util.StringTokenizer;

/** This class is used for the calculation of the value / label of the RELATIVE TIME class.
 * @see ValueCalculator
 */
public class CalcRelativeTime extends ValueCalculator implements Serializable {
    /** Override the superclass method. Calculates the value of a RELATIVE TIME primitive.
     * @param value String.
     * @exception IllegalValueException the exception thrown when input format is illegal.
     */
    public Object calcValue (String value) throws IllegalValueException{
	int hours = 0;
	int minutes = 0;
	int seconds = 0;

	StringTokenizer st = new StringTokenizer (value, ":");
	try {
	    hours   = Integer.parseInt (st.nextToken());
	    minutes = Integer.parseInt (st.nextToken());
	    seconds = Integer.parseInt (st.nextToken());
	} catch (Exception e) {
	    throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.illegalTime]);
	}
	if (hours < 0 || minutes < 0 || minutes > 59 || seconds < 0 || seconds > 59)
	    throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.illegalTime]);
	return new Long(hours*60L*60*1000+minutes*60*1000+seconds*1000);
    }

    public CalcRelativeTime(){
	this.isMandatory=MANDATORY;
	emptyValues.addElement("");
    }
}

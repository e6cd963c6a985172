package Utility.ValueCalculator;

import java.io.Serializable;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/** This class is used for the calculation of the value / label of the ABSOLUTE TIME class:
 * a local date and time "dd.MM.yyyy HH:mm:ss" and its UNIX time in milliseconds.
 * @see ValueCalculator
 */
public class CalcAbsTime extends ValueCalculator implements Serializable {
    static final String pattern = "dd.MM.yyyy HH:mm:ss";

    /** Override the superclass method. Calculates the value of an ABSOLUTE TIME primitive.
     * @param value date and time, "dd.MM.yyyy HH:mm:ss".
     * @return milliseconds from the epoch as a Long.
     * @exception IllegalValueException the exception thrown when input format is illegal.
     */
    public Object calcValue (String value) throws IllegalValueException {
	if (value == null)
	    throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.nullStr]);
	SimpleDateFormat formatter = new SimpleDateFormat (pattern);
	formatter.setLenient (false);
	String s = value.trim();
	ParsePosition pos = new ParsePosition (0);
	Date date = formatter.parse (s, pos);
	if (date == null || pos.getIndex() != s.length())
	    throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.illegalDate]);
	return new Long (date.getTime());
    }

    /** Override the superclass method. Converts milliseconds from the epoch to "dd.MM.yyyy HH:mm:ss".
     */
    public Object calcLabel (Object o) throws IllegalValueException {
	if (!(o instanceof Long))
	    throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.valueTypeMismatch]);
	return new SimpleDateFormat (pattern).format (new Date (((Long) o).longValue()));
    }

    public CalcAbsTime(){
	this.isMandatory=MANDATORY;
	emptyValues.addElement("");
    }
}

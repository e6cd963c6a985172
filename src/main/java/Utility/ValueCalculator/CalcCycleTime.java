package Utility.ValueCalculator;

import java.io.Serializable;

/** This class is used for the calculation of the value of the CYCLE TIME class:
 * the day a scheduled task repeats on ("Any" or a day of the week, see
 * CalcStartTime.days) and its period in milliseconds: daily for "Any",
 * weekly for a day of the week.
 * @see ValueCalculator
 */
public class CalcCycleTime extends ValueCalculator implements Serializable {
    static final long DAY = 24L*60*60*1000;

    /** Override the superclass method. Calculates the value of a CYCLE TIME primitive.
     * @param day "Any" or a day of the week.
     * @return the period in milliseconds as a Long.
     * @exception IllegalValueException the exception thrown when the day is unknown.
     */
    public Object calcValue (String day) throws IllegalValueException {
	if (day == null)
	    throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.nullStr]);
	day = day.trim();
	if (day.equals (CalcStartTime.days[0]))
	    return new Long (DAY);
	for (int i = 1; i < CalcStartTime.days.length; i++)
	    if (day.equals (CalcStartTime.days[i]))
		return new Long (7*DAY);
	throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.illegalTime]);
    }

    public CalcCycleTime(){
	this.isMandatory=MANDATORY;
	emptyValues.addElement("");
    }
}

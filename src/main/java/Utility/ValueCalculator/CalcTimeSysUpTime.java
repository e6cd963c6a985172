/*
 * Rewrites an uptime text such as "2 days, 5 minutes" into the fixed form "2 day, 0 hour, 5
 * minute, 0 second.", using "0" for each unit that does not appear.
 */
package Utility.ValueCalculator;

public class CalcTimeSysUpTime extends ValueCalculator {

    public Object  calcValue( String  obj) throws IllegalValueException {
        String resultStr = "", days = "0", hours ="0", minutes = "0", seconds = "0";
        if (obj == null)
            throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.illegalValue]);
        if (! (obj instanceof String))
            throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.notString]);

        String string = obj.toString();

        try {
           // Days are the text from the start up to the character before "day"; any exception in
           // this block, such as "day" at the very start, becomes an IllegalValueException.
           int idx = string.indexOf("day");
           if (idx != -1)
              days = string.substring(0, idx-1).trim();
           int idx2 = string.indexOf("hour");
           if (idx2 != -1)
              hours = numberBefore(string, idx2);
           int idx3 = string.indexOf("minute");
           if (idx3 != -1)
              minutes = numberBefore(string, idx3);
           int idx4 = string.indexOf("second");
           if (idx4 != -1)
              seconds = numberBefore(string, idx4);
           resultStr = new StringBuffer().append(days).append(" day, ").append(hours).append(" hour, ").toString();
           resultStr = new StringBuffer().append(resultStr).append(minutes).append(" minute, ").append(seconds).toString();
           resultStr = new StringBuffer().append(resultStr).append(" second.").toString();
        } catch (Exception exp) {
            throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.illegalValue]);
        }
        return resultStr;
    }

    /**
     * Takes the word just before the unit: for the head "2 days, 5" it keeps the text after the
     * last space or comma, giving "5". The text is copied, not checked to be a number.
     */
    private static String numberBefore(String s, int unitIdx) {
        String head = s.substring(0, unitIdx).trim();
        int start = Math.max(head.lastIndexOf(' '), head.lastIndexOf(','));
        return head.substring(start + 1).trim();
    }

    public CalcTimeSysUpTime() {
        isMandatory  = MANDATORY;
        emptyValues.addElement("");
    }
}

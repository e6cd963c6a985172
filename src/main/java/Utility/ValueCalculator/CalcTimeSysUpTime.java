package Utility.ValueCalculator;

public class CalcTimeSysUpTime extends ValueCalculator {

    public Object  calcValue( String  obj) throws IllegalValueException {
        String resultStr = "", days = "", hours ="", minutes = "", seconds = "";
        if (obj == null)
            throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.illegalValue]);
        if (! (obj instanceof String))
            throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.notString]);

        String string = obj.toString();

        try {
           int idx = string.indexOf("day");
           if (idx != -1)
              days = string.substring(0, idx-1).trim();
           int idx2 = string.indexOf("hour");
           if (idx2 != -1)
              hours = string.substring(idx+4, idx2-1).trim();
           int idx3 = string.indexOf("minute");
           if (idx3 != -1)
              minutes = string.substring(idx2+5, idx3-1).trim();
           int idx4 = string.indexOf("second");
           if (idx4 != -1)
              seconds = string.substring(idx3+7, idx4-1).trim();
           resultStr = new StringBuffer().append(days).append(" day, ").append(hours).append(" hour, ").toString();
           resultStr = new StringBuffer().append(resultStr).append(minutes).append(" minute, ").append(seconds).toString();
           resultStr = new StringBuffer().append(resultStr).append(" second.").toString();
        } catch (Exception exp) {
            throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.illegalValue]);
        }
        return resultStr;
    }

    public CalcTimeSysUpTime() {
        isMandatory  = 16;
        emptyValues.addElement("");
    }
}

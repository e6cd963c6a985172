package Utility.ValueCalculator;

/**
 * This class enables the user to enter values that are consistent with the listed values,
 * or with the value calculator mask; also it enables the user to leave the field
 * empty
 */
public class ValueCalculatorExtend extends ValueCalculator {

    /**
     * Return the integer representing the corresponding value in line for the given
     * label. If no such value is existed then return null without throwing exception.
     * If there are listed values, it first tries findValue (from the vector);
     * if this fails, or there are no listed values, it tries to calculate the value
     * using method calcValue. Otherwise it fails.
     * If the input is one of the empty values, or the value is longer than size, it returns null
     */
    public Object findValue(String s) {

        if(findEmptyValue(s))
            return null;

        Object ret;
        if (values == null) {
            try {
                ret = calcValue(s);
            }
            catch (Exception e) {
                return null;
            }
        }
        else {
            ret = super.findValue(s);
            if(ret==null) {
                try {
                    ret = calcValue(s);
                }
                catch (Exception e) {
                    return null;
                }
            }
        }
        if(ret.toString().length()>size)
            return null;
        else
          return ret;
    }

    /**
     * Return the label representing the corresponding value valueCell in table at specified row.
     * If no such label is found then returns null. (For strictive calculators returns only not-null
     * values).
     */
    public Object findLabel(Object value) {
        if ((value instanceof String) && (((String)value).equals("")))
            return "";
        Object ret;
        if (values == null) {
            try {
                return calcLabel(value);
            }
            catch (Exception e) {
                return null;
            }
        }
        else {
            ret = super.findLabel(value);
            if(ret!=null)
                return ret;
            else {
            try {
                return calcLabel(value);
            }
            catch (Exception e) {
                return null;
            }
            }
        }
    }

    public String finalFix(String s) throws Exception {
        if(findEmptyValue(s)) {
            if(getMandatory()==MANDATORY)
                throw new IllegalValueException("Input required");
            else
                return s;
        }

        if(findValue(s)==null)
            throw new IllegalValueException("Illegal Input");
        return s;
    }
}

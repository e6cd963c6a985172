package Utility.ValueCalculator;

/**
 * This value calculator enables the user to enter a range of values,
 * or a value from a list of values, or nothing
 */
public class RangeValueCalcExtend extends ValueCalculatorExtend {

    public RangeValueCalcExtend() {
        isMandatory = MANDATORY;
        emptyValues.addElement("");
        emptyValues.addElement(mask);
    }

    protected Object calcValue(String str) throws Exception {
        if (str==null)
            throw new Exception("Illegal input - null string");
        int index;
        int min, max;

        if ((index = mask.indexOf("-",1))==-1)
            throw new Exception("Illegal mask");

        try {
            min = Integer.parseInt(mask.substring(0,index));
            max = Integer.parseInt(mask.substring(index+1));
        }
        catch (NumberFormatException e) {
            throw new Exception("illegalMask");
        }

        try {
            int i = Integer.parseInt(str);
            if ((i < min) || (i > max))
                throw new Exception("Illegal input");
        }
        catch (NumberFormatException e) {
            throw new Exception("Illegal input");
        }
        return str;
    }

    protected Object calcLabel(Object value) throws Exception {
        try {
            return calcValue((String)value);
        }
        catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * Do the last fix operation on the given string
     * This method is used to complete the given input,
     * maybe by inserting some exceptional characters to
     * an incomplete input
     */
    public String finalFix(String s) throws IllegalValueException {
        try {
            return super.finalFix(s);
        }
        catch (Exception e) {
            throw new IllegalValueException("The input must be one of the listed options, or integers in the range <"+mask+">");
        }
    }
}

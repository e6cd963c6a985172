package Utility.ValueCalculator;

import Components.RTable;

/**
 * This calculator enables the user to enter stackable values, 'ALL' and listed values
 */
public class StackableValueCalcExtend extends ValueCalculatorExtend {

    //The calculator that handles the stackable values
    CalcStackable calcStackableObject = new CalcStackable();

    public StackableValueCalcExtend() {
        isMandatory = MANDATORY;
        emptyValues.addElement("");
    }

    protected Object calcValue(String str) throws Exception {
        try {
            return calcStackableObject.calcValue(str,size);
        }
        catch (IllegalValueException e) {
            throw new Exception(e.getMessage());
        }
    }


    protected Object calcLabel(Object value) throws Exception {
        try {
            return calcStackableObject.calcLabel(value,size);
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
            throw new IllegalValueException("The format is <1-31>-<1-64>, or <1-31>-<1-3>-<1-24>, or <100000-2147483647>, or 'ALL', or one of the listed options");
        }
    }


    public void addParameter(Object o) throws SWErrorException {
        if (!(o instanceof RTable))
            throw new SWErrorException("ValueCalculator.CalcStackable.addParameter:  The given parameters is not an instance of RTable");
        calcStackableObject.reTable = (RTable) o;
    }
}

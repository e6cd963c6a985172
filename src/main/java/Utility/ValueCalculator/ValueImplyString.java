package Utility.ValueCalculator;

/**
 * this value calculator stores on the first byte the size of the identifier
 */
public class ValueImplyString extends ValueCalculator {

    public ValueImplyString() {
        isMandatory = OPTIONAL;
        emptyValues.addElement("");
    }

    protected Object calcValue(String str)
        throws Exception {
        return new StringBuffer().append((char)str.length()).append(str).toString();
    }

    protected Object calcLabel(Object value)
        throws Exception {
        return value.toString().substring(1);
    }
}

package Utility.ValueCalculator;

import java.util.Vector;

/**
 * this value calculator stores on the first byte the size of the identifier.
 *
 */
public class ValueImplyStringAddValueEnt extends ValueImplyString {

    public ValueImplyStringAddValueEnt() {
        isMandatory = OPTIONAL;
        emptyValues.addElement("");
    }

    public void addValueEntry(String label, Object value) {
        if (values == null) {
            values = new Vector();
            labels = new Vector();
        }
        value = new StringBuffer().append((char)((String)value).length()).append((String)value).toString();
        values.addElement(value);
        labels.addElement(label);
    }

}

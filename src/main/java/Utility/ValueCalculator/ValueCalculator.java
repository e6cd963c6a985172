package Utility.ValueCalculator;

import CommonGUI.ActionType;
import CommonGUI.CommonGUI_2;

import java.io.Serializable;
import java.util.Vector;

/**
 * Converts between the labels shown to the user and the values they represent
 */
public class ValueCalculator implements Serializable, Cloneable, Mandatory {

    /** Holds value of property values. */
    protected Vector values = null;

    /** Holds value of property labels. */
    protected Vector labels = null;

    /** Holds value of property size. */
    protected int size = 1000;

    /** Holds value of property fixSize. */
    protected int fixSize = -1;

    /** Holds value of property mask. */
    protected String mask;

    // The caret position within the edited text
    protected int caretPosition = -1;

    //if the value is mandatory to be entered
    protected int isMandatory = 0;

    //The vector of possible values that has meaning in case of mandatory value
    protected Vector emptyValues = new Vector();

    public int getFixSize() {
        return this.fixSize;
    }

    public void setFixSize(int f) {
        this.fixSize = f;
    }

    public void addValueEntry(String label, Object value) {
        if (values == null) {
            values = new Vector();
            labels = new Vector();
        }
        values.addElement(value);
        labels.addElement(label);
    }

    //reset the value Entrys
    public void resetValueEntrys() {
        labels = values = null;
    }

    public boolean isLastEntryLegal() {
        return true;
    }

    public Vector getLabels() {
        return this.labels;
    }

    /** Getter for property size.
     * @return Value of property size.
     *
     */
    public int getSize() {
        return this.size;
    }

    /** Setter for property size.
     * @param size New value of property size.
     *
     */
    public void setSize(int size) throws SWErrorException {
        this.size = size;
    }

    /** Getter for property mask.
     * @return Value of property mask.
     *
     */
    public String getMask() {
        return this.mask;
    }

    /**
     * Set mask to the specified value: String
     * @param o the specified mask for the subclasses
     * @throws SWErrorException if the sub class do not accept this parameter or if the parameter is illegal for this subclass
     */
    public void setMask(Object o) throws SWErrorException {
            this.mask = o.toString();
    }

    /**
     * Return the integer representing the corresponding value in line for the given
     * label. If no such value is existed then return null without throwing exception.
     * If there is a predefined vector of values, it finds the value within it,
     * else tries to calculate the value using method calcValue.
     * If the input is empty, it is not legal (from mandatory aspect) it returns null
     * If the intput is empty and legal (from mandatory aspect) it returns empty string
     */
    public Object findValue(String s) {
        if (this.isMandatory == MANDATORY && findEmptyValue(s))
            return null;

        Object ret;
        if (values == null) {
            try {
                if (s.equals(""))
                    if ((ret=calcValue(s)) == null)
                        return "";
                    else
                        return ret;
                return calcValue(s);
            }
            catch (Exception e) {
                return null;
            }
        }
        else {
            int i = labels.indexOf(s);
            if (i==-1) {
                return null;
            }
            else {
                return values.elementAt(i);
            }
        }
    }

    /**
     * Return the vector of Objects representing the corresponding values in line for the given
     * labels. If no such value is found then return null without throwing exception.
     * This follows the same scenario of findValue for each element in the vector
     */
    public Object findValues(Vector v) {
        Vector from = new Vector();
        for(int i = 0;i < v.size();i++)
            from.addElement(findValue(v.elementAt(i).toString()));
        return from;
    }

    /**
     * Return the label representing the corresponding value valueCell in table at specified row.
     * If no such label is found then returns null. (For strictive calculators returns only not-null
     * values).
     */
    public Object findLabel(Object value) {
        if ((value instanceof String) && (((String)value).equals("")))
            return "";
        if (values == null) {
            try {
                return calcLabel(value);
            }
            catch (Exception e) {
                return null;
            }
        }
        else {
            int i = values.indexOf(value);
            if (i==-1) {
                return null;
            }
            else {
                return (String) labels.elementAt(i);
            }
        }
    }

    /**
     * Check whether the given label relates to some value within this vale calculator
     */
    public final boolean labelExists(String str) {
        return (findValue(str) != null);
    }

    /**
     * Calc the value from a given label uniquelly.
     */
    protected Object calcValue(String str) throws Exception {
        return str;
    }

    /**
     * Calc the label from a given value uniquelly.
     */
    protected Object calcLabel(Object str) throws Exception {
        if (str != null)
            if (str instanceof CommonGUI_2) {
                return ((CommonGUI_2)str).getValue(ActionType.LABEL,-1);
            }
            else
                return str.toString();
        else
            return null;
    }

    /*
     * Return a copy of this value calculator which could have the same value
     * as this one
     */
    public Object clone() {
        try {
            ValueCalculator obj;
            try {
                obj = (ValueCalculator)this.getClass().newInstance();
            }
            catch (InstantiationException e) {
                obj = (ValueCalculator)super.clone(); // no no-argument constructor
            }
            if (values != null)
                obj.values = (Vector) values.clone();
            if (labels != null)
                obj.labels = (Vector) labels.clone();
            obj.size = size;
            obj.mask = mask;
            obj.fixSize = fixSize;
            obj.isMandatory = isMandatory;
            if (emptyValues != null)
                obj.emptyValues = (Vector) emptyValues.clone();
            return obj;
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * Add some data represented by o to this object, which is
     * usually used to transfer complex data to this calculator
     * and create values there.
     * @throws SWErrorException if this operation is asked to be invoked where it should be implemented to
     */
    public void addParameter(Object o) throws SWErrorException {}

    /**
     * This function is called every time a character is entered and shell figure
     * out the line's text auto. return either the same text or some modification of this text.
     * str2: the new text to be set within the text editing component
     */
    public String calcAutoText(String str, String str2) {
        return str2;
    }

    /**
     * Return the position in which the new input have to be inserted.
     */
    public int getPosition() {
        return caretPosition;
    }

    /**
     * Sets the correct position caret position for this string. Beginning from 0 for the whole string.
     */
    public void setPosition(int i) {
        caretPosition = i;
    }

    /**
     * Do the last fix operation on the given string
     * This method is used to complete the given input,
     * maybe by inserting some exceptional characters to
     * an incomplete input
     */
    public String finalFix(String s) throws Exception {

        if (findEmptyValue(s)) {
            if(getMandatory()==MANDATORY)
                throw new IllegalValueException("Input required");
            else
                return s;
        }

        try {
            calcValue(s,size);
            return s;
        }
        catch (IllegalValueException e) {
            throw new IllegalValueException(e.getMessage());
        }
    }

    /**
     * Calc a value for a given string.
     * @return the value of type compatible with the created snmp adapter
     * @param str the string to be converted in a value
     * @param size the max length
     * @throws Exception in case of format or range error
     */
    public Object calcValue(String str, int size) throws Exception {
        return calcValue(str);
    }

    /**
     * Calc a label for a given value.
     * @return the label as a string
     * @param o the object of type compatible with the created snmp adapter
     * @param size the max length
     * @throws Exception in case of format or range error
     */
    public String calcLabel(Object o, int size) throws Exception {
        o = calcLabel(o);
        if(o instanceof String)
            return (String)o;
        else
            throw new ClassCastException("ValueCalculator.calcLabel(object,int): String expected");
    }

    /** Getter for property isMandatory.
     * @return Value of property isMandatory.
     *
     */
    public int getMandatory() {
        return this.isMandatory;
    }

    /** Setter for property isMandatory.
     * @param isMandatory New value of property isMandatory.
     *
     */
    public void setMandatory(int isMandatory) {
        this.isMandatory = isMandatory;
    }

    //Any value calculator string is considered valid, so no error is returned
    public String isValidValueCalculator() {
        return null;
    }

    /** Getter for property emptyValues.
     * @return Value of property emptyValues.
     *
     */
    public Vector getEmptyValues() {
        return emptyValues;
    }

    /** Setter for property emptyValues.
     * @param emptyValues New value of property emptyValues.
     *
     */
    public void setEmptyValues(Vector emptyValues) {
        this.emptyValues = emptyValues;
    }

    //reset the emptyEntrys
    public void resetEmptyEntries() {
        emptyValues = null;
    }

    public void addEmptyEntry(Object o) {
        if(this.emptyValues == null)
            emptyValues = new Vector();
        emptyValues.addElement(o.toString());
    }

    /*
     * Return true if the string s represents one of the stored empty values
     */
    public boolean findEmptyValue(String s) {
        if(s == null)
            return true;
        if(emptyValues == null)
            return false;
        return emptyValues.indexOf(s) != -1;
    }

    /**
     * returns all values corresponding to the labels,
     * note that these values are input as strings
     */
    public Vector getAllValues() {
       return values;
    }

    /**
     * returns all labels corresponding to the values,
     * note that these labels are input as strings
     */
    public Vector getAllLabels() {
        return labels;
    }

    public String toString()
    {
        return this.getClass().getName();
    }
}

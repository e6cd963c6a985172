package Utility.ValueCalculator;

import java.io.Serializable;

/** This class is used for the literal text of a mask (see MaskValueCalc):
 * the value and the label are the text itself and nothing else is legal.
 * @see ValueCalculator
 */
public class CalcConstantString extends ValueCalculator implements Serializable {
    private String text;

    /** Override the superclass method. Accepts only the constant text.
     * @param s value String.
     * @param maxLengthAllow maximum length allowed.
     */
    public Object calcValue (String s, int maxLengthAllow) throws IllegalValueException {
	if (s == null)
	    throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.nullStr]);
	if (!s.equals (text))
	    throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.general]);
	return s;
    }

    /** Override the superclass method. Accepts only the constant text.
     * @param o value object
     */
    public String calcLabel (Object o, int maxLengthAllow) throws IllegalValueException {
	if (!text.equals (o))
	    throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.illegalValue]);
	return text;
    }

    public Object clone() {
	CalcConstantString c = (CalcConstantString) super.clone();
	if (c != null)
	    c.text = text;
	return c;
    }

    public CalcConstantString(){
	this("");
    }

    public CalcConstantString(String text){
	this.text = text;
	this.isMandatory=MANDATORY;
	emptyValues.addElement("");
    }
}

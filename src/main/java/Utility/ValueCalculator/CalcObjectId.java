package Utility.ValueCalculator;

import java.io.Serializable;
import java.util.StringTokenizer;

/** This class is used for the calculation of the value / label of the OBJECT IDENTIFIER class.
 * For example label "1.2.3" is converted to value "1.2.3".
 * @see ValueCalculator
 */
public class CalcObjectId extends ValueCalculator implements Serializable{
    final String DELIMITER = ".";
    final int DELIMITER_LENGTH = 1;
    final int TOKEN_MAX_LENGTH = (new StringBuffer("").append (Integer.MAX_VALUE)).toString().length();

    /** Override the superclass method. Calculates the value of a OBJECT IDENTIFIER primitive.
     * <p> The value has to be in the form of 1.2.3 ... x. x is a non-negative number like 00001.
     * @param s value String.
     * @param maxLengthOfString the maximal allowed length of the value field.
     */
    public Object calcValue (String s, int maxLengthOfString) throws IllegalValueException {
        String token;
        int toInt;
        if (s == null)
            throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.nullStr]);
        if (s.length() > maxLengthOfString)
            throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.overlongStr]);
        if (s.equals("")||s.startsWith(".")||s.endsWith(".")||(s.indexOf("..")!=-1))
            throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.general]);
	StringTokenizer tokens = new StringTokenizer (s, ".");
        while (tokens.hasMoreTokens()) {
            token = tokens.nextToken();
            try {
                toInt = Integer.parseInt (token);
            } catch (NumberFormatException e) {
                throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.illegalNum]);
            }
            if (toInt < 0)
                throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.illegalNum]);
        }
        return s;
    }

    /** Override the superclass method. Calculates the label of the OBJECT IDENTIFIER primitive.
     * <p>The label is same as the value in this implementation.
     * @param o value object.
     * @param maxLengthOfString the maximal allowed length of the value field.
     * @exception IllegalValueException the exception thrown in <CODE>calcValue</CODE> method.
     */
    public String calcLabel (Object o, int maxLengthOfString) throws IllegalValueException {
        String s;

        if (!(o instanceof String))
            throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.notString]);
        try {
            s = calcValue (o.toString(), maxLengthOfString).toString();
        } catch (IllegalValueException e) {
            throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.illegalValue]);
        }
        return s;
    }

    /** Override the superclass method. Calculates the proper autotext.
     * @param oldText original text before inserting the new character.
     * @param newText text after inserting the new character.
     * @return returns the string that represents the correct value of the <code>newText</code>
     * <p> The input must be in the form of 123.456.789;
     * <li> <code>x.</code> is checked as <code>x.0</code>.
     */
    public String calcAutoText (String oldText , String newText){
	if(newText.equals("")) return "";
	int position = getPosition();

	//user deletes one char, so don't do autotext.
	if (newText.length() < oldText.length())
	    return newText;

	//user enters new char, do autotext.
	String value = newText;		//default newText;
	if (position > 0 && newText.substring(position - DELIMITER_LENGTH).equals (DELIMITER)) //the last character is "."
	    //newText = x.,   token: x.0
	    value = new StringBuffer().append(value).append("0") .toString();
	try {
	    calcValue (value, size);
	} catch (IllegalValueException e){
	    if (position > 0) {
		position--;
		setPosition (position);
	    }
	    return oldText;
	}
	setPosition (position);
	return newText.toUpperCase();
    }

    /** Override the superclass method. Make sure the input satisfies the OBJECT IDENTIFIER grammar.
     * <p>The input must be in the form of x1.x2.x3 ... .xy. x can not be negative.
     * If the legal check of the superclass fails, an <code>IllegalValueException</code> describing the format is thrown.
     */
    public String finalFix (String s) throws IllegalValueException {
        try {
            return super.finalFix (s);
        } catch (Exception e) {
            throw new IllegalValueException ("The format is 'x.x.x. ... .x'. x is a positive number");
        }
    }

    public CalcObjectId(){
	this.isMandatory=MANDATORY;
	emptyValues.addElement ("");
    }
}

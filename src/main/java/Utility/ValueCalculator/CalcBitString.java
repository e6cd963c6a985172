package Utility.ValueCalculator;

import java.io.Serializable;

/** This class is used for the calculation of the value / label of the BIT STRING class.
 * The label is a string of '0' and '1' of any length, the first character
 * being the highest bit of the first octet; the value is the octet string
 * (one char per octet), the last octet filled up with '0' bits.
 * Unlike CalcOctetBitString the label need not be made of whole octets.
 * @see ValueCalculator
 * @see CalcOctetBitString
 */
public class CalcBitString extends ValueCalculator implements Serializable {
    /** Override the superclass method.
     * Calculates the value of a BIT STRING primitive.
     * @param s value String.
     * @param maxLengthAllow maximum number of bits.
     */
    public Object calcValue (String s, int maxLengthAllow) throws IllegalValueException {
	if (s == null)
	    throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.nullStr]);
	if (s.equals(""))
	    throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.general]);
	if (s.length() > maxLengthAllow)
	    throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.overlongStr]);
	StringBuffer result = new StringBuffer();
	int octet = 0;
	for (int i = 0; i < s.length(); i++) {
	    char c = s.charAt(i);
	    if (c != '0' && c != '1')
		throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.illegalNum]);
	    octet = (octet << 1) | (c - '0');
	    if (i % 8 == 7) {
		result.append((char) octet);
		octet = 0;
	    }
	}
	if (s.length() % 8 != 0)
	    result.append((char) (octet << (8 - s.length() % 8)));
	return result.toString();
    }

    /** Override the superclass method. Converts the octets of the value to
     * a string of binary digits, 8 for each octet.
     * @param o value object
     */
    public String calcLabel (Object o, int maxLengthAllow) throws IllegalValueException {
	if (o == null)
	    throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.illegalValue]);
	if (!(o instanceof String))
	    throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.notString]);
	String s = (String) o;
	StringBuffer label = new StringBuffer();
	for (int i = 0; i < s.length(); i++) {
	    int c = s.charAt(i);
	    if (c > 0xff)
		throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.valueTypeMismatch]);
	    String bits = "00000000" + Integer.toBinaryString (c);
	    label.append(bits.substring (bits.length() - 8));
	}
	return label.toString();
    }

    public CalcBitString(){
	this.isMandatory=MANDATORY;
	emptyValues.addElement("");
    }
}

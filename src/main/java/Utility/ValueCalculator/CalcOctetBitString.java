package Utility.ValueCalculator;

import java.io.Serializable;

/** This class is used for the calculation of the value / label of the BIT STRING class.
 * @see ValueCalculator
 */
public class CalcOctetBitString extends ValueCalculator implements Serializable{
    /** Override the superclass method.
     * Calculates the value of a BIT STRING primitive.
     * @param s value String.
     * @param maxLengthAllow maximum length allowed defined in Specification in ".." form.
     * The maximum length of value field that displays the information in the specification.
     * Since each bit is a legal character, the above length specification is used
     * as the bit length instead of the length of the value String.
     */
    public Object calcValue (String s, int maxLengthAllow) throws IllegalValueException {

        if (s == null)
            throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.nullStr]);
        if (s.length() > maxLengthAllow)
            throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.overlongStr]);
        if (s.equals("")) {
            throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.general]);
        }
        try {
            String result = "";

            for (int i = 0; i < s.length(); i += 8) {
                String tmpString = s.substring (i, i + 8);
                int d;
                if (tmpString.startsWith ("-"))
                    throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.illegalNum] );
                d =  Integer.parseInt (tmpString, 2);
                if (d < 0)
                    throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.illegalNum] );
                result = new StringBuffer().append(result).append(((char) d)) .toString();
            }
            return result;
        } catch (StringIndexOutOfBoundsException e) {
            throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.general]);
        } catch (NumberFormatException e) {
            throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.illegalNum] );
        }
    }

    /** Override the superclass method. Converts the object to string.
     * <p> The octets of value are converted to octets of binary digits.
     * @param o value object
     * @link super#calcLabel
     */
    public String calcLabel (Object o, int maxLengthAllow) throws IllegalValueException{
        String s;

        if (o == null)
            throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.illegalValue]);
        if (!(o instanceof String))
            throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.notString]);

        s = "";
        String s1 = o.toString();
        byte abyte0[] = s1.getBytes();
        try {
            abyte0 = s1.getBytes("8859_1");
        } catch(Exception _ex) { }
        for(int i = 0; i < abyte0.length; i++) {
            int j = abyte0[i] & 0xff;
            String s2 = "00000000" + Integer.toBinaryString (j);
            s = new StringBuffer().append(s).append(s2.substring (s2.length() - 8, s2.length())).toString();
        }
        return s;
    }

    /** Override the superclass method.
     * Calculate proper autotext.
     * When the length of text is not equal to the multiples of 8, the gap is filled by
     * appending '0' to the text for the legal check. <code>(length == 123 -> length == 128)</code>.
     * @param oldText text before inserting new char.
     * @param newText text with the new char.
     * @return returns the string that represents the correct value of the <code>newText</code>
     */
    public String calcAutoText (String oldText, String newText) {
	if(newText.equals("")) return "";
	int position = getPosition();
	String autoText = newText.trim();    //remove leading and trailing spaces
	String padded = autoText;
	int step = 8 - autoText.length() % 8; // at most 8 avaiable slots are enough to make 8 bit formats
	if(step!=8) {
	    while(step > 0) {
		padded = new StringBuffer().append(padded).append("0").toString();
		step--;
	    }
	}
	try {
	    calcValue (padded, size );
	} catch (IllegalValueException e) {
	    position--;
	    autoText = oldText;
	}
	setPosition (position);
	return autoText;
    }

    /** Override the superclass method. Make sure the input satisfies the BIT STRING grammar.
     * If the user do input something, and <code>length % 8 != 0</code>, we'll append '0' 
     * to the end of input to pass the legal check.
     * If the legal check fails, we'll throw an <code>IllegalValueException</code>.
     * @link super#finalFix
     */
    public String finalFix (String s) throws IllegalValueException{

	//the user enters some characters
	if(!findEmptyValue(s)) {
        int step = 8 - s.length() % 8;  // at most 8 avaiable slots are enough to make 8 bit formats
        if(step!=8) { // pad with '0' to whole octets
            while(step > 0) {
                s = new StringBuffer().append(s).append("0").toString();
                step--;
            }
        }
	}
        try {
            return super.finalFix (s);
        } catch (Exception e){}
        throw new IllegalValueException ("The input must contain uninterrupted octets of binaries");
    }
    public CalcOctetBitString(){
	this.isMandatory=MANDATORY;
	emptyValues.addElement("");
    }
}

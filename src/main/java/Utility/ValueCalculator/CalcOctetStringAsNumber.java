package Utility.ValueCalculator;

import java.io.Serializable;
import java.math.BigInteger;

/** This class is used for the calculation of the value / label of the STRING class.
 * @see ValueCalculator
 */
public class CalcOctetStringAsNumber extends ValueCalculator implements Serializable{
    /** Override the superclass method.
     * Calculates the value of a STRING primitive from a decimal number.
     * @param s value String.
     * @param maxLengthAllow maximum length allowed defined in Specification in ".." form.
     * @exception IllegalValueException the exception thrown when input format is illegal.
     */
    public Object calcValue (String s, int maxLengthAllow) throws IllegalValueException {

        if (s == null)
            throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.nullStr]);
        if (s.length() > maxLengthAllow)
            throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.overlongStr]);
        String result = "";
        char ch;
        int length = 0;
        for (int i = 0; i < s.length(); i++) {
            ch = s.charAt (i);
            length++;
	    result= new StringBuffer().append(result).append(ch) .toString();
        }
        if(length > maxLengthAllow){
            throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.overlongStr]);
        }
        if(length < maxLengthAllow){
            for(int i = length ; i < maxLengthAllow; i++){
                result = new StringBuffer().append("0").append(result).toString();
            }
        }
        BigInteger bi;
        try {
            bi = new BigInteger(result);
        } catch (NumberFormatException e) {
            throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.general]);
        }
        return bi.toByteArray();
    }

    /** Override the superclass method. Converts the octets of the value to a decimal number.
     * <li> Eight zero octets are displayed as <code>0</code>.
     * @param o value object.
     * @link super#calcLabel
     */
    public String calcLabel (Object o, int i) throws IllegalValueException{
        String s;
        if (o == null)
            throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.illegalValue]);
        if (!(o instanceof String))
            throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.notString]);
        s = o.toString();
        if(s==null || s.equals("\0\0\0\0\0\0\0\0")){
            s = new String("0");
        }
        else{
	    byte abyte0[] = s.getBytes();
            try {
                abyte0 = s.getBytes("8859_1");
            } catch(Exception _ex) { }
	    s = (new BigInteger(abyte0)).toString();
        }

	return s;
    }

    public String finalFix (String s) throws IllegalValueException{
        try {
            return super.finalFix (s);
        } catch (Exception e) {}
        throw new IllegalValueException ("Use '\\\\' for backslash; '\\x00'..'\\xFF' for ASCII value");
    }

    private boolean nonprintableChar(char c){
        return !(c >= ' ' && c <= '~');
    }
    public CalcOctetStringAsNumber(){
	this.isMandatory=OPTIONAL;
	emptyValues.addElement("0");
    }
}

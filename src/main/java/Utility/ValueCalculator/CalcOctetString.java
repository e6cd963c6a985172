package Utility.ValueCalculator;

import java.io.Serializable;

/** This class is used for the calculation of the value / label of the STRING class.
 * @see ValueCalculator
 */
public class CalcOctetString extends ValueCalculator implements Serializable{
    /** Override the superclass method.
     * Calculates the value of a STRING primitive.
     * @param s value String.
     * @param maxLengthAllow maximum length allowed defined in Specification in ".." form.
     * @exception IllegalValueException the exception thrown when input format is illegal.
     */
    public Object calcValue (String s, int maxLengthAllow) throws IllegalValueException {
        if (s == null)
            throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.nullStr]);
        if (s.length() > 4L * maxLengthAllow)
            throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.overlongStr]);
        String result = "";
	int i=0;
        for (int length = 0; length < s.length(); length++) {
            char ch = s.charAt (length);
            if (ch == '\\') {
                try {
                    ch = s.charAt (++length);
                } catch (StringIndexOutOfBoundsException e) {
                    throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.backslashErr]);
                }
		i++;
                switch (ch) {
                case '\\':
                    result = new StringBuffer().append(result).append(ch) .toString();
                    break;
                case 'x':
                    //fall through
                default:
                    if (ch == 'x') {
                        int code;
                        try {
                            code = Integer.parseInt ((new StringBuffer().append("")).append(s.charAt (++length)).append(s.charAt (++length)).toString(), 16);
                        } catch (StringIndexOutOfBoundsException e) {
                            throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.illegalNum]);
                        } catch (NumberFormatException e) {
                            throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.illegalNum]);
                        }
                        if (code < 0)
                            throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.illegalNum]);
                        result = new StringBuffer().append(result).append((char) code) .toString();
                    } else {
                        throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.backslashErr]);
                    }
                    break;
                }
            }
            else {
		i++;
		result = new StringBuffer().append(result).append(ch) .toString();
	    }
        }
        if (i>maxLengthAllow)
            throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.overlongStr]);
        return result;
    }

    /** Override the superclass method. Converts the value to a label with escape signs.
     * <li> Nonprintable ASCII code is converted to 2 digit hex format <code>\x00</code> - <code>\xFF</code>;
     * <li> A backslash is displayed as <code>\\</code>;
     * <li> Printable ASCII code is displayed literally.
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
        String s1 = "";
	byte abyte0[] = s.getBytes();
        try {
            abyte0 = s.getBytes("8859_1");
        } catch(Exception _ex) { }
        for(i = 0; i < abyte0.length; i++) {
            char c = (char)abyte0[i];
            if (c == '\\')
                s1 = new StringBuffer().append(s1).append("\\\\").toString();
            else if(nonprintableChar(c))
            {
                String s2 = Integer.toHexString (c & 0xff).toUpperCase();
                if(s2.length() == 1)
                    s1 = new StringBuffer().append(s1).append("\\x0").append(s2).toString();
                else
                    s1 = new StringBuffer().append(s1).append("\\x").append(s2).toString();
            } else {
                s1 = new StringBuffer().append(s1).append(c) .toString();
            }
        }

        return s1;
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
    public CalcOctetString(){
	this.isMandatory=OPTIONAL;
	emptyValues.addElement ("");
    }
}

package Utility.ValueCalculator;

import java.util.Vector;

/**
 * calculates Pattern and Mask
 */
public class PatternAndMaskValueCalculator extends ValueCalculator {

    /**
     * a mask for handling a hex string
     */
    final static public String hexMask = "HEX";

    /**
     * a mask for binary values
     */
    final static public String binMask = "BIN";

    /**
     * Creates a new instance of PatternAndMaskValueCalculator
     */
    public PatternAndMaskValueCalculator() {
        isMandatory = OPTIONAL;
        emptyValues.addElement("");
    }

    /**
     * sets the specified bit (using specified bit offset)
     * of size 4 (hex digit) or 1 (single bit)
     * @param al the buffer to be updated
     * @param pos bit pos
     * @param sz size of bits
     * @param status the value to set
     */
    private void setBitAt(StringBuffer al,int pos,int sz, int status) {
        if(sz==4) {//hex
            int index = pos/8;
            char c = al.charAt(index);
            char res;
            if(pos%8 > 0)
                res = (char)(c | (char)status);
            else
                res = (char)(c | (char)(status*16));
            al.setCharAt(index,res);
        }
        else
            if(sz==1) {//bit value
                int index = pos/8;
                char c = al.charAt(index);
                switch (pos%8) {
                    case 0: c|=128*status; break;
                    case 1: c|=64*status; break;
                    case 2: c|=32*status; break;
                    case 3: c|=16*status; break;
                    case 4: c|=8*status; break;
                    case 5: c|=4*status; break;
                    case 6: c|=2*status; break;
                    case 7: c|=1*status; break;
                }
                al.setCharAt(index,c);
            }
    }

    /**
     * get the hex digit char for the given int
     */
    private char getCharFor(int value) {
        if (value<10)
            return (char)(0x30+value);
        else {
            return (char)(0x41+(value-10)) ;
        }
    }

    /**
     * Calculate the label for the specified value
     * @param obj a vector object of size 2
     *            1# represent the pattern
     *            2# represent the mask (zero or non zero)
     * @return the label
     */
    protected Object calcLabel(Object obj)
        throws Exception
    {
        try {
            Vector v = (Vector)obj;
            String val = (String) v.elementAt(0);
            String mas = (String) v.elementAt(1);
            char newByte;
            char newMask;

            StringBuffer labelBuf = new StringBuffer(size);

            for (int i=0; i<val.length(); i++) {
                newMask = mas.charAt(i);
                newByte = val.charAt(i);

                if (!mask.equalsIgnoreCase(hexMask))
                    for(int execP=128;execP>0;execP = execP/2) {
                        if ((newMask & execP)==0)
                            labelBuf.append('*');
                        else {
                            if ((newByte & execP) > 0)
                                labelBuf.append('1');
                            else
                                labelBuf.append('0');
                        }
                    }
                else {//hex value
                    if ((newMask & 240)==0)
                        labelBuf.append('*');
                    else
                        labelBuf.append(getCharFor(((int)newByte)/16));
                    if ((newMask & 15)==0)
                        labelBuf.append('*');
                    else
                        labelBuf.append(getCharFor(((int)newByte)%16));
                }
            }
            return labelBuf.toString();
        }
        catch (ClassCastException e) {
            throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.valueTypeMismatch]);
        }
        catch (ArrayIndexOutOfBoundsException e) {
            throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.valueTypeMismatch]);
        }
    }

    /**
     * parse the given label as a pattern and mask value
     * The label consists of '0', '1' and '*' (or hex digits and '*' for the hex mask)
     */
    protected Object calcValue(String bitValue)
        throws Exception
    {
        StringBuffer strBuff;
        StringBuffer strBuffMask;
        if (bitValue.length()!=size)
            throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.valueBadSize]);

        if (mask.equalsIgnoreCase(hexMask)) {
            bitValue = bitValue.toLowerCase();
            strBuff = new StringBuffer(size/2);
            strBuff.setLength(size/2);
            strBuffMask = new StringBuffer(size/2);
            strBuffMask.setLength(size/2);
            if (bitValue.length()!=size)
                throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.valueBadSize]);
            for (int i=0; i < bitValue.length(); i++) {
                if (bitValue.charAt(i)=='*') {
                    setBitAt(strBuffMask,i*4,4,0);
                    setBitAt(strBuff,i*4,4,0);
                }
                else
                    if (((bitValue.charAt(i)< 'a') || (bitValue.charAt(i) > 'f'))
                        && ((bitValue.charAt(i)< '0') || (bitValue.charAt(i) > '9'))) {
                        throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.illegalValue]);
                    }
                    else {
                        setBitAt(strBuffMask,i*4,4,15);
                        if (bitValue.charAt(i)>='a')
                            setBitAt(strBuff,(i)*4,4,bitValue.charAt(i)-'a'+10);
                        else
                            setBitAt(strBuff,(i)*4,4,bitValue.charAt(i)-'0');
                    }
            }
        }
        else {
            strBuff = new StringBuffer(size/8);
            strBuff.setLength(size/8);
            strBuffMask = new StringBuffer(size/8);
            strBuffMask.setLength(size/8);
            for (int i=0; i<bitValue.length(); i++) {
                if (bitValue.charAt(i)=='*') {
                    setBitAt(strBuffMask,i,1,0);
                    setBitAt(strBuff,i,1,0);
                }
                else {
                    setBitAt(strBuffMask,i,1,1);
                    if (bitValue.charAt(i)=='1')
                        setBitAt(strBuff,i,1,1);
                    else
                        setBitAt(strBuff,i,1,0);
                }
            }
        }
        Vector v = new Vector(2);
        v.addElement(strBuff.toString());
        v.addElement(strBuffMask.toString());
        return v;
    }

    /**
     * This function is called every time a character is entered and shell figure
     * out the line's text auto. return either the same text or some modification of this text.
     * newStr: the new text to be set within the text editing component
     */
    public String calcAutoText(String oldStr, String newStr)
    {
        if (newStr.equals(""))
            return "";
        int i;

        if (mask.equalsIgnoreCase(hexMask)) {
            newStr = newStr.toLowerCase();
            for (i=0; i<newStr.length(); i++)
                if (((newStr.charAt(i)!='*') &&
                    ((newStr.charAt(i)< 'a') ||
                    (newStr.charAt(i) > 'f')))
                    && ((newStr.charAt(i)< '0') ||
                    (newStr.charAt(i) > '9'))) {
                    if (getPosition()>0)
                        setPosition(getPosition()-1);
                    return oldStr;
                }
        }
        else {
            for (i=0; i<newStr.length(); i++)
                if ((newStr.charAt(i)!='*') &&
                    (newStr.charAt(i)!='1') &&
                    (newStr.charAt(i)!='0')) {
                    if (getPosition()>0)
                        setPosition(getPosition()-1);
                    return oldStr;
                }
        }
        return newStr.toUpperCase();
    }

    /**
     * Do the last fix operation on the given string
     * This method is used to complete the given input,
     * maybe by inserting some exceptional characters to
     * an incomplete input
     */
    public String finalFix(String s)
        throws IllegalValueException {

        if (!findEmptyValue(s)) {
            for(int i = s.length();i < size;i++)
                s = s + "*";
        }
        try {
            return super.finalFix(s);
        }
        catch (Exception e) {
            throw new IllegalValueException(e.getMessage());
        }
    }
}

package Utility.ValueCalculator;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class handles octet-formatted addresses; IP address, MAC address and IPX address
 */
public class OctetAddressValueCalculator extends ValueCalculator {

    CalcIpAddress calcIpAddress = new CalcIpAddress(false);
    CalcMacAddress calcMacAddress = new CalcMacAddress();
    CalcIpxAddress calcIpxAddress = new CalcIpxAddress();

    /**
     * The default mask is "IP"
     */
    public OctetAddressValueCalculator() {
        mask = "IP";
        size = 15;
        isMandatory = OPTIONAL;
        emptyValues.addElement("");
    }

    /**
     * Set mask to the specified value: String
     * @param o the specified mask for the subclasses
     * @throws SWErrorException if the sub class do not accept this parameter or if the parameter is illegal for this subclass
     */
    public void setMask(Object o) throws SWErrorException {
        if (o == null || o.equals(""))
            throw new SWErrorException(ErrorMessage.keywords[ErrorMessage.illegalMask]);
        else
            if (o.equals("IP"))
                ;
            else
                if (o.equals("BRIDGE"))
                    ;
                else
                    if (o.equals("IPX"))
                        ;
                    else
                        throw new SWErrorException(ErrorMessage.keywords[ErrorMessage.illegalMask]);
        mask = o.toString();
    }

    /**
     * Calc the label for the specified IP address
     */
    protected String calcLabelIP(String snmpStr) {
        int value;
        String retLabel = "";
        byte[] toArray = snmpStr.getBytes();
        try {
            toArray = snmpStr.getBytes("8859_1");
        } // set as ISO 8859
        catch (Exception e) {
        }
        for (int i=0; i < 3; i++) {
            value = toArray[i] & 0xFF;
            retLabel += Integer.toString(value)+".";
        }
        value = toArray[3] & 0xFF;
        retLabel += Integer.toString(value);
        return retLabel;
    }

    /**
     * Calculate the value from the specified label representing IP address
     * @throws IllegalValueException if the specified label is not represent legal IP address
     */
    protected String calcValueIP(String number)
        throws IllegalValueException
    {
        String value = "";
        String str = "";
        if (number.startsWith(".") || number.endsWith(".") || number.indexOf("..")!=-1)
            throw new IllegalValueException("bad IP format "+number);

        StringTokenizer tokens = new StringTokenizer(number, ".");
        if (number.length() > 0 && tokens.countTokens() != 4)
            throw new IllegalValueException("bad IP format "+number);

        while (tokens.hasMoreTokens()) {
            str = tokens.nextToken();
            try {
                int sub = Integer.parseInt(str);
                value += (char) sub;
                if (sub < 0 || sub > 255)
                    throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.illegalNum]);
            }
            catch (NumberFormatException e) {
                throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.illegalNum]);
            }
        }
        return value;
    }

    /**
     * Calc the value representing the specified label;
     * the label can be of size: up to 15, 17 and 26 only
     */
    protected Object calcValue(String s)
        throws Exception
    {
        int len = s.length();
        String value =  null;

        if (s==null)
            throw new IllegalValueException("null value");
        else {
            if (len<=15)
                value = calcValueIP(s).toString();
            else
                if (len==17)
                    value = calcMacAddress.calcValue(s,17).toString();
                else
                    if (len==26)
                        value = calcIpxAddress.calcValue(s,26).toString();
                    else
                        throw new IllegalValueException("Illegal value - length is not "+s.length());
        }
        return value;
    }

    /**
     * Calc the label representing the specified value
     * the value should be of length 4, 6 or 10 only
     */
    protected Object calcLabel(Object value)
        throws Exception
    {
        String labelStr=null;
        if (value==null)
            return null;
        else
            if (!(value instanceof String))
                throw new IllegalValueException("value is not a string");
        if (((String)value).length()==4)
            labelStr = calcLabelIP((String)value);
        else
            if (((String)value).length()==6)
                labelStr = calcMacAddress.calcLabel((String)value,17);
            else
                if (((String)value).length()==10)
                    labelStr = calcIpxAddress.calcLabel((String)value,26);
                else
                    throw new IllegalValueException("Snmp Error - value length is not "+((String)value).length());
        return labelStr;
    }

    /**
     * This function is called every time a character is entered and shell figure
     * out the line's text auto. return either the same text or some modification of this text.
     * newStr: the new text to be set within the text editing component
     */
    public String calcAutoText(String oldStr, String newStr)
    {
        int tempPos = getPosition();
        String retStr = "";//to hold the returned value
        ValueCalculator obj;//to hold the object

        if (mask.equals("IP")) {
            obj = calcIpAddress;
        }
        else
            if (mask.equals("BRIDGE")) {
                obj = calcMacAddress;
            }
            else
                if (mask.equals("IPX")) {
                    obj = calcIpxAddress;
                }
                else
                    return "";

        obj.setPosition(tempPos);
        retStr = obj.calcAutoText(oldStr, newStr);
        tempPos = obj.getPosition();
        setPosition(tempPos);
        return retStr;
    }

    /**
     * Do the last fix operation on the given string
     * This method is used to complete the given input,
     * maybe by inserting some exceptional characters to
     * an incomplete input
     */
    public String finalFix(String s)
        throws IllegalValueException
    {
        ValueCalculator obj = null;

        if (mask.equals("IP"))
            obj = calcIpAddress;
        else
            if (mask.equals("BRIDGE"))
                obj = calcMacAddress;
            else
                if (mask.equals("IPX"))
                    obj = calcIpxAddress;
        if (obj!=null) {
            try {
                obj.setMandatory(getMandatory());
                if(getMandatory() == MANDATORY) {
                    obj.emptyValues = new Vector();
                    for(int i = 0;i < emptyValues.size();i++)
                        obj.emptyValues.addElement(emptyValues.elementAt(i));
                }

                return obj.finalFix(s);
            }
            catch (Exception e) {
                throw new IllegalValueException(e.getMessage());
            }
        }
        else return s;
    }
}

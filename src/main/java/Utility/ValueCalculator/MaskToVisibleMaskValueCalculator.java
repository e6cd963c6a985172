/*
 * Renders a stored mask as readable text. calcValue always returns an empty string. calcLabel
 * chooses the form by the size field: dotted binary octets for 15, or it hands the string to the
 * MAC or IPX address calculators for 17 and 26; any other size gives "".
 */
package Utility.ValueCalculator;

public class MaskToVisibleMaskValueCalculator extends ValueCalculator
{
    private CalcMacAddress calcMacAddress = new CalcMacAddress();
    private CalcIpxAddress calcIpxAddress = new CalcIpxAddress();

    protected Object calcValue(String value) throws Exception
    {
	return "";
    }

    protected Object calcLabel(Object o) throws Exception
    {
	String ret = "";

	if (o == null)
	    return null;

	if (!(o instanceof String))
	    throw new IllegalValueException("value is not a string");

	String wholeStr = (String)o;

	byte parts[] = wholeStr.getBytes();
	try {
	    parts = wholeStr.getBytes("8859_1");
	}
	catch (Exception e) { }

	if (size == 15)
	{
		// Bytes are walked from last to first and bits from lowest to highest, each prepended, so
		// output reads most significant bit first, e.g. F0 gives "11110000".
		for (int i=3; i>=0; --i) {
		    int b = parts[i];
		    int y = b & 0xff;
		    for (int j=0; j<8; ++j) {
			if (y % 2 > 0)
			    ret = "1" + ret;
			else
			    ret = "0" + ret;
			y /= 2;
		    }
		    if (i != 0)
			ret = "." + ret;
		}
	}
	else if (size == 17)
	{
	    ret = calcMacAddress.calcLabel(wholeStr, size);
	}
	else if (size == 26)
	{
	    ret = calcIpxAddress.calcLabel(wholeStr, size);
	}

	return ret;
    } // end of Object calcLabel(Object o)

    public MaskToVisibleMaskValueCalculator()
    {
    	super();
    	// Size defaults to 15, so the dotted binary form is used unless size is changed later.
    	size = 15;
	    isMandatory = MANDATORY;
	    emptyValues.addElement("");
    }
}

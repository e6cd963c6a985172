/*
 * Converts between a decimal prefix length and a bitmask held as a string of byte-valued
 * characters, one character per 8 bits. calcValue builds the mask and pads it to the byte count
 * from getValueSize. calcLabel reads that many bytes back and counts their set bits into a decimal
 * string, so "20" round-trips.
 */
package Utility.ValueCalculator;

public class MaskToCountValueCalculator extends ValueCalculator
{
    /**
     * Maps the size field to a byte count: 15 gives 4, 17 gives 6, 26 gives 10, and any other size
     * is used as is.
     */
    protected int getValueSize()
    {
        if (size == 15)// ip
            return 4;
        else if (size == 17)// mac
            return 6;
        else if (size == 26)// ipx
            return 10;
        else
            return size;
    }

    protected Object calcValue(String value) throws Exception
    {
	if (value == null)
	    throw new IllegalValueException("null value");


	String ret = "";
	int counter = Integer.parseInt(value);

	while (counter > 0) {
	    char oneChar;

	    // A remainder under 8 sets that many top bits by smearing 0x80 rightwards, e.g. 3 gives
	    // 0x80, then 0xC0, then 0xE0. So "20" yields 0xFF, 0xFF, 0xF0, and padding to 4 bytes adds
	    // 0x00.
	    if (counter < 8) {
		int y = 0x80;
		for (int i=1; i<counter; ++i)
		    y |= y >> 1;
		oneChar = (char) y;
	    }
	    else {
		oneChar = 0xff;
	    }
	    ret = ret + oneChar;
	    counter -= 8;
	}

	int valueSize = getValueSize();
	while (ret.length() < valueSize)
	    ret += "\0";
	return ret;
    } // end of Object calcValue(String value)

    protected Object calcLabel(Object o) throws Exception
    {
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

	// get the mask size
	int ret = 0;
	int valueSize = getValueSize();
	// The string must hold at least getValueSize() characters. Every set bit in a byte is counted,
	// not only leading ones, so 0xF0 adds 4.
	for (int i=0; i<valueSize; i++) {
	    int b = parts[i];
	    int y = b & 0xff;
	    if (y != 0xff) {
		while (y > 0) {
		    if (y / 2 * 2 != y) //odd?
			++ret;
		    y /= 2;
		}
	    }
	    else {
		ret = ret + 8;
	    }
	}

	return Integer.toString(ret);
    } // end of Object calcLabel(Object o)

    public MaskToCountValueCalculator()
    {
	    isMandatory = MANDATORY;
	    emptyValues.addElement("");
    }
}

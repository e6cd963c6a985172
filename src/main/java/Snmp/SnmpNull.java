/*
 * Represents an SNMP NULL value, which carries no data: toValue and toBytes return null, toString
 * gives "NULL", and encode writes a NULL encoding under tag 5, the same code the constructor
 * stores in Type.
 */
package Snmp;

/**
 * SnmpNull is the class for representing NULL Objects.  This class is a
 * subclass of <code>SnmpVar</code> and can be used wherever an instance of
 * <code>SnmpVar</code> is needed.
 */
public class SnmpNull extends SnmpVar {
	/* Integer Value for Null - Not used */
	protected int		value;

	/* Byte Value for Null - Not used */
	protected byte[]	byteValue;

	/**
	 * Returns null.  This method is overridden from that in <code>SnmpVar
	 * </code>.
	 * @return Null.  SnmpNull has no value.
	 */
	public Object
	toValue() {
		return null;
	}

	/**
	 * Returns <b>NULL</b>.  This method is overridden from that in <code>
	 * SnmpVar</code>.
	 * @return A <code>String</code> representation of the Null Object.
	 */
	public String
	toString() {
		return "NULL";
	}

	/**
	 * Returns a <code>String</code> describing this value.
	 * @return A <code>String</code> to be used as the tag to the value
	 * returned by toString().
	 */
	public String
	toTagString() {
		// The prefix depends on the inherited Type field. With the Type 5 set by the constructor,
		// the result is "NULLOBJ: NULL". If Type matches none of the listed codes, s stays null
		// and the concatenation produces "nullNULL".
		String	s = null;
		if (Type == 2) s = "INTEGER: ";
		if (Type == 4) s = "STRING: ";
		if (Type == 6) s = "OBJID: ";
		if (Type == 5) s = "NULLOBJ: ";
		if (Type == 64) s = "IPADDRESS: ";
		if (Type == 65) s = "COUNTER: ";
		if (Type == 66) s = "GAUGE: ";
		if (Type == 67) s = "TIMETICKS: ";
		if (Type == 68) s = "OPAQUE: ";
		return s + "NULL";
	}

	/**
	 * Returns an array of bytes representing the value.  This method is
	 * overridden from that in <code>SnmpVar</code>.
	 * @return  <b>Null</b>.  SnmpNull does not have a byte array
     *          representation.
	 */
	public byte[]
	toBytes() {
		return null;
	}

	/**
	 * ASN-Encodes this <code>SnmpVar</code>, given a buffer to use.
	 * @param	buf
	 *			The buffer to use for encoding.
	 * @param	offset
	 *			The offset in the buffer.
	 * @return	The length of the encoding.
     */
	int
	encode(byte[] buf, int offset)
						throws ArrayIndexOutOfBoundsException {
		// Writes the NULL encoding into buf starting at offset and returns the number of bytes
		// written. Tag 5 keeps the encoding consistent with the Type set in the constructor.
		return ASNTypes.encodeNull(buf, offset, 5);
	}

	/**
	 * Constructs an SNMP Null Object.
     */
	public SnmpNull () {
		// Type 5 is the code that toTagString maps to "NULLOBJ: " and that encode also uses.
		Type = 5;
	}
}

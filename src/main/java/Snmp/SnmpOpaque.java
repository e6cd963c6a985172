/*
 * Represents an SNMP Opaque value: byte-string data inherited from SnmpString but marked with Type
 * 68 and encoded as octets under tag 68. The constructors delegate to SnmpString and then set
 * Type, while newInstance wraps a raw byte array directly.
 */
package Snmp;

/**
 * The SnmpOpaque defines an alternate method of representing data that is in a
 * byte string format.
 */
public class SnmpOpaque extends SnmpString {

    /** Returns a SnmpOpaque object from a base byte array **/
    static SnmpVar
    newInstance(byte baseBytes[]) {
		SnmpOpaque s;

		s = new SnmpOpaque();
		s.Type = SnmpAPI.OPAQUE;
		// The array is kept by reference, not copied.
		s.byteValue = baseBytes;
		return s;
    }

	/**
	 * Returns a <code>String</code> describing this value.
	 * @return A <code>String</code> to be used as the tag to the value
	 *          returned by toString().
	 */
	public String
	toTagString() {
		return "OPAQUE: " + toString();
	}

    /**
     * ASN-Encodes this <code>SnmpOpaque</code>, given a buffer to use.
     * @param buf the buffer to use for encoding.
     * @param offset offset in this buffer.
     * @return the length of the encoding.
     */
    int
	encode(byte[] buf, int offset) throws ArrayIndexOutOfBoundsException{
		// Encodes the whole byteValue array as octets under tag 68; byteValue must be non-null
		// here.
		return ASNTypes.encodeOctets(buf, offset, byteValue, 0, byteValue.length, SnmpAPI.OPAQUE);
    }

    protected SnmpOpaque() {
    }

    /**
     * Constructs an SNMP Opaque value.
     *
     * @param string The string to encode as an SNMP Opaque value.
     */
    public SnmpOpaque(String string) {
		super(string);
		// Set after super so that Type is 68 whatever the SnmpString constructor assigned.
		Type = SnmpAPI.OPAQUE;
    }

    /**
     * Constructs an SNMP Opaque value.
     *
     * @param bytes The byte[] to encode as an SNMP Opaque value.
     */
    public SnmpOpaque(byte[] bytes) {
		super(bytes);
		// Same as the String constructor: Type is assigned after super so the Opaque code takes
		// effect.
		Type = SnmpAPI.OPAQUE;
    }
}

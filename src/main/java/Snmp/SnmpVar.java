/*
 * Base for every SNMP value type. Type holds the BER tag that SnmpVarBind and SnmpPDU compare
 * against raw numbers, and subclasses supply the value, text and byte views. encode() must write
 * the value so that it ends at idx and return its new lower start index, the backward order
 * SnmpPDU.encode() relies on.
 */
package Snmp;

/**
 * This class represents a SnmpVariable datatype. Supports encoding, decoding,
 * and textual presentation of Snmp Variables. NULL type is represented by a 
 * NULL pointer.
 * 
 */
public abstract class SnmpVar {

    /**
     * Compared as a raw number elsewhere, such as 2 for INTEGER and 4 for OCTET STRING in
     * SnmpVarBind.
     */
    public byte Type;

    public abstract Object toValue();

    public abstract String toString();

    public abstract String toTagString();

    public abstract byte[] toBytes();

    // package local method, not public
    abstract int encode(byte[] tmpBuffer, int idx)
			throws ArrayIndexOutOfBoundsException;
}

/*
 * Signed 32-bit INTEGER variable. It renders the value as plain text, as a tagged string, or with
 * a label taken from the MIB node's syntax. It produces a fixed four-byte big-endian form and
 * encodes through ASNTypes under the INTEGER tag.
 */
package Snmp;

/**
 * Class Defining an INTeger SNMP variable.
 * The range for an int is -2147483648 to 2147483647.
 *
 * This class extends SnmpVar.
 * @see SnmpVar
 */
public class SnmpInt extends SnmpVar {
    protected int value;
    /**
     * Filled on the first toBytes call and reused afterwards; value never changes after
     * construction, so the cache stays valid.
     */
    protected byte[] byteValue;

    public Object toValue() {
	return new Integer(value);
    }
    
    public int intValue() {
	return value;
    }

    public String toString() {
	return Integer.toString(value);
    }
    
    public String toTagString() {
	return "INTEGER: "+Integer.toString(value);
    }

    /**
     * Returns a String represent the enumeration label and value.
     * Looks up the label for the value in the MIB node's syntax.
     */
    public String toEnumString(SnmpOID oid) {
	String str = null;
        
	// Resolves the MIB node lazily, only when the OID has an API, node lookup is enabled, and no
	// node is attached yet.
	if (oid.API != null && 
	    SnmpOID.getNodeLookup() && oid.node == null) {
	    oid.getNode(oid.API);
	}
	if (oid.node != null && oid.node.syntax != null) { 
	    str = oid.node.syntax.getLabel(value);
	}
	if (str == null) {
	    str = Integer.toString(value);
	} else {
	    // Value 1 with label "up" gives "up (1)"; when no label is found the result is just "1".
	    str += " ("+Integer.toString(value)+")";
	}
	return str;
    }
	
    /**
     * Returns a String represent the enumeration label and value.
     */
    public String toEnumTagString(SnmpOID oid) {
	return "INTEGER: "+ toEnumString(oid);
    }
    
    public byte[] toBytes() {
	if (byteValue == null) {
	    byteValue = new byte[4];
	    int v = value;
	    // Fills from the last byte toward the first and stops once the remaining value is zero, so
	    // leading bytes stay zero: 258 gives {0,0,1,2}, 0 gives four zero bytes, and -1 gives four
	    // 0xff bytes because the unsigned shift reaches zero after four steps.
	    for (int i = byteValue.length; v != 0; ) {
		byteValue[--i] = (byte)(v & 0xff);
		v >>>= 8;
	    }
	}
	return byteValue;
    }

    int encode(byte[] buf, int offset) throws ArrayIndexOutOfBoundsException {
	return ASNTypes.encodeInt(buf, offset, value, SnmpAPI.INTEGER);
    }

    public SnmpInt(int val) {
	value = val;
	Type = SnmpAPI.INTEGER;
    }
}

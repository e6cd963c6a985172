/*
 * Holds an unsigned 32-bit value in a long so it stays non-negative. The type tag defaults to 66
 * and encode() writes tag 66; SnmpTimeticks overrides both with 67.
 */
package Snmp;

/**
 * SnmpUnsignedInt Encoding, decoding, and presentation of Unsigned Integer
 * data types to and from the SNMP API
 * 
 */
public class SnmpUnsignedInt extends SnmpVar {

	protected long value;
	protected byte[] byteValue;

	public Object toValue() {
		return (new Long(value));
	}

	public long longValue() {
		return value;
	}

	public String toString() {
		return (Long.toString(value));
	}

	public String toTagString() {
		return ("UNSIGNED: " + Long.toString(value));
	}

	/**
	 * Builds a 4-byte big-endian form once and caches it: 258 gives 00 00 01 02. The unsigned
	 * shift lets the loop end even when bit 31 is set. The cached array itself is returned.
	 */
	public byte[] toBytes() {
		if (byteValue == null) {
			byteValue = new byte[4];
			int temp = (int) value;
			int idx = byteValue.length;
			while (temp != 0) {
				byteValue[--idx] = (byte) (temp & 0x00ff);
				temp = temp >>> 8;
			}
		}
		return byteValue;
	}

	int encode(byte[] tmpBuffer, int idx)
			throws ArrayIndexOutOfBoundsException {
		idx = ASNTypes.encodeUInt(tmpBuffer, idx, (int) value,
				SnmpAPI.UNSIGNED32);
		return (idx);
	}

	public SnmpUnsignedInt(long value) {
		this.value = value;
		Type = SnmpAPI.UNSIGNED32;
	}
}

/*
 * Holds an OCTET STRING value (tag 4) as raw bytes in byteValue, with value as a String view that
 * is either set by a constructor or built on first toString(). Text is converted with ISO-8859-1,
 * so each char 0–255 becomes one byte, and text written as 'hh:hh:…' is parsed as hex bytes.
 * encode() writes only byteValue, and toByteString() shows it as hex for display in SnmpVarBind.
 */
package Snmp;

import java.util.StringTokenizer;

/**
 * SnmpString Encoding, decoding, and presentation of string data to and from
 * the SNMP API
 * 
 */
public class SnmpString extends SnmpVar {

	/**
	 * Shared zero-length default, so byteValue is non-null when no bytes are supplied.
	 */
	protected static final byte[] s_emptyString = new byte[0];
	protected String value;
	protected byte[] byteValue = s_emptyString;
	protected String enc;

	/**
	 * Used by the decoder: keeps the given array without copying, and leaves value null until
	 * toString() builds it.
	 */
	static SnmpVar newInstance(byte[] s) {
		SnmpString r;
		r = new SnmpString();
		r.Type = 4;
		r.byteValue = s;
		return r;
	}

	public Object toValue() {
		return (toString());
	}

	/**
	 * Built once from byteValue and cached; later changes to byteValue are not seen.
	 */
	public String toString() {
		if (value == null) {
			try {
				value = new String(byteValue, "8859_1");
			} catch (Exception _e) {
				value = new String(byteValue);
			}
		}
		return value;
	}

	public String toTagString() {
		return ("STRING: " + toString());
	}

	/**
	 * Hex without zero padding, each followed by a space: bytes 0A FF give "a ff ".
	 */
	public String toByteString() {
		StringBuffer s = new StringBuffer(3 * byteValue.length);
		for (int i = 0; i < byteValue.length; i++) {
			s.append(Integer.toString((int) (byteValue[i] & 0xff), 16) + " ");
		}
		return (s.toString());
	}

	/**
	 * Returns a copy, so callers cannot change the stored bytes.
	 */
	public byte[] toBytes() {
		byte[] bytes = new byte[byteValue.length];
		System.arraycopy(byteValue, 0, bytes, 0, byteValue.length);
		return bytes;
	}

	protected SnmpString() {
	}

	int encode(byte[] tmpBuffer, int idx)
			throws ArrayIndexOutOfBoundsException {
		idx = ASNTypes.encodeOctets(tmpBuffer, idx, byteValue, 0,
				byteValue.length, 4);
		return (idx);
	}

	public SnmpString(String s) {
		this(s, null);
	}

	/**
	 * A null s leaves byteValue empty and value null, so toString() later yields an empty string.
	 */
	public SnmpString(String s, String enc) {
		if (enc != null) {
			this.enc = enc;
		}
		Type = 4;
		if (s == null) {
			return;
		}
		// 'xx:xx:...' is taken as a list of hex bytes
		if (s.startsWith("'") && s.endsWith("'")
				&& s.indexOf(":") != -1) {
			try {
				String value = s.substring(1, s.length() - 1);
				StringTokenizer tk = new StringTokenizer(value, ":");
				byte[] tmp = new byte[tk.countTokens()];
				int idx = 0;
				while (tk.hasMoreTokens()) {
					String _s = tk.nextToken();
					if (_s.length() > 2) {
						throw new Exception();
					}
					tmp[idx] = (byte) Integer.parseInt(_s, 16);
					idx++;
				}
				byteValue = tmp;
				this.value = new String(tmp, "8859_1");
				return;

			} catch (Exception e) {
				// not a hex byte list, use the plain text
			}
		}
		value = s;
		// The default-charset bytes remain only if the ISO-8859-1 conversion fails.
		byteValue = value.getBytes();
		try {
			byteValue = value.getBytes("8859_1");
		} catch (Exception ex) {
		}
	}

	/**
	 * Copies the array, so later changes by the caller have no effect; null leaves byteValue
	 * empty.
	 */
	public SnmpString(byte[] value) {
		Type = 4;
		if (value == null) {
			return;
		}
		byteValue = new byte[value.length];
		System.arraycopy(value, 0, byteValue, 0, value.length);
	}
}

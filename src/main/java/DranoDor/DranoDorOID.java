package DranoDor;

import BriraDor.OidString;

import java.util.StringTokenizer;

/**
 * An object identifier held as its sub-identifiers. It is built from a
 * dotted string ("1.3.6.1", ".1.3.6.1", "0" and ".0" alike) and printed
 * back without a leading dot. Table indices are taken apart and put
 * together with append, subtract and subOID.
 */
public class DranoDorOID implements Cloneable
{
	private int[] oids;

	/** the sub-identifiers, as a copy */
	public int[] getOids()
	{
		int[] result = new int[oids.length];
		System.arraycopy(oids, 0, result, 0, oids.length);
		return result;
	}

	/** the number of sub-identifiers */
	public int size()
	{
		return oids.length;
	}

	/** adds the sub-identifiers of another OID at the end of this one */
	public void append(DranoDorOID other)
	{
		if (other == null)
			return;
		int[] result = new int[oids.length + other.oids.length];
		System.arraycopy(oids, 0, result, 0, oids.length);
		System.arraycopy(other.oids, 0, result, oids.length, other.oids.length);
		oids = result;
	}

	/** adds one sub-identifier at the end */
	void append(int subid)
	{
		int[] result = new int[oids.length + 1];
		System.arraycopy(oids, 0, result, 0, oids.length);
		result[oids.length] = subid;
		oids = result;
	}

	/** removes a leading prefix, leaving what follows it */
	public void subtract(DranoDorOID prefix) throws DranoDorException
	{
		if (!startsWith(prefix))
			throw new DranoDorException(prefix + " is not a prefix of " + this);
		int[] result = new int[oids.length - prefix.oids.length];
		System.arraycopy(oids, prefix.oids.length, result, 0, result.length);
		oids = result;
	}

	/** true if the OID begins with all the sub-identifiers of prefix */
	public boolean startsWith(DranoDorOID prefix)
	{
		if (prefix.oids.length > oids.length)
			return false;
		for (int i = 0; i < prefix.oids.length; i++)
			if (oids[i] != prefix.oids[i])
				return false;
		return true;
	}

	/** the only sub-identifier of a one part OID */
	public int toInt() throws DranoDorException
	{
		if (oids.length != 1)
			throw new DranoDorException(this + " is not a single sub-identifier");
		return oids[0];
	}

	/** the sub-identifier at a position */
	public int toInt(int pos) throws DranoDorException
	{
		if ((pos < 0) || (pos >= oids.length))
			throw new DranoDorException("No sub-identifier " + pos + " in " + this);
		return oids[pos];
	}

	/** the sub-identifiers from position from up to and including position to */
	public DranoDorOID subOID(int from, int to) throws DranoDorException
	{
		if ((from < 0) || (to >= oids.length) || (to < from - 1))
			throw new DranoDorException("No sub-identifiers " + from + " to " + to + " in " + this);
		int[] result = new int[to - from + 1];
		System.arraycopy(oids, from, result, 0, result.length);
		return new DranoDorOID(result);
	}

	/** the first length sub-identifiers read as characters (an octet string index) */
	public String toStringValue(int length) throws DranoDorException
	{
		if (length > oids.length)
			throw new DranoDorException(this + " is shorter than " + length);
		StringBuffer result = new StringBuffer(length);
		for (int i = 0; i < length; i++)
			result.append((char) (oids[i] & 0xff));
		return result.toString();
	}

	/** dot separated, without a leading dot */
	public String toString()
	{
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < oids.length; i++) {
			if (i > 0)
				result.append('.');
			result.append((long) oids[i] & 0xffffffffL);
		}
		return result.toString();
	}

	public Object clone()
	{
		return new DranoDorOID(oids);
	}

	/**
	 * @param oid dot separated numbers, a leading dot is optional;
	 * a part that is not a number throws NumberFormatException
	 */
	public DranoDorOID(String oid)
	{
		StringTokenizer st = new StringTokenizer(oid == null ? "" : oid, ".");
		oids = new int[st.countTokens()];
		for (int i = 0; i < oids.length; i++)
			oids[i] = (int) Long.parseLong(st.nextToken().trim());
	}

	public DranoDorOID(OidString oid)
	{
		this(oid.toString());
	}

	public DranoDorOID(int[] oids)
	{
		this.oids = new int[oids.length];
		System.arraycopy(oids, 0, this.oids, 0, oids.length);
	}
}

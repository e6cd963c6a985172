package secure;

/**
 * Byte helpers of the security protocol: shorts travel in network byte
 * order (high byte first).
 */
public class Utils
{
	public static void short_to_bytes( short s, byte[] dst, int off )
	{
		dst[off] = (byte)(s >> 8);
		dst[off+1] = (byte)s;
	}

	public static byte[] short_to_bytes( short s )
	{
		byte[] b = new byte[2];
		short_to_bytes( s, b, 0 );
		return(b);
	}

	public static short bytes_to_short( byte[] src )
	{
		return(bytes_to_short( src, 0 ));
	}

	public static short bytes_to_short( byte[] src, int off )
	{
		return((short)(((src[off] & 0xff) << 8) | (src[off+1] & 0xff)));
	}

	/** true if both message digests are the same */
	public static boolean md_compare( byte[] a, byte[] b )
	{
		if(a.length != b.length) return(false);
		for(int i=0;i<a.length;i++)
			if(a[i] != b[i]) return(false);
		return(true);
	}
}

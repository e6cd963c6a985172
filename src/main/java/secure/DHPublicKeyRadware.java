package secure;

import java.math.BigInteger;
import java.security.PublicKey;
import javax.crypto.interfaces.DHPublicKey;
import javax.crypto.spec.DHParameterSpec;

/**
 * A Diffie-Hellman public key as the device protocol carries it: the public
 * value y alone, unsigned, high byte first, as long as the prime p
 * (the device knows p and g).
 */
public class DHPublicKeyRadware implements DHPublicKey
{
	private BigInteger y;
	private DHParameterSpec params;

	public DHPublicKeyRadware( PublicKey key )
	{
		this( ((DHPublicKey)key).getY(), ((DHPublicKey)key).getParams() );
	}

	public DHPublicKeyRadware( BigInteger y, DHParameterSpec params )
	{
		this.y = y;
		this.params = params;
	}

	public BigInteger getY() { return y; }
	public DHParameterSpec getParams() { return params; }
	public String getAlgorithm() { return "DH"; }
	public String getFormat() { return "RAW"; }

	public byte[] getEncoded()
	{
		byte[] v = y.toByteArray();
		byte[] b = new byte[(params.getP().bitLength()+7)/8];
		if(v.length > b.length)
			System.arraycopy(v, v.length-b.length, b, 0, b.length);
		else
			System.arraycopy(v, 0, b, b.length-v.length, v.length);
		return(b);
	}
}

package secure;

import javax.crypto.SecretKey;

/**
 * The Blowfish session key made from the Diffie-Hellman shared secret:
 * its first 56 bytes (448 bits, the most Blowfish takes).
 */
public class BlowfishKeyRadware implements SecretKey
{
	private static final int MAX_LEN = 56;
	private byte[] key;

	public BlowfishKeyRadware( byte[] secret )
	{
		key = new byte[Math.min(secret.length, MAX_LEN)];
		System.arraycopy(secret, 0, key, 0, key.length);
	}

	public String getAlgorithm() { return "Blowfish"; }
	public String getFormat() { return "RAW"; }
	public byte[] getEncoded() { return key.clone(); }
}

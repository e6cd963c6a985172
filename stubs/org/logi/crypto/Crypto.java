/*
 * Stand-in for org.logi.crypto.Crypto of the logi.crypto library, which can't be had:
 * holds the random source that the key exchange and the cipher streams use.
 */
package org.logi.crypto;

import java.security.SecureRandom;

public class Crypto
{
	public static SecureRandom random = null;

	public static synchronized void initRandom()
	{
		if(random == null)
			random = new SecureRandom();
	}
}

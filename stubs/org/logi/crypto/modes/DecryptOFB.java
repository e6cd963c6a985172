/*
 * Stand-in for org.logi.crypto.modes.DecryptOFB of the logi.crypto library, which can't be
 * had: decryption in OFB mode with the given feedback size in bits (see OFB).
 */
package org.logi.crypto.modes;

public class DecryptOFB extends OFB
{
	public DecryptOFB(int bits)
	{
		super(bits);
	}
}

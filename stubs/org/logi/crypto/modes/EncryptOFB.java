/*
 * Stand-in for org.logi.crypto.modes.EncryptOFB of the logi.crypto library, which can't be
 * had: encryption in OFB mode with the given feedback size in bits (see OFB).
 */
package org.logi.crypto.modes;

public class EncryptOFB extends OFB
{
	public EncryptOFB(int bits)
	{
		super(bits);
	}
}

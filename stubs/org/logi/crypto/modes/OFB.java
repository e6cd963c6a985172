/*
 * Part of the stand-in for the logi.crypto library's OFB modes (org.logi.crypto.modes),
 * which can't be had: output feedback on a block cipher of the JDK's javax.crypto.
 * The cipher, run forwards on the feedback register, gives the key stream that is
 * XOR-ed on the data a byte at a time, so nothing waits for a full block.
 */
package org.logi.crypto.modes;

import java.security.GeneralSecurityException;
import java.security.Key;
import javax.crypto.Cipher;

import org.logi.crypto.Crypto;

abstract class OFB
{
	/** bytes fed back into the register per step (64 bits = a whole Blowfish block) */
	private int unit;
	private Cipher cipher;
	private byte[] register;
	private byte[] stream;
	private int used;

	OFB(int bits)
	{
		unit = bits/8;
	}

	/**
	 * Sets the key and the start of the register: iv, or random bytes when iv is null.
	 * Returns the start of the register (the IV the peer needs).
	 */
	public byte[] init(Key key, byte[] iv) throws GeneralSecurityException
	{
		cipher = Cipher.getInstance(key.getAlgorithm()+"/ECB/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		register = new byte[cipher.getBlockSize()];
		if(iv == null)
		{
			Crypto.initRandom();
			Crypto.random.nextBytes(register);
		}
		else
			System.arraycopy(iv, 0, register, 0, register.length);
		used = unit;
		return register.clone();
	}

	/** Encrypts or decrypts (the same in OFB) len bytes of buf in place. */
	public synchronized void crypt(byte[] buf, int off, int len)
	{
		for(int i = off; i < off+len; i++)
		{
			if(used == unit)
			{
				stream = cipher.update(register);
				System.arraycopy(register, unit, register, 0, register.length-unit);
				System.arraycopy(stream, 0, register, register.length-unit, unit);
				used = 0;
			}
			buf[i] ^= stream[used++];
		}
	}
}

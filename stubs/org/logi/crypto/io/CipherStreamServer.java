/*
 * Stand-in for org.logi.crypto.io.CipherStreamServer of the logi.crypto library, which can't
 * be had: the server end of an encrypted pair of streams (Diffie-Hellman key exchange, then
 * OFB both ways; see CipherStream), on the JDK's javax.crypto.
 */
package org.logi.crypto.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;

import org.logi.crypto.modes.DecryptOFB;
import org.logi.crypto.modes.EncryptOFB;
import org.logi.crypto.protocols.CryptoProtocolException;
import org.logi.crypto.protocols.DHKeyExServer;

public class CipherStreamServer extends CipherStream
{
	public CipherStreamServer(InputStream in, OutputStream out, DHKeyExServer kex,
		EncryptOFB enc, DecryptOFB dec) throws CryptoProtocolException, IOException
	{
		try
		{
			start(kex.exchange(in, out), in, out, enc, dec);
		}
		catch(GeneralSecurityException e)
		{
			throw new CryptoProtocolException("Key exchange failed: "+e);
		}
	}
}

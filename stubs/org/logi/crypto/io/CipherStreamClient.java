/*
 * Stand-in for org.logi.crypto.io.CipherStreamClient of the logi.crypto library, which can't
 * be had: the client end of an encrypted pair of streams (Diffie-Hellman key exchange, then
 * OFB both ways; see CipherStream), on the JDK's javax.crypto.
 */
package org.logi.crypto.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;

import org.logi.crypto.modes.DecryptOFB;
import org.logi.crypto.modes.EncryptOFB;
import org.logi.crypto.protocols.DHKeyExClient;

public class CipherStreamClient extends CipherStream
{
	public CipherStreamClient(InputStream in, OutputStream out, DHKeyExClient kex,
		EncryptOFB enc, DecryptOFB dec) throws IOException
	{
		try
		{
			start(kex.exchange(in, out), in, out, enc, dec);
		}
		catch(GeneralSecurityException e)
		{
			throw new IOException("Key exchange failed: "+e);
		}
	}
}

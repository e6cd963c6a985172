/*
 * Stand-in for org.logi.crypto.protocols.DHKeyExServer of the logi.crypto library, which
 * can't be had: the server side of a Diffie-Hellman key exchange, on the JDK's javax.crypto.
 * Reads the client's p, g and public value, makes its own key pair in that group (p must
 * have at least the given size) and answers with its public value.
 */
package org.logi.crypto.protocols;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import javax.crypto.interfaces.DHPublicKey;
import javax.crypto.spec.DHParameterSpec;

import org.logi.crypto.Crypto;

public class DHKeyExServer extends DHKeyEx
{
	public DHKeyExServer(int bits, String keyType)
	{
		super(bits, keyType);
	}

	/** Runs the exchange over the two streams and returns the agreed key. */
	public Key exchange(InputStream in, OutputStream out)
		throws IOException, GeneralSecurityException, CryptoProtocolException
	{
		DataInputStream dIn = new DataInputStream(in);
		BigInteger p = read(dIn);
		BigInteger g = read(dIn);
		BigInteger y = read(dIn);
		if(p.bitLength() < bits)
			throw new CryptoProtocolException("Diffie-Hellman group of "+p.bitLength()+" bits, "+bits+" wanted");

		Crypto.initRandom();
		DHParameterSpec params = new DHParameterSpec(p, g);
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("DH");
		kpg.initialize(params, Crypto.random);
		KeyPair kp = kpg.generateKeyPair();

		DataOutputStream dOut = new DataOutputStream(out);
		write(dOut, ((DHPublicKey)kp.getPublic()).getY());
		dOut.flush();
		return agree(kp.getPrivate(), y, params);
	}
}

/*
 * Stand-in for org.logi.crypto.protocols.DHKeyExClient of the logi.crypto library, which
 * can't be had: the client side of a Diffie-Hellman key exchange, on the JDK's javax.crypto.
 * The client makes the group (p, g) of the given size and sends p, g and its public value;
 * the server answers with its public value.
 */
package org.logi.crypto.protocols;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import javax.crypto.interfaces.DHPublicKey;
import javax.crypto.spec.DHParameterSpec;

import org.logi.crypto.Crypto;

public class DHKeyExClient extends DHKeyEx
{
	public DHKeyExClient(int bits, String keyType)
	{
		super(bits, keyType);
	}

	/** Runs the exchange over the two streams and returns the agreed key. */
	public Key exchange(InputStream in, OutputStream out) throws IOException, GeneralSecurityException
	{
		Crypto.initRandom();
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("DH");
		kpg.initialize(bits, Crypto.random);
		KeyPair kp = kpg.generateKeyPair();
		DHPublicKey pub = (DHPublicKey)kp.getPublic();
		DHParameterSpec params = pub.getParams();

		DataOutputStream dOut = new DataOutputStream(out);
		write(dOut, params.getP());
		write(dOut, params.getG());
		write(dOut, pub.getY());
		dOut.flush();
		return agree(kp.getPrivate(), read(new DataInputStream(in)), params);
	}
}

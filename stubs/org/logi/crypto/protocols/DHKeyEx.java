/*
 * Part of the stand-in for the logi.crypto library's Diffie-Hellman key exchange
 * (org.logi.crypto.protocols), which can't be had: what client and server share.
 * The exchange runs on the JDK's javax.crypto.
 */
package org.logi.crypto.protocols;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.DHParameterSpec;
import javax.crypto.spec.DHPublicKeySpec;
import javax.crypto.spec.SecretKeySpec;

abstract class DHKeyEx
{
	/** size of the prime p in bits */
	int bits;
	/** the kind of key made from the shared secret, e.g. "BlowfishKey" */
	String keyType;

	DHKeyEx(int bits, String keyType)
	{
		this.bits = bits;
		this.keyType = keyType;
	}

	/** Writes a number as a 2-byte length and its two's-complement bytes. */
	static void write(DataOutputStream out, BigInteger n) throws IOException
	{
		byte[] b = n.toByteArray();
		out.writeShort(b.length);
		out.write(b);
	}

	static BigInteger read(DataInputStream in) throws IOException
	{
		byte[] b = new byte[in.readUnsignedShort()];
		in.readFully(b);
		return new BigInteger(b);
	}

	/**
	 * Agrees on the shared secret with the peer's public value y and makes the key of
	 * keyType ("BlowfishKey" -> a Blowfish key) from the SHA-1 digest of that secret.
	 */
	Key agree(PrivateKey own, BigInteger y, DHParameterSpec params) throws GeneralSecurityException
	{
		KeyAgreement ka = KeyAgreement.getInstance("DH");
		ka.init(own);
		ka.doPhase(KeyFactory.getInstance("DH").generatePublic(
			new DHPublicKeySpec(y, params.getP(), params.getG())), true);
		byte[] secret = MessageDigest.getInstance("SHA-1").digest(ka.generateSecret());
		String alg = keyType.endsWith("Key") ? keyType.substring(0, keyType.length()-3) : keyType;
		return new SecretKeySpec(secret, alg);
	}
}

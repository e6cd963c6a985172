/*
 * Private ElGamal key exposing the secret value x as a BigInteger.
 */
package garnono.jce;

import java.math.BigInteger;

import java.security.PrivateKey;

public interface ElGamalPrivateKey
extends ElGamalKey, PrivateKey
{
	BigInteger getX();
}

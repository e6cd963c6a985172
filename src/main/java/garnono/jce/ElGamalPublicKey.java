/*
 * Public ElGamal key exposing the public value y as a BigInteger.
 */
package garnono.jce;

import java.math.BigInteger;

import java.security.PublicKey;

public interface ElGamalPublicKey
extends ElGamalKey, PublicKey
{
	BigInteger getY();
}

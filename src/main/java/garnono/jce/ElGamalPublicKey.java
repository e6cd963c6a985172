package garnono.jce;

import java.math.BigInteger;

import secure.java.security.PublicKey;

public interface ElGamalPublicKey
extends ElGamalKey, PublicKey
{
	BigInteger getY();
}

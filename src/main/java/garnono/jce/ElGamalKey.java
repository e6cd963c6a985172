package garnono.jce;

/**
 * What the ElGamal public and private keys of this provider have in common.
 */
public interface ElGamalKey
{
}

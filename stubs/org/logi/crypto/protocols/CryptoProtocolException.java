/*
 * Stand-in for org.logi.crypto.protocols.CryptoProtocolException of the logi.crypto library,
 * which can't be had: a key exchange that failed.
 */
package org.logi.crypto.protocols;

public class CryptoProtocolException extends Exception
{
	public CryptoProtocolException(String msg)
	{
		super(msg);
	}
}

/*
 * Runs the client side of a UDP security protocol with a device. getSecurityMode asks which
 * security modes the device offers, KeyExchange agrees a Diffie-Hellman secret and builds Blowfish
 * ciphers, authenticate sends the encrypted password, and handShake runs these steps in order and
 * then announces END_HANDSHAKE. The state field moves from 0 (nothing) to 1 (key agreed) to 2
 * (authenticated). prepareData and extractData only work in state 2, wrapping and unwrapping
 * payloads behind an 8-byte MessageHdr that carries the device-assigned ssn. A static table maps
 * device strings to their sessions.
 */
package secure;

import WebBased.CWPrivilegeManager;

import java.io.IOException;
import java.io.Serializable;
import java.math.BigInteger;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Hashtable;
import java.util.Vector;

import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;

public class SecuritySession implements Serializable
{
	/**
	 * Digest algorithm for the password check value, the key-exchange digests and the END_SESSION
	 * digest; SHA-1 output is 20 bytes, which KeyExchange relies on when it reads the reply
	 * digest.
	 */
	private static final String hashfunction = "SHA1";
	/**
	 * Bit size passed to the DH KeyPairGenerator, so each KeyExchange generates a fresh 1024-bit
	 * key pair.
	 */
	private static final int KEY_SIZE = 1024;	

	// Version
	public static final byte	VID = 0x01;

	// MsgTypes
	protected static final byte GET_SECURITY_MODE = 0x00;
	protected static final byte NEW_KEY_REQ      = 0x01;
	protected static final byte AUTHENTICATE     = 0x02;
	protected static final byte END_HANDSHAKE    = 0x03;
	protected static final byte SET_PINCODE      = 0x04;
	/**
	 * Types from here down are the ones this code reads from device replies; the ones above are
	 * sent.
	 */
	protected static final byte SECURED_MODE     = 0x0a;
	protected static final byte NONSECURED_MODE  = 0x0b;
	protected static final byte NEW_KEY_REPLY    = 0x0c;
	protected static final byte REJECT           = 0x0d;
	protected static final byte PW_VERIFIED      = 0x0e;

	// MsgParams - for rejects:
	protected static final short VERSION_REJECT			= 0x01;
	/**
	 * Reject reasons, compared with the msg param of ERROR or REJECT headers.
	 */
	protected static final short PW_REJECT				= 0x02;
	protected static final short UNKNOWN_SSN			= 0x03;
	protected static final short INVALID_DATA			= 0x04;
	protected static final short UNEXPECTED_MESSAGE		= 0x05;
	protected static final short SERVICE_REJECT			= 0x06;
	protected static final short SECURE_MODE_REJECT		= 0x07;

	protected static final short UNVERIFIED_MAC			= 0x01;	

	/**
	 * ERROR replies carry their reason in the msg param, which authenticate and KeyExchange treat
	 * as busy when it equals 1.
	 */
	protected static final byte ERROR			 = 0x14;
	protected static final byte SESSION			 = 0x15;
	protected static final byte END_SESSION		 = 0x16;
	protected static final byte ALERT			 = 0x17;
	
	// SVCs
	public static final byte SNMP	= 0x01;
	public static final byte TFTP	= 0x02;
	public static final byte LRP	= 0x03;
	public static final byte PRP	= 0x04;
	public static final byte SRP	= 0x05;
	public static final byte MIRROR	= 0x06;

	// Algorithms
	private static final short DH_BLOWFISH = 1;
	
	// Algorithm parameters
	private static final String[] K_ALGS  = { null, "DH"		};
	/**
	 * Indexed by algorithm id together with K_ALGS: index 0 has no cipher, so encode/decode only
	 * copy bytes and KeyExchange jumps straight to state 2, while index 1 (DH_BLOWFISH) uses DH
	 * and Blowfish.
	 */
	private static final String[] E_ALGS  = { null, "Blowfish"	};
	private static final String[] MODES   = { "ECB", "ECB" 		};
	/**
	 * With NoPadding the cipher accepts only whole blocks, so encode pads the plaintext itself.
	 */
	private static final String[] PADS    = { "NoPadding", "NoPadding" };

 	/**
 	 * Shared by all sessions and created by the first constructor call; feeds DH key generation.
 	 */
 	private static SecureRandom random = null;

	/**
	 * Device UDP port used by the String constructor and by getSecurityMode.
	 */
	public static final short PORT = 2089;

	/**
	 * device string to SecuritySession; only touched through the static synchronized methods
	 * below.
	 */
	private static Hashtable allSessions = new Hashtable();

	/**
	 * Result codes returned by handShake, KeyExchange and authenticate.
	 */
	public final static int NO_ERROR 			= 0;
	public final static int NON_SECURE_ERROR 	= 1;
	public final static int UNKNOWN_ERROR 		= 2;
	public final static int WRONG_PASSWORD_ERROR= 3;
	public final static int WRONG_VERSION_ERROR = 4;
	public final static int WRONG_STATE_ERROR	= 5;
	public final static int TIMEOUT_ERROR		= 6;
	public final static int NETWORK_ERROR		= 7;
	
	/**
	 * 0 becomes 1 in KeyExchange, 1 becomes 2 in authenticate (or 0 becomes 2 directly under null
	 * security), and close or a third non-password authentication failure resets it to 0.
	 */
	private short state;		  // NULL=0, NONAUTHENTICATED=1, AUTHENTICATED=2
	private Key key;
	private InetAddress address;
	private short port;
	/**
	 * Session number taken from the NEW_KEY_REPLY header and put in every later header this
	 * session sends.
	 */
	private short ssn;
	/**
	 * Both ciphers are built by KeyExchange with the same key; until then they are null and
	 * encode/decode must not reach them.
	 */
	private Cipher e_cipher = null;
	private Cipher d_cipher = null;
	private String algorithm_name;
	private String ka_alg;
	private String mode;
	private String padding;
	private short algorithm=DH_BLOWFISH;
	/**
	 * Counts authentication failures other than a wrong password; on the third, handShake drops
	 * back to state 0.
	 */
	private int retry=0;
	/**
	 * Counts UNKNOWN_SSN errors seen by extractData; handShake resets it after a successful
	 * handshake.
	 */
	private int err_count=0;
	
	/**
	 * Bound to a free local port with a 5 s receive timeout; used for all exchanges and closed
	 * only by removeSession.
	 */
	private DatagramSocket Skt=null;
	
	/**
	 * Set only after a successful authenticate, so the no-password handShake overloads can repeat
	 * it.
	 */
	private String password=null;
	
	public synchronized Key getKey() { return key; }
	public synchronized short getState() { return state; }
	public synchronized short getAlgorithm() { return algorithm; }

	/**
	 * Refuses once a key exchange has started so the cipher choice cannot change under a live key;
	 * alg indexes the parameter arrays, so only 0 or 1 are accepted without an exception.
	 */
	public synchronized boolean setAlgorithm( short alg )
	{
		if(state>0) return(false);
		algorithm = alg;
		ka_alg = K_ALGS[alg];
		algorithm_name = E_ALGS[alg];
		padding = PADS[alg];
		mode = MODES[alg];
		return(true);
	}

	/**
	 * Re-derives the algorithm names from the current id; the constructor relies on this to fill
	 * ka_alg, algorithm_name, mode and padding.
	 */
	private void setAlgorithm()
	{ setAlgorithm(algorithm); }

	private byte[] cloneSrc( byte[] src )
	{
		byte buf[] = new byte[src.length];
		System.arraycopy(src, 0, buf, 0, src.length);
		return(buf);
	}

	/**
	 * Returns null before a key exists or if the cipher throws. Plaintext is a 2-byte length, the
	 * data, then zero fill up to a whole cipher block.
	 */
	private byte[] encode( byte[] data ) {

		if(state<1) return(null);
		if(data.length == 0) return(new byte[0]);
		// NULL security
		if(algorithm_name==null)
			return(cloneSrc(data));

		int blklen = e_cipher.getBlockSize();
		// Rounds 2+length up to the block size: with 8-byte Blowfish blocks, 5 bytes give 7, 7/8*8
		// is 0, so 8 is added for len 8; 14 bytes give 16, already a multiple, so len stays 16.
		int len = (((2+data.length)/blklen)*blklen);
		if(len<(2+data.length)) len+=blklen;
		byte[] t = new byte[len];
		Utils.short_to_bytes( (short)data.length, t, 0 );
		System.arraycopy(data, 0, t, 2, data.length);
		byte[] s=null;
		try {
			s = e_cipher.doFinal( t, 0, len );
		} catch(Throwable xx) { xx.printStackTrace(); }
		return(s);
	}	
		
	/**
	 * Reverses encode: decrypts, reads the 2-byte length prefix and copies only that many bytes,
	 * dropping the padding. Any failure, including a prefix larger than the decrypted data, is
	 * caught and gives null.
	 */
	private byte[] decode( byte[] data ) {

		if(state<1) return(null);

		// NULL security
		if(algorithm_name==null)
			return(cloneSrc(data));

		try {
			byte[] t = d_cipher.doFinal(data, 0, data.length);
			short len = Utils.bytes_to_short( t );
			byte[] s = new byte[len];
			System.arraycopy(t, 2, s, 0, len );
			return(s);
		} catch(Throwable xx) {
			xx.printStackTrace();
			return(null);
		}
	}

	/**
	 * Uses its own temporary socket, not a session. Returns null on setup failure, on no usable
	 * reply within three sends, or on NONSECURED_MODE; for SECURED_MODE returns the list of shorts
	 * the device lists after its header.
	 */
	public static Vector getSecurityMode( String host, short port )
	{
		// In an applet the browser must grant network privileges first: browser 1 through the
		// Netscape PrivilegeManager, browser 3 through the reflective method held by
		// CWPrivilegeManager. Failure aborts with null.
		if(CWPrivilegeManager.isApplet)
		{
			try
			{
				switch(CWPrivilegeManager.getBrowser())
				{
				case 1:
					netscape.security.PrivilegeManager.enablePrivilege
						("TerminalEmulator");
					break;
				case 3:
					CWPrivilegeManager
						.mthd.invoke(null,
									 CWPrivilegeManager.permission);
					break;
				}
			}
			catch( Throwable e )
			{
				System.err.println("\t *** Failed! Permission denied by user or other exception while enabling privilege.");
				e.printStackTrace();
				return(null);
			}
		}
	
		MessageHdr hdr = new MessageHdr();
		hdr.setMsgType( GET_SECURITY_MODE );
		short LEN = 8;
		hdr.setLength(LEN);
		// Port 0 is sent as 1, the same default the no-port KeyExchange and handShake overloads
		// use; the reply's param is later compared with this adjusted value.
		if(port==0) port=(short)1;
		hdr.setMsgParam( port );
		byte[] data = new byte[LEN];
		System.arraycopy(hdr.encode(), 0, data, 0, 8);

		DatagramSocket tmpSkt = null;
		DatagramPacket P = null;
		try
		{
			tmpSkt = new DatagramSocket(0);
			tmpSkt.setSoTimeout(5000);
			// connected, so a host without a responder answers at once (port unreachable)
			tmpSkt.connect(InetAddress.getByName(host), PORT);
			P = new DatagramPacket(data, LEN, InetAddress.getByName(host),PORT);
		}
		catch( Exception e ) { if(tmpSkt!=null) tmpSkt.close(); return(null); }

		byte buf[] = new byte[1000];
		DatagramPacket pkt1 = new DatagramPacket(buf, 1000);
		MessageHdr hdr1;

		Vector v=null;
		int maxretry=3;
		// Every attempt resends the request. A timeout, an ERROR reply or a reply whose param does
		// not echo the port each use one of the three attempts.
		for(int i=0;i<maxretry;i++)
		{
			try
			{
				tmpSkt.send(P);
				tmpSkt.receive(pkt1);
				buf = pkt1.getData();
				hdr1 = new MessageHdr(buf);
				byte mtype=hdr1.getMsgType();
				if( mtype== ERROR )
				  continue;
				// Any other message type closes the socket and escapes as a RuntimeException
				// instead of returning null.
				if( (mtype!=SECURED_MODE)&&
					(mtype!=NONSECURED_MODE) )
				{ tmpSkt.close(); throw new RuntimeException(); }
				if( hdr1.getMsgParam() != port ) continue;
				if(mtype==SECURED_MODE)
				{
					// LEN is reused here as the number of shorts the reply lists, read from offset
					// 8.
					LEN = Utils.bytes_to_short( buf, 8 );
					v = new Vector(LEN);
				}
				break;
			}
			catch( IOException ex ) { continue; }
		}

		tmpSkt.close();
		
		if(v==null) return(v);

		// Entries start at offset 10, after the 8-byte header and the 2-byte count: with a count
		// of 2 they are read from offsets 10 and 12.
		int i=10;
		for(int j=0;j<LEN;j++)
		{
			short sl = Utils.bytes_to_short( buf, i );
			i+=2;
			v.addElement( new Short(sl) );
		}

		return(v);
	}
	
	/**
	 * Only in state 2. The payload is a 2-byte port followed by buf, encrypted as one unit: 10
	 * bytes of buf give 12 bytes, 16 after Blowfish padding, and a 24-byte message with the
	 * SESSION header.
	 */
	public synchronized byte[] prepareData( byte[] buf, short port )
	{
		if(state!=2) return(null);
		
		MessageHdr hdr = new MessageHdr();
		hdr.setSSN(ssn);
		hdr.setMsgType( SESSION );

		byte[] b = new byte[(short)(2+buf.length)];
		Utils.short_to_bytes( port, b, 0 );
		System.arraycopy(buf, 0, b, 2, buf.length );

		byte[] enc = encode( b );
		
		short LEN = (short)(8+enc.length);
		hdr.setLength( LEN );

		byte m[] = new byte[LEN];
		System.arraycopy(hdr.encode(), 0, m, 0, 8);
		System.arraycopy(enc, 0, m, 8, enc.length);

		return(m);
	}

	/**
	 * Returns null outside state 2, for non-SESSION messages and for header-only messages;
	 * otherwise the decrypted body, which still starts with whatever the sender put first.
	 */
	public synchronized byte[] extractData( byte[] buf ) throws SSException
	{
		if(state!=2) return(null);
		
		MessageHdr hdr = new MessageHdr(buf);

		if(hdr.getMsgType()!=SESSION)
		{
			System.err.println("extractData: Error!");
			// If the device resets, all SSNS are lost and
			// need to be renegotiated. Repeated unknown SSN
			// errors are reported to the caller.
			switch(hdr.getMsgParam())
			{
			case UNKNOWN_SSN:
				System.err.println("extractData: Unknown SSN");
				err_count++;
				// The third UNKNOWN_SSN since the last handshake throws, so the caller can run
				// handShake again for a new ssn.
				if(err_count>=3)
					throw(new SSException("Unknown SessionID"));
			}
			return(null);
		}

		// The header's length minus its 8 bytes is the ciphertext length.
		byte[] b = new byte[hdr.getLength()-8];
		if(b.length==0) return(null);

		System.arraycopy(buf, 8, b, 0, b.length );

		return( decode( b ) );
	}

	/**
	 * Needs state 1 or 2. Sends the encrypted password with its SHA-1 digest, or a bare header for
	 * an empty password, and moves to state 2 only when PW_VERIFIED arrives.
	 */
	public synchronized int authenticate( String pw )
	{
		int err=NO_ERROR;

		if(state==0) return(WRONG_STATE_ERROR);

		if(CWPrivilegeManager.isApplet)
		{
			try 
			{
				switch(CWPrivilegeManager.getBrowser())
				{
				case 1:
					netscape.security.PrivilegeManager.enablePrivilege
						("TerminalEmulator");
					break;
				case 3:
					CWPrivilegeManager
						.mthd.invoke(null,
									 CWPrivilegeManager.permission);
					break;
				}
			}
			catch( Throwable e )
			{
				System.err.println("\t *** Failed! Permission denied by user or other exception while enabling privilege.");
				e.printStackTrace();
				return(UNKNOWN_ERROR);
			}
		}

		MessageHdr hdr = new MessageHdr();
		hdr.setSSN( ssn );
		hdr.setMsgType( AUTHENTICATE );		
		short LEN;
		byte[] data;
	
		if(pw.length()!=0)
		{
			MessageDigest md=null;
			
			try
			{
				md = MessageDigest.getInstance( hashfunction );
			}
			catch( Exception e )
			{
				e.printStackTrace();
				return(UNKNOWN_ERROR);
			}

			// getBytes uses the platform default charset, so non-ASCII passwords depend on the
			// host's settings.
			byte[] p = pw.getBytes();
			md.update(p);
			// The 20-byte digest follows the password inside the encrypted body, so the device can
			// check what it decrypts.
			byte[] mac = md.digest();
	
			byte[] b = new byte[p.length+mac.length];
			System.arraycopy(p, 0, b, 0, p.length );
			System.arraycopy(mac, 0, b, p.length, mac.length );

			byte[] enc = encode( b );

			int c=0;
			LEN = (short)(8+enc.length);
			hdr.setLength( LEN );		
			data = new byte[LEN];
			System.arraycopy(hdr.encode(), 0, data, c, 8);
			c+=8;
			System.arraycopy(enc, 0, data, c, enc.length );
		}
		else
		{
			LEN = 8;
			hdr.setLength( LEN );
			data = hdr.encode();
		}

		DatagramPacket P = new DatagramPacket(data, LEN, address, port);
		// Only the 8-byte header of each reply is read; DatagramSocket drops the rest of longer
		// datagrams.
		byte buf[] = new byte[8];
		DatagramPacket pkt1 = new DatagramPacket(buf, 8);

		MessageHdr hdr1;
		int busy_count=0;
		boolean verified=false;
		int maxretry=3;
		for(int i=0;i<maxretry;i++)
		{
			try
			{
				Skt.send(P);
				// Late NEW_KEY_REPLY copies from KeyExchange's retries are skipped rather than
				// counted as answers.
				do
				{
					Skt.receive(pkt1);
					buf = pkt1.getData();
					hdr1 = new MessageHdr(buf);
				} while( hdr1.getMsgType()==NEW_KEY_REPLY );
				byte mtype = hdr1.getMsgType();
				if( (mtype==ERROR) ||
					(mtype==REJECT) )
				{
					switch(hdr1.getMsgParam())
					{
					// Both reasons become WRONG_PASSWORD_ERROR, which handShake returns without
					// counting a retry.
					case UNKNOWN_SSN:
					case PW_REJECT:
						err = WRONG_PASSWORD_ERROR;
						break;
					case 1:
						// device busy: retry without consuming an attempt
						i--;
						// The fifth busy reply ends the loop with NETWORK_ERROR.
						if(++busy_count==5)
							err = NETWORK_ERROR;
						break;
					}
					if(err!=NO_ERROR)
						break;
				}
				else {
					// Any reply type other than ERROR, REJECT or PW_VERIFIED escapes as a
					// RuntimeException.
					if(mtype != PW_VERIFIED )
						throw new RuntimeException();
					verified = true;
					break;
				}
			}
			catch( IOException ex )
			{
				// Only a timeout on the last attempt is reported; earlier ones just resend.
				if(i==maxretry-1)
					err = TIMEOUT_ERROR;
			}
		}

		// The loop can end with neither result, for example when every reply is an ERROR with an
		// unhandled reason, and that is reported as UNKNOWN_ERROR.
		if( err==NO_ERROR && !verified )
			err = UNKNOWN_ERROR;
		if( err==NO_ERROR )
		{
			state = 2;
			password = pw;
		}

		return( err );
	}

	public int KeyExchange()
	{ return(KeyExchange((short)1)); }
	
	/**
	 * Request is header (param = port), 2-byte algorithm id, the encoded public key and SHA-1 over
	 * id and key. The reply is header with the new ssn, 2-byte key length, the device key and a
	 * 20-byte SHA-1 over that length and key. On success the DH secret becomes the Blowfish key
	 * and state becomes 1.
	 */
	public synchronized int KeyExchange(short port)
	{
		int err = NO_ERROR;

		// Null security skips the exchange and authentication entirely: handShake then sees state
		// 2 and goes straight to END_HANDSHAKE.
		if( algorithm_name==null )
		{
			state=2;
			return(err);
		}
	
		int busy_count=0;
		
		if(CWPrivilegeManager.isApplet)
		{
			try 
			{
				switch(CWPrivilegeManager.getBrowser())
				{
				case 1:
					netscape.security.PrivilegeManager.enablePrivilege
						("TerminalEmulator");
					break;
				case 3:
					CWPrivilegeManager
						.mthd.invoke(null,
									 CWPrivilegeManager.permission);
					break;
				}
			}
			catch( Throwable e )
			{
				System.err.println("\t *** Failed! Permission denied by user or other exception while enabling privilege.");
				e.printStackTrace();
				return(UNKNOWN_ERROR);
			}
		}

		try
		{
			// create keys

			// (1) ALICE creates her own DH key pair
			KeyPairGenerator kpg = KeyPairGenerator.getInstance(ka_alg);
			kpg.initialize(KEY_SIZE, random);
			KeyPair kp = kpg.generateKeyPair();
			
			// (2) ALICE creates and initializes her DH KeyAgreement object
			KeyAgreement aliceKeyAgree =
				KeyAgreement.getInstance(ka_alg);
			aliceKeyAgree.init(kp.getPrivate());

			// (3) ALICE encodes her public key, and sends it to BOB
			DHPublicKeyRadware alicePubKey = new DHPublicKeyRadware(kp.getPublic());
			byte[] alicePubKeyEnc = alicePubKey.getEncoded();

			MessageDigest md = MessageDigest.getInstance(hashfunction);
			md.update(Utils.short_to_bytes(algorithm), 0, 2);
			md.update(alicePubKeyEnc, 0, alicePubKeyEnc.length);
			byte[] dig = md.digest();

			MessageHdr hdr = new MessageHdr();
			// 8 header bytes, 2 for the algorithm id, the encoded key, then the digest (20 bytes
			// for SHA-1).
			short LEN = (short)(8+2+alicePubKeyEnc.length+dig.length);
			hdr.setLength(LEN);
			hdr.setMsgType( NEW_KEY_REQ );
			hdr.setMsgParam( port );
			
			byte data[] = new byte[LEN];
			int c=0;
			System.arraycopy(hdr.encode(), 0, data, c, 8);
			c+=8;
			Utils.short_to_bytes(algorithm, data, c);
			c+=2;
			System.arraycopy(alicePubKeyEnc, 0, data, c, alicePubKeyEnc.length);
			System.arraycopy(dig, 0, data, c+alicePubKeyEnc.length, dig.length);

			DatagramPacket P = new DatagramPacket(data, LEN, address, this.port);
			// The receive buffer is as long as the request, so a reply longer than that is cut off
			// by DatagramSocket.
			byte buf[] = new byte[LEN];
			DatagramPacket pkt1 = new DatagramPacket(buf, LEN);

			MessageHdr hdr1;
			int maxretry=3;
			int i;
			for(i=0;i<maxretry;i++)
			{
				try
				{
					Skt.send(P);
					Skt.receive(pkt1);
					buf = pkt1.getData();
					hdr1 = new MessageHdr(buf);
					byte mtype = hdr1.getMsgType();
					short mserrcode = hdr1.getMsgParam();
					if(mtype==ERROR)
					{
						// Busy replies do not use an attempt but count toward the limit of five;
						// any other ERROR reason uses an attempt.
						if( mserrcode==1 )
						{
							i--;
							if(++busy_count==5)
							{
								err=NETWORK_ERROR;
								break;
							}
						}
						continue;
					}
					else if(mtype==REJECT)
					{
						switch(mserrcode)
						{
						case SECURE_MODE_REJECT:
							err = NON_SECURE_ERROR;
							break;
						case VERSION_REJECT:
							err = WRONG_VERSION_ERROR;
							break;
						default:
							err=UNKNOWN_ERROR;
						}
						break;
					}
					else if( mtype!=NEW_KEY_REPLY )
					{
						err=UNKNOWN_ERROR;
						break;
					}

					// Reply body: 2-byte key length at offset 8, the key from offset 10, then 20
					// digest bytes right after the key.
					int pos = 8;
					ssn = hdr1.getSSN();
					LEN = Utils.bytes_to_short( buf, pos );
					alicePubKeyEnc = new byte[LEN];
					pos+=2;
					System.arraycopy(buf, pos, alicePubKeyEnc, 0, LEN);
					pos+=LEN;

					byte[] recvDig = new byte[20];
					md.reset();
					// The device's digest covers its key-length field, not the algorithm id used
					// in the request digest.
					md.update(Utils.short_to_bytes(LEN), 0, 2);
					md.update(alicePubKeyEnc, 0, alicePubKeyEnc.length);
					System.arraycopy(buf, pos, recvDig, 0, 20);
					// A matching digest leaves the loop successfully; a mismatch is retried like a
					// busy reply, without using an attempt, up to five times.
					if(Utils.md_compare(md.digest(), recvDig))
						break;
					i--;
					if(++busy_count==5)
					{
						err=NETWORK_ERROR;
						break;
					}
				}
				catch( IOException e ) {
					e.printStackTrace();
					if(i==maxretry-1)
					{
						// Silence on all three attempts is reported as the device not offering
						// secure mode.
						err=NON_SECURE_ERROR;
					}
				}
			} // for maxretry...
			// i reaches 3 only when no break ended the loop, i.e. every attempt was used up.
			if(i==3){
				System.out.println("Device not found.");
				if(err==NO_ERROR) err=UNKNOWN_ERROR;
			}
			if(err!=NO_ERROR) return(err);
			
			// (4) ALICE uses Bob's public key for the first (and only)
			// phase of her version of the DH
			// protocol.  
			// Before she can do so, she has
			// to instantiate a DH public key from the received
			// encoded key material.
			BigInteger bobY = new BigInteger(1, alicePubKeyEnc);

			DHPublicKeyRadware bobPublicKey =
				new DHPublicKeyRadware (bobY, alicePubKey.getParams());

			aliceKeyAgree.doPhase(bobPublicKey, true);

			// ALICE generates the shared secret
			byte[] aliceSharedSecret = aliceKeyAgree.generateSecret();

			// construct actual key to be used for encryption/decryption
			key = new BlowfishKeyRadware(aliceSharedSecret);

			// Both ciphers use ECB with no padding; encode and decode add and strip the padding
			// themselves.
			e_cipher = Cipher.getInstance(E_ALGS[algorithm]+"/"+mode+
				"/"+padding);
			e_cipher.init(Cipher.ENCRYPT_MODE, key);

			d_cipher = Cipher.getInstance(E_ALGS[algorithm]+"/"+mode+
			    "/"+padding);
			d_cipher.init(Cipher.DECRYPT_MODE, key);

			// Only state 1: authenticate must still succeed before data can be wrapped.
			if(err==NO_ERROR) state=1;

		} catch( Throwable ex ) {
			ex.printStackTrace();
			return(UNKNOWN_ERROR);
		}

		return(err);
	}

	/**
	 * Tells the device the session is over by sending END_SESSION with a digest of the key three
	 * times without waiting for replies. state becomes 0 before sending, so a send failure still
	 * leaves the session closed; the socket stays open for a new handshake.
	 */
	public synchronized void close()
	{
		if(state==0) return;
		
		if(CWPrivilegeManager.isApplet)
		{
			try 
			{
				switch(CWPrivilegeManager.getBrowser())
				{
				case 1:
					netscape.security.PrivilegeManager.enablePrivilege
						("TerminalEmulator");
					break;
				case 3:
					CWPrivilegeManager
						.mthd.invoke(null,
									 CWPrivilegeManager.permission);
					break;
				}
			}
			catch( Throwable e )
			{
				System.err.println("\t *** Failed! Permission denied by user or other exception while enabling privilege.");
				e.printStackTrace();
				return;
			}
		}
		
		MessageDigest md;
		try {
			md = MessageDigest.getInstance(hashfunction);
		} catch (Exception e) { return; }
		// Without a key the digest is SHA-1 of empty input.
		if(key!=null) md.update(key.getEncoded());
		byte[] dig = md.digest();
		
		MessageHdr hdr = new MessageHdr();
		hdr.setSSN(ssn);
		hdr.setMsgType(END_SESSION);
		short LEN = (short)(8 + dig.length);
		hdr.setLength(LEN);
		byte[] buf = new byte[LEN];

		int pos = 0;
		System.arraycopy(hdr.encode(), 0, buf, pos, 8);
		pos+=8;
		System.arraycopy(dig, 0, buf, pos, dig.length);
		state = 0;
		try {
			DatagramPacket P = new DatagramPacket(buf, LEN, address, port);
			int maxretry=3;
			for(int i=0;i<maxretry;i++)
				Skt.send(P);
		} catch (Exception e) { return; }
	}

	/**
	 * Repeats the handshake with the password stored by the last successful authenticate.
	 */
	public int handShake()
	{ return(handShake(password)); }
	
	public int handShake(short port)
	{ return(handShake(password,port)); }

	public int handShake(String pw)
	{ return(handShake(pw,(short)1)); }

	/**
	 * Picks up from the current state: state 2 is closed and restarted, state 0 runs KeyExchange,
	 * state 1 runs authenticate, and only then is END_HANDSHAKE sent three times to this.port.
	 */
	public synchronized int handShake(String pw, short port)
	{
		if(CWPrivilegeManager.isApplet)
		{
			try 
			{
				switch(CWPrivilegeManager.getBrowser())
				{
				case 1:
					netscape.security.PrivilegeManager.enablePrivilege
						("UniversalThreadGroupAccess");
					netscape.security.PrivilegeManager.enablePrivilege
						("UniversalThreadAccess");					
					netscape.security.PrivilegeManager.enablePrivilege
						("TerminalEmulator");
					break;
				case 3:
					CWPrivilegeManager
						.mthd.invoke(null,
									 CWPrivilegeManager.permission);
					break;
				}
			}
			catch( Throwable e )
			{
				System.err.println("\t *** Failed! Permission denied by user or other exception while enabling privilege.");
				e.printStackTrace();
				return(UNKNOWN_ERROR);
			}
		}

		int err;
		
		if( state==2 )
		{
			close();
			state = 0;
		}
		
		if( (state==0) && (err=KeyExchange(port)) != NO_ERROR ) return(err);
		// A wrong password keeps state 1 so the caller can retry with another password over the
		// same key; other failures count, and the third forces a new key exchange.
		if( (state==1) && (err=authenticate(pw)) != NO_ERROR) {
			if(err==WRONG_PASSWORD_ERROR) return(err);
			if(++retry>2)
				state=0;
			return(err);
		}

		// A fresh ssn is in place, so earlier UNKNOWN_SSN errors no longer count.
		err_count=0;
		MessageHdr hdr = new MessageHdr();
		hdr.setSSN(ssn);
		hdr.setMsgType(END_HANDSHAKE);
		short LEN = 8;
		hdr.setLength(LEN);
		byte[] buf2 = hdr.encode();
		
		try
		{
			DatagramPacket P = new DatagramPacket(buf2, LEN, address, this.port);
			int maxretry=3;
			for(int i=0;i<maxretry;i++)
				Skt.send(P);
		} catch (IOException e) {
			e.printStackTrace();
			return(UNKNOWN_ERROR);
		}
		
		return(NO_ERROR);
	}

	/**
	 * Returns null when no session was added for this device string.
	 */
	public static synchronized SecuritySession getSession( String device )
	{
		return((SecuritySession)allSessions.get(device));
	}

	public static synchronized void addSession( String device, SecuritySession ss )
	{
		// A null session is ignored, so an existing entry for the device stays.
		if( ss != null )
		allSessions.put( device, ss );
	}
	
	/**
	 * Besides dropping the entry, ends the session with the device and closes its socket, so the
	 * removed object cannot be reused.
	 */
	public static synchronized void removeSession( String device )
	{
		SecuritySession session = (SecuritySession)allSessions.remove(device);
		if( session != null )
		{
			session.close();
			session.Skt.close();
		}
	}

	/**
	 * Creates a session in state 0 with the default algorithm and its own socket; a refused applet
	 * privilege is rethrown as SocketException.
	 */
	public SecuritySession(InetAddress addr,short port) throws SocketException {
		if(CWPrivilegeManager.isApplet)
		{
			try
			{
				switch(CWPrivilegeManager.getBrowser())
				{
				case 1:
					netscape.security.PrivilegeManager.enablePrivilege
						("TerminalEmulator");
					netscape.security.PrivilegeManager.enablePrivilege
						("UniversalThreadAccess");
					netscape.security.PrivilegeManager.enablePrivilege
						("UniversalThreadGroupAccess");
					netscape.security.PrivilegeManager.enablePrivilege
						("UniversalFileAccess");
					netscape.security.PrivilegeManager.enablePrivilege
						("UniversalPropertyWrite");
					break;
				case 3:
					CWPrivilegeManager
						.mthd.invoke(null,
									 CWPrivilegeManager.permission);
					break;
				}
			}
			catch( Throwable e )
			{
				System.err.println("\t *** Failed! Permission denied by user or other exception while enabling privilege.");
				e.printStackTrace();
				throw(new SocketException(e.toString()));
			}
		}

		if( random == null ) {
			random = new SecureRandom();
		}
		
		state = 0;		// No connection established yet.
		ssn = 0;

		address = addr;
		this.port = port;
		algorithm=DH_BLOWFISH;
		setAlgorithm();
		Skt = new DatagramSocket(0);
		Skt.setSoTimeout(5000);		
	}

	/**
	 * Resolves the device name and uses the standard PORT.
	 */
	public SecuritySession(String device) throws SocketException, UnknownHostException {
		this( InetAddress.getByName(device), PORT );
	}
}

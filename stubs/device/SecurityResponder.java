package device;

import java.io.IOException;
import java.math.BigInteger;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.Hashtable;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.interfaces.DHPublicKey;
import javax.crypto.spec.DHParameterSpec;
import javax.crypto.spec.DHPublicKeySpec;
import javax.crypto.spec.SecretKeySpec;

import secure.MessageHdr;
import secure.Utils;

/**
 * Stands for the device's security responder: the part of a managed device
 * that answers secure.SecuritySession on UDP 2089. It tells the security mode
 * of the SNMP service, makes a Diffie-Hellman key with the NMS (1024-bit MODP
 * group of RFC 2409, g = 2), checks the community the NMS authenticates with,
 * and carries Blowfish-wrapped SNMP datagrams to the device's SNMP agent
 * (snmpd) and its answers back, wrapped. Framing as secure.MessageHdr and
 * secure.Utils write it; the Blowfish key is the first 56 bytes of the shared
 * secret, as secure.BlowfishKeyRadware makes it.
 *
 * Start (from the repository root, snmpd on 127.0.0.1:161):
 *   java -cp 'target/nms-suite-1.0.jar:target/lib/*' device.SecurityResponder [community ...]
 * The communities default to those of stubs/device/snmpd.conf (public, private).
 */
public class SecurityResponder extends Thread
{
	public static final int PORT = 2089;

	// message types and parameters, as the NMS numbers them
	static final byte VID = 0x01;
	static final byte GET_SECURITY_MODE = 0x00;
	static final byte NEW_KEY_REQ = 0x01;
	static final byte AUTHENTICATE = 0x02;
	static final byte END_HANDSHAKE = 0x03;
	static final byte SECURED_MODE = 0x0a;
	static final byte NONSECURED_MODE = 0x0b;
	static final byte NEW_KEY_REPLY = 0x0c;
	static final byte REJECT = 0x0d;
	static final byte PW_VERIFIED = 0x0e;
	static final byte SESSION = 0x15;
	static final byte END_SESSION = 0x16;

	static final short VERSION_REJECT = 0x01;
	static final short PW_REJECT = 0x02;
	static final short UNKNOWN_SSN = 0x03;
	static final short INVALID_DATA = 0x04;
	static final short UNEXPECTED_MESSAGE = 0x05;
	static final short SERVICE_REJECT = 0x06;
	static final short SECURE_MODE_REJECT = 0x07;

	static final short SNMP = 1;			// the one service kept secure
	static final short DH_BLOWFISH = 1;		// the one algorithm offered

	// RFC 2409, 6.2: the second Oakley group
	static final BigInteger P = new BigInteger(
		"FFFFFFFFFFFFFFFFC90FDAA22168C234C4C6628B80DC1CD129024E088A67CC74"
		+ "020BBEA63B139B22514A08798E3404DDEF9519B3CD3A431B302B0A6DF25F1437"
		+ "4FE1356D6D51C245E485B576625E7EC6F44C42E9A637ED6B0BFF5CB6F406B7ED"
		+ "EE386BFB5A899FA5AE9F24117C4B1FE649286651ECE65381FFFFFFFFFFFFFFFF", 16);
	static final BigInteger G = BigInteger.valueOf(2);

	private static final int KEY_LEN = 56;		// bytes of the secret Blowfish takes
	private static final int RELAY_TIMEOUT = 5000;

	private DatagramSocket socket;
	private InetAddress agent;
	private String[] communities;
	private Hashtable sessions = new Hashtable();	// Short ssn -> Session
	private short lastSsn = 0;
	private int relayed = 0;
	private boolean closed = false;

	/** one key made with the NMS */
	static class Session
	{
		short ssn;
		SecretKeySpec key;
		boolean authenticated = false;

		Session(short ssn, SecretKeySpec key)
		{
			this.ssn = ssn;
			this.key = key;
		}

		/** length (short), data, zeros up to the block; then Blowfish */
		byte[] encode(byte[] data) throws Exception
		{
			int len = (2 + data.length + 7) / 8 * 8;
			byte[] t = new byte[len];
			Utils.short_to_bytes((short) data.length, t, 0);
			System.arraycopy(data, 0, t, 2, data.length);
			Cipher c = Cipher.getInstance("Blowfish/ECB/NoPadding");
			c.init(Cipher.ENCRYPT_MODE, key);
			return c.doFinal(t);
		}

		byte[] decode(byte[] data, int off, int len) throws Exception
		{
			Cipher c = Cipher.getInstance("Blowfish/ECB/NoPadding");
			c.init(Cipher.DECRYPT_MODE, key);
			byte[] t = c.doFinal(data, off, len);
			int n = Utils.bytes_to_short(t) & 0xffff;
			if (n > t.length - 2)
				throw new IOException("bad length");
			byte[] s = new byte[n];
			System.arraycopy(t, 2, s, 0, n);
			return s;
		}
	}

	/**
	 * @param device the device's address, where the responder listens (port 2089)
	 * @param agent where the device's SNMP agent answers
	 * @param communities the passwords the NMS may authenticate with
	 */
	public SecurityResponder(InetAddress device, InetAddress agent, String[] communities)
		throws SocketException
	{
		super("SecurityResponder");
		socket = new DatagramSocket(PORT, device);
		this.agent = agent;
		this.communities = communities;
	}

	public void close()
	{
		closed = true;
		socket.close();
		// the port is free only once the receiving thread has left it
		try {
			join(2000);
		} catch (InterruptedException e) {
		}
	}

	/** SNMP answers carried back to the NMS so far */
	public synchronized int getRelayed()
	{
		return relayed;
	}

	public void run()
	{
		byte[] buf = new byte[8000];
		while (!closed) {
			DatagramPacket p = new DatagramPacket(buf, buf.length);
			try {
				socket.receive(p);
			} catch (IOException e) {
				continue;
			}
			byte[] msg = new byte[p.getLength()];
			System.arraycopy(buf, 0, msg, 0, msg.length);
			try {
				answer(msg, p.getAddress(), p.getPort());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static byte[] digest(byte[] a, byte[] b, int off, int len) throws Exception
	{
		MessageDigest md = MessageDigest.getInstance("SHA1");
		if (a != null)
			md.update(a);
		md.update(b, off, len);
		return md.digest();
	}

	private static boolean same(byte[] a, byte[] b, int off)
	{
		if (off < 0 || off + a.length > b.length)
			return false;
		for (int i = 0; i < a.length; i++)
			if (a[i] != b[off + i])
				return false;
		return true;
	}

	private void send(byte type, short param, short ssn, byte[] body, InetAddress to, int port)
		throws IOException
	{
		MessageHdr hdr = new MessageHdr();
		hdr.setMsgType(type);
		hdr.setMsgParam(param);
		hdr.setSSN(ssn);
		int len = 8 + (body == null ? 0 : body.length);
		hdr.setLength((short) len);
		byte[] m = new byte[len];
		System.arraycopy(hdr.encode(), 0, m, 0, 8);
		if (body != null)
			System.arraycopy(body, 0, m, 8, body.length);
		socket.send(new DatagramPacket(m, len, to, port));
	}

	private synchronized Session session(short ssn)
	{
		return (Session) sessions.get(new Short(ssn));
	}

	private void answer(byte[] msg, InetAddress from, int port) throws Exception
	{
		if (msg.length < 8)
			return;
		MessageHdr hdr = new MessageHdr(msg);
		int len = hdr.getLength() & 0xffff;
		if (len < 8 || len > msg.length)
			return;
		short ssn = hdr.getSSN();
		short param = hdr.getMsgParam();
		if (msg[0] != VID) {
			send(REJECT, VERSION_REJECT, ssn, null, from, port);
			return;
		}
		Session s;
		switch (hdr.getMsgType()) {
			case GET_SECURITY_MODE:
				if (param == SNMP) {
					byte[] algs = new byte[4];
					Utils.short_to_bytes((short) 1, algs, 0);
					Utils.short_to_bytes(DH_BLOWFISH, algs, 2);
					send(SECURED_MODE, param, (short) 0, algs, from, port);
				} else
					send(NONSECURED_MODE, param, (short) 0, null, from, port);
				break;
			case NEW_KEY_REQ:
				newKey(msg, len, param, from, port);
				break;
			case AUTHENTICATE:
				s = session(ssn);
				if (s == null) {
					send(REJECT, UNKNOWN_SSN, ssn, null, from, port);
					break;
				}
				String pw = null;
				if (len > 8) {
					byte[] b = s.decode(msg, 8, len - 8);
					if (b.length >= 20 && same(digest(null, b, 0, b.length - 20), b, b.length - 20))
						pw = new String(b, 0, b.length - 20);
				}
				for (int i = 0; pw != null && i < communities.length; i++)
					if (communities[i].equals(pw)) {
						s.authenticated = true;
						send(PW_VERIFIED, (short) 0, ssn, null, from, port);
						return;
					}
				send(REJECT, PW_REJECT, ssn, null, from, port);
				break;
			case END_HANDSHAKE:
				break;
			case SESSION:
				s = session(ssn);
				if (s == null || !s.authenticated) {
					send(REJECT, UNKNOWN_SSN, ssn, null, from, port);
					break;
				}
				byte[] b = s.decode(msg, 8, len - 8);
				if (b.length < 2) {
					send(REJECT, INVALID_DATA, ssn, null, from, port);
					break;
				}
				relay(s, b, from, port);
				break;
			case END_SESSION:
				s = session(ssn);
				if (s != null && same(digest(null, s.key.getEncoded(), 0, KEY_LEN), msg, 8)) {
					synchronized (this) {
						sessions.remove(new Short(ssn));
					}
				}
				break;
			default:
				send(REJECT, UNEXPECTED_MESSAGE, ssn, null, from, port);
		}
	}

	/** NEW_KEY_REQ: short algorithm, the NMS's public value, SHA-1 of both */
	private void newKey(byte[] msg, int len, short service, InetAddress from, int port) throws Exception
	{
		if (len < 8 + 2 + 1 + 20
			|| !same(digest(null, msg, 8, len - 28), msg, len - 20)) {
			send(REJECT, INVALID_DATA, (short) 0, null, from, port);
			return;
		}
		if (service != SNMP) {
			send(REJECT, SECURE_MODE_REJECT, (short) 0, null, from, port);
			return;
		}
		if (Utils.bytes_to_short(msg, 8) != DH_BLOWFISH) {
			send(REJECT, SERVICE_REJECT, (short) 0, null, from, port);
			return;
		}
		byte[] y = new byte[len - 30];
		System.arraycopy(msg, 10, y, 0, y.length);

		DHParameterSpec group = new DHParameterSpec(P, G);
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("DH");
		kpg.initialize(group);
		KeyPair kp = kpg.generateKeyPair();
		KeyAgreement ka = KeyAgreement.getInstance("DH");
		ka.init(kp.getPrivate());
		ka.doPhase(KeyFactory.getInstance("DH").generatePublic(
			new DHPublicKeySpec(new BigInteger(1, y), P, G)), true);
		byte[] secret = ka.generateSecret();

		// own public value, unsigned, as long as P
		byte[] v = ((DHPublicKey) kp.getPublic()).getY().toByteArray();
		byte[] pub = new byte[(P.bitLength() + 7) / 8];
		if (v.length > pub.length)
			System.arraycopy(v, v.length - pub.length, pub, 0, pub.length);
		else
			System.arraycopy(v, 0, pub, pub.length - v.length, v.length);

		Session s;
		synchronized (this) {
			if (++lastSsn == 0)
				lastSsn = 1;
			s = new Session(lastSsn, new SecretKeySpec(secret, 0, KEY_LEN, "Blowfish"));
			sessions.put(new Short(s.ssn), s);
		}
		byte[] l = Utils.short_to_bytes((short) pub.length);
		byte[] body = new byte[2 + pub.length + 20];
		System.arraycopy(l, 0, body, 0, 2);
		System.arraycopy(pub, 0, body, 2, pub.length);
		System.arraycopy(digest(l, pub, 0, pub.length), 0, body, 2 + pub.length, 20);
		send(NEW_KEY_REPLY, service, s.ssn, body, from, port);
	}

	/**
	 * Hands the unwrapped datagram (short port, SNMP message) to the agent and
	 * its answer, wrapped, back to the sender, in a thread of its own.
	 */
	private void relay(final Session s, final byte[] b, final InetAddress from, final int port)
	{
		new Thread("SecurityResponder relay") {
			public void run() {
				DatagramSocket relay = null;
				try {
					relay = new DatagramSocket();
					relay.setSoTimeout(RELAY_TIMEOUT);
					int agentPort = Utils.bytes_to_short(b, 0) & 0xffff;
					relay.send(new DatagramPacket(b, 2, b.length - 2, agent, agentPort));
					DatagramPacket in = new DatagramPacket(new byte[8000], 8000);
					relay.receive(in);
					byte[] answer = new byte[in.getLength()];
					System.arraycopy(in.getData(), 0, answer, 0, answer.length);
					send(SESSION, (short) 0, s.ssn, s.encode(answer), from, port);
					synchronized (SecurityResponder.this) {
						relayed++;
					}
				} catch (Exception e) {
					// the agent did not answer: the NMS times out as it would
				} finally {
					if (relay != null)
						relay.close();
				}
			}
		}.start();
	}

	public static void main(String[] args) throws Exception
	{
		String[] communities = args.length > 0 ? args : new String[] {"public", "private"};
		InetAddress loopback = InetAddress.getByName("127.0.0.1");
		SecurityResponder r = new SecurityResponder(loopback, loopback, communities);
		System.out.println("Security responder on 127.0.0.1:" + PORT
			+ ", SNMP agent 127.0.0.1, communities: " + communities.length);
		r.start();
	}
}

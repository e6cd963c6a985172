/*
 * Holds one SNMP message (header fields, trap fields and a list of SnmpVarBind objects) and
 * converts it to and from BER bytes. Decoding is split in two steps that share the read cursor
 * m_idx: the (api, byte[]) constructor parses the outer sequence, version, community, PDU tag and
 * request id, and decode() must then be called to continue from where it stopped through the error
 * or trap fields and the varbind list. Encoding runs the other way: encode() fills a scratch
 * buffer from its end backwards, varbinds last to first and then each header, and copies the used
 * tail into data. The buffer doubles on overflow, and the grown size is remembered for later
 * calls. time_sent and time_received feed round_trip_delay().
 */
package Snmp;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * PDU A request, response, trap, or work in process of the SNMP protocol.
 * 
 */
public class SnmpPDU {
	// Public data that represents the header of a PDU
	// reqid - is the number of the request
	// variables - is the Vector containing the IDs of the variables
	// community - is the community string used to get access to the agent
	// instance Data
	// address - the IP address of the agent
	// data - a byte array of the actual encoded PDU
	// command - is the PDU type command that corresponds
	// to GetRequest, GetNextRequest, SetRequest
	public InetAddress address;
	public String remoteHost;
	public int remotePort;
	public byte command;
	public int reqid;
	public int errstat;
	public int errindex;
	public SnmpOID enterprise;
	public InetAddress agent_addr;
	public int trap_type;
	public int specific_type;
	public long time;
	public Vector variables;
	public String community;
	public String writeCommunity;
	boolean useWriteValidate = false;
	public int timeout;
	public int retries;
	public byte[] data;
	public int version = SnmpAPI.SNMP_VERSION_1;
	public String communityEnc = "UTF8";
	public boolean cloneFlag = true;
	public boolean alwaysEncode = true;
	/**
	 * Passed on to SnmpOID construction and used for debug output while decoding; copy() hands the
	 * same instance to the new PDU.
	 */
	SnmpAPI API;
	// Timeouts
	long time_sent;
	/**
	 * Zero until set by code outside this class; round_trip_delay() treats a zero time_received as
	 * no reply yet.
	 */
	long time_expires;
	long time_received;
	// Encoding and ASN1 decoding uses
	private byte[] m_msg;
	/**
	 * Read position in data, shared by the decoding constructor, decode() and every decode helper;
	 * each helper leaves it just past what it consumed.
	 */
	private int m_idx;
	/**
	 * Starts at 0, so the first encode() uses the size its caller asks for. After a buffer has
	 * grown, later encodes start at the grown size instead of overflowing again.
	 */
	private int prefferredBufferSize;

	/**
	 * Appends a varbind carrying an SnmpNull value; relies on variables being non-null, which both
	 * constructors ensure.
	 */
	public void addNull(SnmpOID oid) {
		SnmpVarBind v = new SnmpVarBind();
		v.oid = oid;
		v.variable = new SnmpNull();
		variables.addElement(v);
	}

	/**
	 * errindex is treated as 1-based, so errindex 3 removes element 2, and 0 removes nothing; an
	 * index past the end makes Vector throw.
	 */
	public void fix() {
		if (errindex > 0) {
			variables.removeElementAt(errindex - 1);
		}
	}

	/**
	 * Example: sent at 1000 and received at 1250 gives 250; while time_received is still 0 the
	 * result is -1.
	 */
	public long round_trip_delay() {
		if (time_received > 0) {
			return (time_received - time_sent);
		}
		return (-1);
	}

	/**
	 * One line per varbind; each toTagString() result already holds a newline between the OID and
	 * the value.
	 */
	public String printVarBinds() {
		StringBuffer retstring = new StringBuffer();
		for (Enumeration e = variables.elements(); e.hasMoreElements();) {
			SnmpVarBind bind = (SnmpVarBind) e.nextElement();
			retstring.append(bind.toTagString());
			retstring.append("\n");
		}
		return retstring.toString();
	}

	/**
	 * Runs a full encode with at least a 1000-byte buffer, so as a side effect data is replaced by
	 * the fresh encoding.
	 */
	public int get_encoded_length() {
		encode(1000);
		if (data != null) {
			return (data.length);
		} else {
			return -1;
		}
	}

	/**
	 * Built through the blank constructor, then overwritten field by field; version, communityEnc,
	 * cloneFlag, alwaysEncode and useWriteValidate are not copied and keep their defaults.
	 * enterprise is shared by reference. variables gets a new Vector holding the same SnmpVarBind
	 * objects.
	 */
	public SnmpPDU copy() {
		SnmpPDU newPDU = new SnmpPDU(API);
		// Most things don't need to be cloned
		newPDU.remoteHost = remoteHost;
		newPDU.remotePort = remotePort;
		newPDU.time_sent = time_sent;
		newPDU.time_expires = time_expires;
		newPDU.time_received = time_received;
		newPDU.timeout = timeout;
		newPDU.retries = retries;
		if (address != null) {
			try {
				// Re-resolves the raw address bytes through their dotted text form; if lookup
				// fails the copy's address stays null.
				newPDU.address = InetAddress.getByName(SnmpIpAddress
						.netbToString(address.getAddress()));
			} catch (UnknownHostException e) {
			}
		}
		if (data != null) {
			newPDU.data = new byte[data.length];
			System.arraycopy(data, 0, newPDU.data, 0, data.length);
		}
		newPDU.command = command;
		newPDU.reqid = reqid;
		newPDU.errstat = errstat;
		newPDU.errindex = errindex;
		newPDU.enterprise = enterprise;
		// except these
		if (agent_addr != null) {
			try {
				// Built from the raw address bytes through their dotted text form, without any
				// name lookup; on failure agent_addr stays null.
				newPDU.agent_addr = InetAddress.getByName(SnmpIpAddress
						.netbToString(agent_addr.getAddress()));
			} catch (UnknownHostException e) {
			}
		}
		newPDU.trap_type = trap_type;
		newPDU.specific_type = specific_type;
		newPDU.time = time;
		if (variables != null) {
			newPDU.variables = (Vector) variables.clone();
		}
		newPDU.community = community;
		newPDU.writeCommunity = writeCommunity;
		return newPDU;
	}

	/**
	 * Prints to standard error and returns false so callers can write return error(...).
	 */
	private boolean error(String msg) {
		System.err.println(msg);
		return false;

	}

	// Decodes the PDU body that follows the header parsed by the constructor
	public boolean decode() throws SnmpException {
		try {
			if (data == null) {
				return (error("Parse Error:\tNo data\tto decode."));
			}
			// -92 (0xA4) is the SNMPv1 trap PDU tag
			if (command != SnmpAPI.TRP_REQ_MSG) {
				// A non-trap PDU carries error status and error index as INTEGERs (tag 2).
				if (data[m_idx++] != 2) {
					return (error("Parse Error:\tDecoding errstat."));
				}
				errstat = decodeInteger();
				if (data[m_idx++] != 2) {
					return (error("Parse Error:\tDecoding errindex."));
				}
				errindex = decodeInteger();
			} else {
				// A trap carries the enterprise OID (tag 6), a 4-octet agent address (tag 64), two
				// INTEGERs and a TimeTicks stamp (tag 67), in that order.
				if (data[m_idx++] != 6) {
					return (error("Parse Error:\tDecoding enterprise."));
				}
				enterprise = SnmpOID.newInstance(decodeOID(), API);
				if (data[m_idx++] != 64) {
					return (error("Parse Error:\tDecoding agent_address."));
				}
				String addrString = SnmpIpAddress
						.netbToString(decodeOctetString());
				// An unresolvable or forbidden address is only reported; decoding goes on with
				// agent_addr left unchanged.
				try {
					agent_addr = InetAddress.getByName(addrString);
				} catch (java.net.UnknownHostException e) {
					API.client.debugPrint("Unknown\tHost: " + addrString);
				} catch (java.lang.SecurityException s) {
					System.err.println("Security error\tdecoding agent address.");
				}
				if (data[m_idx++] != 2) {
					return (error("Parse Error:\tDecoding trap_type."));
				}
				trap_type = decodeInteger();
				if (data[m_idx++] != 2) {
					return (error("Parse Error:\tDecoding specific_type."));
				}
				specific_type = decodeInteger();
				if (data[m_idx++] != 67) {
					return (error("Parse Error:\tDecoding uptime."));
				}
				// Masks to an unsigned 32-bit value: bytes FF FF FF FF decode to -1 and become
				// 4294967295.
				time = (long) decodeInteger() & 0x00000000ffffffffL;
			}
			if (data[m_idx++] != 0x30) {
				throw (new SnmpException(
						"Parse\tAuth: Incorrect\tVarBindList"));
			}
			// The loop is bounded by the list length measured from just after its length field.
			// Each varbind's own length is read and ignored, because each value decoder consumes
			// exactly its own bytes.
			int varlen = decodeLength();
			int startidx = m_idx;
			while (m_idx < startidx + varlen) {
				// process one VarBind record.
				if (data[m_idx++] != 0x30) {
					throw (new SnmpException(
							"Parse\tAuth: Incorrect\tVarBind"));
				}
				decodeLength();
				SnmpVarBind temp = new SnmpVarBind();
				if (data[m_idx++] != 6) {
					return (error("Parse Error:\tDecoding enterprise."));
				}
				temp.oid = SnmpOID.newInstance(decodeOID(), API);
				SnmpVar vv = null;
				// The tag chooses the value class: 2 INTEGER, 4 OCTET STRING, 5 NULL, 6 OID, 64
				// IpAddress, 65 Counter, 66 Gauge, 67 TimeTicks, 68 Opaque and 71 read as
				// SnmpUnsignedInt; any other tag throws.
				switch (data[m_idx++]) {
				case 2:
					vv = new SnmpInt(decodeInteger());
					break;
				case 65:
					vv = new SnmpCounter((long) decodeInteger() & 0x00000000ffffffffL);
					break;
				case 66:
					vv = new SnmpGauge((long) decodeInteger() & 0x00000000ffffffffL);
					break;
				case 67:
					vv = new SnmpTimeticks((long) decodeInteger() & 0x00000000ffffffffL);
					break;
				case 4:
					vv = SnmpString.newInstance(decodeOctetString());
					break;
				case 71:
					vv = new SnmpUnsignedInt((long) decodeInteger() & 0x00000000ffffffffL);
					break;
				case 64:
					vv = SnmpIpAddress.newInstance(decodeOctetString());
					break;
				case 6:
					vv = SnmpOID.newInstance(decodeOID());
					break;
				case 5:
					// NULL has only a length octet, expected to be zero, which is stepped over
					// here.
					m_idx++; // skip null byte
					vv = new SnmpNull();
					break;
				case 68:
					vv = SnmpOpaque.newInstance(decodeOctetString());
					break;
				default:
					throw (new SnmpException(
							"Cannot\tdecode ASN Type: "
									+ Integer.toString(
											data[m_idx - 1], 16)));
				}
				temp.variable = vv;
				variables.addElement(temp);

				// When the global flag is set, each OID resolves its MIB node while the message is
				// decoded, not later on display.
				if (SnmpAPI.version1_2) {
					temp.oid.getNode(API);
				}
			}
			// This return is the only normal exit; a read past the end of truncated input lands in
			// the empty catch and becomes the SnmpException below.
			return true;
		} catch (ArrayIndexOutOfBoundsException e) {
		}
		throw (new SnmpException("Parse\tError: unrecognized\tSNMP message"));
	}

	/**
	 * BER length. A first byte from 0 to 127 is the length itself. With the high bit set, the low
	 * 7 bits give how many big-endian bytes follow: 0x81 0xC8 gives 200, and 0x82 0x01 0x2C gives
	 * 300.
	 */
	private int decodeLength() throws ArrayIndexOutOfBoundsException {
		int len = (int) data[m_idx++];
		if (len < 0) { /* long form */
			// Only 4-byte long length fields are supported.
			len = len & 0x7f;
			int accum = 0;
			for (; len-- > 0;) {
				accum = accum << 8;
				accum = accum | (((int) data[m_idx++]) & 0xff);
			}
			return (accum);
		} else { /* short form */
			return (len);
		}
	}

	/**
	 * Big-endian two's complement: the first content byte is sign-extended and the rest are OR'ed
	 * in unsigned. So 02 01 FF gives -1, and 02 02 00 FF gives 255.
	 */
	private int decodeInteger() throws ArrayIndexOutOfBoundsException {
		int len = decodeLength();
		int val = (int) data[m_idx++];
		for (; --len > 0;) {
			val = val << 8;
			val = val | (((int) data[m_idx++]) & 0xff);
		}
		return val;
	}

	/**
	 * Same as decodeInteger() but accumulates into a long, so up to 8 content bytes keep their
	 * value.
	 */
	private long decodeLong() throws ArrayIndexOutOfBoundsException {
		int len = decodeLength();
		long val = (long) data[m_idx++];
		for (; --len > 0;) {
			val = val << 8;
			val = val | (((long) data[m_idx++]) & 0x000000ffL);
		}
		return val;
	}

	private byte[] decodeOctetString() throws ArrayIndexOutOfBoundsException {
		int len = decodeLength();
		// A declared length that is negative or runs past the end of data is rejected before
		// copying; the exception becomes SnmpException in the callers.
		if (len < 0 || len > data.length - m_idx) {
			throw new ArrayIndexOutOfBoundsException(len);
		}
		byte[] tmp = new byte[len];
		System.arraycopy(data, m_idx, tmp, 0, len);
		m_idx += len;
		return tmp;
	}

	private int[] decodeOID() throws ArrayIndexOutOfBoundsException {
		// Components higher than 127 span several bytes, so the size of
		// the output array is derived from the encoded bytes.

		// compute the number of bytes in the object ID
		int len = decodeLength(); // note this length includes the encoding of
									// the
									// first two components
		if (len < 0 || len > data.length - m_idx) {
			throw new ArrayIndexOutOfBoundsException(len);
		}
		// endIdx marks the first byte after the OID; the fill loop below stops there.
		int endIdx = m_idx + len;
		// find out the max length of the returned OID[] array.

		int maxLen = len + 1; // first identifier of the object is replaced by a
								// 2
								// component
		// dot separated ID
		int size = 0;
		// Counts continuation bytes (high bit set) between the second byte and the second-last
		// byte; each one merges into the next component. Example: content 2B 06 01 82 37 has len
		// 5, so maxLen starts at 6, and one continuation byte brings it to 5.
		for (int k = m_idx + 1; k < endIdx - 1; k++) {
			if (data[k] < 0) {
				maxLen--;
			}
		}

		int newOID[] = new int[maxLen];

		int x = 0;
		// do the first two components
		x = (int) data[m_idx++] & 0x00ff;

		// The first byte packs two components as 40*a+b: 0x2B (43) gives 1 and 3.
		newOID[0] = x / 40;
		newOID[1] = x % 40;
		size = 2;
		// Fill the OID array
		while (m_idx < endIdx) {
			x = data[m_idx++];
			// Each continuation byte adds 7 bits until a byte without the high bit ends the
			// component: 82 37 gives (2<<7)|0x37 = 311, so the example decodes to 1.3.6.1.311.
			if (x < 0) { // component is greater than 127,
							// has following numbers
				x = x & 0x7f;
				byte y;
				do {
					y = data[m_idx++];
					x = x << 7;
					x = x | (y & 0x7f);
				} while (y < 0);
			}

			newOID[size++] = x;
		}
		return (newOID);
	}

	// Encodes a PDU structure into a byte array for sending to an agent
	// Output is a byte array in BER/ASN.1 format.
	boolean encode(int temp) {
		// Each encode call takes the current start index and returns a lower one, because a BER
		// length can only be written after its content. tmpIdx marks the start of the last fully
		// encoded varbind.
		byte[] tmpBuffer = new byte[Math.max(temp, prefferredBufferSize)];
		int idx = tmpBuffer.length;
		int tmpIdx = idx;
		// variables already encoded are kept when the buffer grows
		int i = variables.size() - 1;
		boolean success = false;
		while (!success) {
			try {
				// encode the variables in the VarBindList
				for (; i >= 0; i--) {
					SnmpVarBind v = (SnmpVarBind) variables.elementAt(i);
					idx = v.encode(tmpBuffer, idx);
					tmpIdx = idx;
				}
				// encode the VarBindList sequence header
				idx = ASNTypes.encodeSequence(tmpBuffer, idx, tmpBuffer.length
						- idx, 48);
				// -92 (0xA4) is the SNMPv1 trap PDU tag
				if (command != SnmpAPI.TRP_REQ_MSG) {
					// header stuff for write and read commands
					idx = ASNTypes.encodeInt(tmpBuffer, idx, errindex, 0x02);
					idx = ASNTypes.encodeInt(tmpBuffer, idx, errstat, 0x02);
					idx = ASNTypes.encodeInt(tmpBuffer, idx, reqid, 0x02);
				} else {
					// header stuff for traps
					idx = ASNTypes.encodeUInt(tmpBuffer, idx,
							(int) time, 67);
					idx = ASNTypes
							.encodeInt(tmpBuffer, idx, specific_type, 0x02);
					idx = ASNTypes
							.encodeInt(tmpBuffer, idx, trap_type, 0x02);
					byte tmpAddr[];
					if (agent_addr != null) {
						tmpAddr = agent_addr.getAddress();
					} else {
						// A missing agent address is sent as four zero bytes; exactly 4 octets are
						// always written.
						tmpAddr = new byte[4];
					}
					idx = ASNTypes.encodeOctets(tmpBuffer, idx, tmpAddr, 0,
							4, 64);
					idx = enterprise.encode(tmpBuffer, idx);
				}
				// Encode the command sequence header
				idx = ASNTypes.encodeSequence(tmpBuffer, idx, tmpBuffer.length
						- idx, command);
				// Encode community string; -93 (0xA3) is the SetRequest tag
				if (writeCommunity != null
						&& command == SnmpAPI.SET_REQ_MSG) {
					idx = ASNTypes.encodeString(tmpBuffer, idx,
							writeCommunity, 0,
							(writeCommunity == null) ? 0 : writeCommunity
									.length(), 4);
				} else {
					idx = ASNTypes.encodeString(tmpBuffer, idx, community, 0,
							(community == null) ? 0 : community.length(),
							4);
				}
				// encode version
				idx = ASNTypes.encodeInt(tmpBuffer, idx, version, 0x02);
				// encode total PDU length
				idx = ASNTypes.encodeSequence(tmpBuffer, idx, tmpBuffer.length
						- idx, 48);
				// allocate buffer and copy PDU into it.

				data = new byte[tmpBuffer.length - idx];
				System.arraycopy(tmpBuffer, idx, data, 0, data.length);
				success = true;
				// This catch statement is only caught if the data cannot fit
				// into tmpBuffer
			} catch (ArrayIndexOutOfBoundsException e) {
				// An overflow anywhere lands here. The completed varbinds in [tmpIdx, end) move to
				// the end of a buffer twice the size, and all headers are encoded again. Example:
				// 1000 grows to 2000, and past 16000 encoding gives up and returns false.
				byte newTmpBuffer[];
				newTmpBuffer = new byte[tmpBuffer.length * 2];
				prefferredBufferSize = newTmpBuffer.length;
				if (prefferredBufferSize > 16000) {
					return (error("Error: Snmp PDU is too big or corrupted - Reboot the device"));
				}
				// Copy encoding into correct position in new buffer;
				int shiftSize = tmpBuffer.length - tmpIdx;
				System.arraycopy(tmpBuffer, tmpIdx, newTmpBuffer,
						newTmpBuffer.length - shiftSize, shiftSize);
				idx = newTmpBuffer.length - shiftSize;
				tmpIdx = idx;
				tmpBuffer = newTmpBuffer;
			}  catch (NullPointerException e) {
				return (error(e.getMessage()));
			} 
		}
		return true;
	}

	// Constructor: creates a blank default PDU
	public SnmpPDU(SnmpAPI api) {
		API = api;
		variables = new Vector();
		enterprise = new SnmpOID(SnmpAPI.Standard_Prefix);
	}

	// Constructor: Creates an SnmpPDU instance by decoding the header of the
	// supplied array
	public SnmpPDU(SnmpAPI api, byte[] in) throws SnmpException {

		API = api;
		variables = new Vector();
		data = in;
		m_idx = 0;
		try {
			if (data == null) {
				throw (new SnmpException("Parse\tError: No data to decode."));
			}
			// Outer message SEQUENCE (0x30); its length is read only to move the cursor.
			if (data[m_idx++] != 0x30) {
				throw (new SnmpException(
						"Parse\tAuth: Incorrect\tASN\theader"));
			}
			decodeLength();
			if (data[m_idx++] != 2) {
				throw (new SnmpException(
						"Parse\tVersion: Incorrect ASN header"));
			}
			version = decodeInteger();
			if (version != SnmpAPI.SNMP_VERSION_1) {
			}
			if (data[m_idx++] != 4) {
				throw (new SnmpException(
						"Parse\tCommunity: Incorrect ASN header"));
			}
			byte[] communityBytes = decodeOctetString();
			try {
				// ISO-8859-1 maps each byte to one char, so the community bytes are kept one for
				// one.
				community = new String(communityBytes, "8859_1");
			} catch (Exception e) {
				community = new String(communityBytes);
			}
			// The PDU tag is stored as a signed byte, so tags from 0xA0 upward are negative, as in
			// the TRP_REQ_MSG and SET_REQ_MSG comparisons.
			command = data[m_idx++];
			decodeLength();
			// -92 (0xA4) is the SNMPv1 trap PDU tag
			if (command != SnmpAPI.TRP_REQ_MSG) {
				if (data[m_idx++] != 2) {
					throw (new SnmpException(
							"Parse\tError: Decoding\treqid."));
				}
				reqid = decodeInteger();
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			throw (new SnmpException("Parse\tError: unrecognized\tSNMP message"));
		}
	}
}

package secure;

/**
 * The 8-byte header that starts every message of the security protocol
 * between the NMS and a device (UDP, SecuritySession.PORT):
 * version VID (1 byte), message type (1 byte), length of the whole
 * message (2), message parameter (2), session number SSN (2).
 * Shorts are in network byte order (see Utils).
 */
public class MessageHdr
{
	private byte msgType;
	private short length;
	private short msgParam;
	private short ssn;

	public MessageHdr()
	{
	}

	public MessageHdr( byte[] buf )
	{
		msgType = buf[1];
		length = Utils.bytes_to_short( buf, 2 );
		msgParam = Utils.bytes_to_short( buf, 4 );
		ssn = Utils.bytes_to_short( buf, 6 );
	}

	public void setMsgType( byte type ) { msgType = type; }
	public byte getMsgType() { return msgType; }
	public void setLength( short len ) { length = len; }
	public short getLength() { return length; }
	public void setMsgParam( short param ) { msgParam = param; }
	public short getMsgParam() { return msgParam; }
	public void setSSN( short s ) { ssn = s; }
	public short getSSN() { return ssn; }

	public byte[] encode()
	{
		byte[] b = new byte[8];
		b[0] = SecuritySession.VID;
		b[1] = msgType;
		Utils.short_to_bytes( length, b, 2 );
		Utils.short_to_bytes( msgParam, b, 4 );
		Utils.short_to_bytes( ssn, b, 6 );
		return(b);
	}
}

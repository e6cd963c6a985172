/*
 * Builds BER tag-length-value encodings by writing backwards into a byte array. Each encoder takes
 * the offset just past where its bytes should end. It writes the content first, then the length,
 * then the tag, and returns the new, lower start offset. A caller therefore fills a message from
 * its end, passing each returned offset to the next call. It wraps finished contents with
 * encodeSequence, giving their byte count. A buffer that is too small raises
 * ArrayIndexOutOfBoundsException.
 */
package Snmp;

public class ASNTypes {
  static int MAX_SUBID = -1;
  static int MAX_OID_LEN = 64;

  static final byte ASN_BOOLEAN	             = (byte)0x01;
  static final byte ASN_INTEGER              = (byte)0x02;
  static final byte ASN_BIT_STR              = (byte)0x03;
  static final byte ASN_OCTET_STR            = (byte)0x04;
  static final byte ASN_NULL                 = (byte)0x05;
  static final byte ASN_OBJECT_ID            = (byte)0x06;
  static final byte ASN_SEQUENCE             = (byte)0x10;
  static final byte ASN_SET                  = (byte)0x11;
  static final byte ASN_UNIVERSAL            = (byte)0x00;
  static final byte ASN_APPLICATION          = (byte)0x40;
  static final byte ASN_CONTEXT              = (byte)0x80;
  static final byte ASN_PRIVATE              = (byte)0xc0;
  static final int  ASN_EXCEPTION            =  0x80;

  static final byte ASN_PRIMITIVE            = (byte)0x00;
  static final byte ASN_CONSTRUCTOR          = (byte)0x20;
  static final byte ASN_LONG_LEN	           = (byte)0x80;
  static final byte ASN_EXTENSION_ID         = (byte)0x1F;
  static final byte ASN_BIT8                 = (byte)0x80;

  /**
   * Gives the unsigned value 0..255 of a byte.
   */
  public static int byteToInt( byte b ) { return b & 255; }

  static boolean IS_CONSTRUCTOR( byte b ) {
    return ( b & ASN_CONSTRUCTOR ) != 0;
  }
  static boolean IS_EXTENSION_ID( byte b ) {
    // True when the low five tag bits are all set, meaning the tag number continues in later
    // bytes.
    return ( b & ASN_EXTENSION_ID ) == ASN_EXTENSION_ID;
  }
  // Writes the length backwards in front of offset, using the long form above 127
  private static int encodeLength(byte [] buffer, int offset, int len)
  throws ArrayIndexOutOfBoundsException {
    // Lengths under 128 take one byte; for example, 300 is written as 82 01 2C, where 0x82 says
    // two length bytes follow.
    if( len < 128 )
      buffer[ --offset ] = (byte)len;
    else {
      int i = 0;
      do {
        buffer[ --offset ] = (byte)(len & 0xFF);
        len >>>= 8;
        i++;
      } while( len != 0 );
      buffer[ --offset ] = (byte)(i | ASN_LONG_LEN );
    }
    return offset;
  }

  static int encodeInt(byte [] buffer, int offset, int value, int asn1Type)
  throws ArrayIndexOutOfBoundsException {
    int startofset = offset;
    // For a negative value the mask is the sign-extended 0x80, so every bit above the low seven is
    // set; the loop stops once the rest fits one signed byte.
    int mask = ( value >= 0 ) ? 0x00 : ASN_BIT8;
    while (true) {
      buffer[ --offset ] = (byte)(value & 0xFF);
      // For example, 200 gives C8 then 00, so the bytes read 00 C8; and -129 gives 7F then FF.
      if( (value & ~0x7F ) == mask )
        break;
      value >>= 8;
    }
    int len = startofset - offset;
    // The content is at most five bytes, so a one-byte length is enough.
    buffer[ --offset ] = (byte)len;
    buffer[ --offset ] = ( byte )asn1Type;
    return offset;
  }

  static int encodeUInt(byte [] buffer, int offset, int value, int asn1Type)
  throws ArrayIndexOutOfBoundsException {
    int startofset = offset;
    while (true) {
      // A leading 00 is added whenever the top bit is set; for example, 128 encodes as 00 80.
      buffer[ --offset ] = (byte)(value & 0xFF);
      if( (value & ~0x7F ) == 0 )
        break;
      value >>>= 8;
    }
    int len = startofset - offset;
    buffer[ --offset ] = (byte)len;
    buffer[ --offset ] = ( byte )asn1Type;
    return offset;
  }

  static int encodeUInt(byte [] buffer, int offset, long value, int asn1Type)
  throws ArrayIndexOutOfBoundsException {
    int startofset = offset;
    while (true) {
      buffer[ --offset ] = (byte)(value & 0xFF);
      if( (value & ~0x7F ) == 0 )
        break;
      value >>>= 8;
    }
    int len = startofset - offset;
    buffer[ --offset ] = (byte)len;
    buffer[ --offset ] = ( byte )asn1Type;
    return offset;
  }

  static int encodeOctets(byte [] buffer, int offset, byte [] octets, int ostart, int olen,
                          int asn1Type)
  throws ArrayIndexOutOfBoundsException {
    // A null array is encoded as zero-length content; otherwise olen bytes from ostart end exactly
    // at offset.
    if( octets != null )
      System.arraycopy( octets, ostart, buffer, offset - olen, olen );
    else olen = 0;
    offset = encodeLength( buffer, offset - olen, olen );
    buffer[ --offset ] = ( byte )asn1Type;
    return offset;
  }

  static int encodeString(byte[] buffer, int offset, String str, int ostart,
                          int olen, int asn1Type)
  throws ArrayIndexOutOfBoundsException {
    if (str != null) {
      byte[] bytes = str.getBytes();
      try {
        // Uses ISO-8859-1 bytes, keeping the default-charset bytes if that encoding is refused;
        // ostart and olen index the bytes, not the characters.
        bytes = str.getBytes("8859_1");
      } catch (Exception ex) { }
      System.arraycopy(bytes, ostart, buffer, offset - olen, olen);
    } else
      olen = 0;
    offset = encodeLength(buffer, offset - olen, olen);
    buffer[--offset] = (byte) asn1Type;
    return offset;
  }

  static int encodeOid(byte [] buffer, int offset, int [] value, int vlen, int asn1Type)
  throws ArrayIndexOutOfBoundsException {
    // The count starts at one for the byte that joins the first two sub-identifiers; vlen must be
    // at least 2.
    int _len = 1;
    for(int i=vlen-1;i>1;--i) {
      int subid = value[i];
      buffer[ --offset ] = (byte)( subid & 0x7F );
      _len++;
      // Base-128 digits go out last-first, and each byte except the final one has 0x80 set; for
      // example, 200 becomes 81 48.
      while( ( subid & ~0x7F ) != 0 ) {
        subid >>>= 7;
        buffer[ --offset ] = (byte)( ( subid & 0x7F ) | 0x80 );
        _len++;
      }
    }
    // The first two arcs share a byte; for example, 1.3 becomes 43.
    buffer[ --offset ] = (byte)( value[ 0 ] * 40 + value[ 1 ] );
    offset = encodeLength( buffer, offset, _len );
    buffer[ --offset ] = ( byte )asn1Type;
    return offset;
  }

  static int encodeNull(byte [] buffer, int offset, int asn1Type)
  throws ArrayIndexOutOfBoundsException {
    buffer[ --offset ] = (byte)0x00;
    buffer[ --offset ] = ( byte )asn1Type;
    return offset;
  }
  static int encodeSequence(byte [] buffer, int offset, int len, int asn1Type)
  throws ArrayIndexOutOfBoundsException {
    // Only the header is written here; the len content bytes must already sit at offset.
    offset = encodeLength( buffer, offset, len );
    buffer[ --offset ] = ( byte )asn1Type;
    return offset;
  }
}

/*
 * Converts report values between text and the byte form used in device packets, choosing the form
 * by a numeric type code. Type 2 is a four-byte big-endian integer, 5 a four-part dotted address,
 * 8 a six-part colon-separated hex address, and 1 and 4 are ISO-8859-1 text. varToArray and
 * arrayToString(byte[],int) are the two dispatch points. reportToArray uses them to lay out a
 * Report as group, id, value and keys, sized from its Var definition. Signed bytes are read as
 * unsigned by adding 256 to negatives, and parse failures return null, so callers must check.
 */
package QuaveRia;

import java.util.StringTokenizer;

public class Convert
{
  /**
   * Powers of 256 used as big-endian place values; even UNIT_56, 2^56, fits in a long.
   */
  static final long
    UNIT_8 = 256L,
    UNIT_16 = UNIT_8*UNIT_8,
    UNIT_24 = UNIT_16*UNIT_8,
    UNIT_32 = UNIT_24*UNIT_8,
    UNIT_40 = UNIT_32*UNIT_8,
    UNIT_48 = UNIT_40*UNIT_8,
    UNIT_56 = UNIT_48*UNIT_8;

  /**
   * Prints bytes as signed decimals, so {1,-1} becomes "[1,-1]". An empty array gives "" with no
   * brackets.
   */
  static String arrayToStringFormat(byte[] array)
  {
    if (array.length==0) return "";
    String result=new StringBuffer("[").append(array[0]).toString();

    for(int i=1; i < array.length; i++)
      result=new StringBuffer(result).append(",").append(array[i]).toString();

    return new StringBuffer(result).append("]").toString();
  }

  static void printArray(byte[] array)
  {
    // The byte dump goes out through RequestManager's error channel, not standard output.
    RequestManager.sendError(arrayToStringFormat(array));
  }

  /**
   * Unknown type codes return null. Numeric forms are trimmed before parsing, but text (types 1
   * and 4) is encoded as given, so its surrounding spaces are kept.
   */
  static byte[] varToArray(String str,int type)
  {
    switch(type)
      {
      case 2:
	return stringIntegerToArray(str.trim());
      case 5:
	return stringIPToArray(str.trim());
      case 8:
	return stringMacToArray(str.trim());
      case 4:
      case 1:
	return stringToArray(str);
      }
    return null;
  }

  /**
   * For type 2, arrayToInt reads the bytes as unsigned big-endian, so {0,0,1,2} becomes "258".
   */
  static String arrayToString(byte[] array,int type)
  {
    switch(type)
      {
      case 2:
	return new StringBuffer("").append(arrayToInt(array)).toString();
      case 5:
	return arrayToStringIP(array);
      case 8:
	return arrayToStringMac(array);
      case 4:
      case 1:
	return arrayToString(array);
      }
    return null;
  }

  /**
   * Each dotted part is truncated to a byte, so 255 is stored as -1 and 256 wraps to 0. Fewer than
   * four parts makes nextToken throw, which is caught and returns null, as does a non-numeric
   * part. Extra parts are ignored.
   */
  static byte[] stringIPToArray(String str)
  {
    byte[] result=new byte[4];
    StringTokenizer st=new StringTokenizer(str,".");
    try{
      result[0]=(byte)Integer.parseInt(st.nextToken());
      result[1]=(byte)Integer.parseInt(st.nextToken());
      result[2]=(byte)Integer.parseInt(st.nextToken());
      result[3]=(byte)Integer.parseInt(st.nextToken());
      return result;
    }catch(Exception ex)
      {
	return null;
      }
  }

  /**
   * An array shorter than four bytes hits an index exception and returns null; extra bytes are
   * ignored. A byte of -1 prints as 255.
   */
  static String arrayToStringIP(byte[] array)
  {
    String result=null;

    try{
      result=new StringBuffer("").append( (array[0]<0)?array[0]+256:array[0]).toString();
      result=new StringBuffer(result).append(".").append( (array[1]<0)?array[1]+256:array[1]).toString();
      result=new StringBuffer(result).append(".").append( (array[2]<0)?array[2]+256:array[2]).toString();
      result=new StringBuffer(result).append(".").append( (array[3]<0)?array[3]+256:array[3]).toString();
    }catch(Exception ex)
      {
	return null;
      }

    return result;
  }

  /**
   * Non-numeric or out-of-int-range text returns null. Negative numbers are accepted and split by
   * their two's-complement bits in intToArray.
   */
  static byte[] stringIntegerToArray(String str)
  {
    try{
      return intToArray(Integer.parseInt(str));
    }catch(NumberFormatException e)
      {
	return null;
      }
  }

  static byte[] intToArray(int it)
  { 
    // Masking to an unsigned long makes negative ints split into their bit pattern: -1 becomes
    // 4294967295, giving {-1,-1,-1,-1}.
    long i=it & 0xFFFFFFFFL;
    byte result[]=new byte[4];

    // Each step divides out the highest remaining byte, and a skipped step leaves that byte zero.
    // For 258, the first two tests fail, result[2] becomes 1 with remainder 2, and the result is
    // {0,0,1,2}.
    if ( i >= Convert.UNIT_24 )
      {
	result[0]=(byte)(i/Convert.UNIT_24);
	i= i%Convert.UNIT_24;
      }
    if( i>=Convert.UNIT_16 )
      {
	result[1]=(byte)(i/Convert.UNIT_16);
	i=i%Convert.UNIT_16;
      }
    if(i>= Convert.UNIT_8)
      {
	result[2]= (byte)(i/Convert.UNIT_8);
	i=i%Convert.UNIT_8;
      }
    result[3]=(byte)i;

    return result;
  }
  /**
   * Reads 1, 2, 4 or 8 bytes as one unsigned big-endian number. For example, {1,0} gives 256.
   */
  static long arrayToInt(byte[] array)
  { 
    long result;

    if (array.length==8)
      {
	result=(
		( ((array[0]<0)?array[0]+256:array[0])*UNIT_56)
		+
		( ((array[1]<0)?array[1]+256:array[1])*UNIT_48)
		+
		( ((array[2]<0)?array[2]+256:array[2])*UNIT_40)
		+
		( ((array[3]<0)?array[3]+256:array[3])*UNIT_32)
		+
		( ((array[4]<0)?array[4]+256:array[4])*UNIT_24)
		+
		( ((array[5]<0)?array[5]+256:array[5])*UNIT_16)
		+
		( ((array[6]<0)?array[6]+256:array[6])*UNIT_8)
		+
		( (array[7]<0)?array[7]+256:array[7])
		);
      }
    else if (array.length==4)
      {
	result=(
		( (array[0]<0)?array[0]+256:array[0]) *Convert.UNIT_24
		+
		( (array[1]<0)?array[1]+256:array[1]) *Convert.UNIT_16
		+
		( (array[2]<0)?array[2]+256:array[2]) *Convert.UNIT_8
		+
		( (array[3]<0)?array[3]+256:array[3])
		);
      }
    else if (array.length==2)
	result= ( ((array[0]<0)?array[0]+256:array[0])*Convert.UNIT_8) + ((array[1]<0)?array[1]+256:array[1]) ;
    else if (array.length==1)
      {
	result= (array[0]<0)?array[0]+256:array[0];
      }
    else
      {
	// Any other length, including 0, 3 and 5 to 7, yields 0.
	result=0L;
      }
    return	result;

  }

  static byte[] stringToArray(String str)
  {
    // The default-charset bytes are kept in case 8859_1 is unavailable. With ISO-8859-1,
    // characters above U+00FF become '?'.
    byte[] result=str.getBytes();//Use default in a try of use 8859_1 charset

    try {
      result=str.getBytes("8859_1");
    }catch(Exception ex)
      {
	//Do nothing. The result is the normal byte convertion
      };
    return result;
  }
  static String arrayToString(byte[] array)
  {
    // ISO-8859-1 maps each byte to exactly one char, so the string length equals the byte count.
    // reportToArray relies on this when it writes value and key lengths from String.length().
    String result=new String(array);

    try{
      result=new String(array,"8859_1");
    }catch(Exception ex)
      {
	//Keep the default charset conversion
      }
    return result;
  }

  static  byte stringByteToByte(String msg )
  {
    // Byte.parseByte throws NumberFormatException for text outside -128..127; this method does not
    // catch it.
    return Byte.parseByte(msg);
  }

  static  String byteToString(byte bt )
  {
    return new StringBuffer("").append(bt).toString();
  }

  /**
   * Each colon-separated part is parsed as hex and truncated, so "ff" is stored as -1. Fewer than
   * six parts or a non-hex part returns null.
   */
  static byte[] stringMacToArray(String str)
  {
    byte[] result=new byte[6];
    StringTokenizer st=new StringTokenizer(str,":");
    try{
	  result[0]=(byte)Integer.parseInt(st.nextToken(),16);
	  result[1]=(byte)Integer.parseInt(st.nextToken(),16);
	  result[2]=(byte)Integer.parseInt(st.nextToken(),16);
	  result[3]=(byte)Integer.parseInt(st.nextToken(),16);
	  result[4]=(byte)Integer.parseInt(st.nextToken(),16);
	  result[5]=(byte)Integer.parseInt(st.nextToken(),16);
	  return result;
    }catch(Exception ex)
      {
	return null;
      }
  }

  static String arrayToStringMac(byte[] array)
  {
    String result=null;

    try{
      // Integer.toHexString neither pads nor uppercases, so byte 5 prints as "5", not "05", and
      // 171 prints as "ab".
      result=new StringBuffer("").append( Integer.toHexString( (array[0]<0)?array[0]+256:array[0] )).toString();
      result=new StringBuffer(result).append(":").append( Integer.toHexString( (array[1]<0)?array[1]+256:array[1] ) ).toString();
      result=new StringBuffer(result).append(":").append( Integer.toHexString( (array[2]<0)?array[2]+256:array[2] ) ).toString();
      result=new StringBuffer(result).append(":").append( Integer.toHexString( (array[3]<0)?array[3]+256:array[3] ) ).toString();
      result=new StringBuffer(result).append(":").append( Integer.toHexString( (array[4]<0)?array[4]+256:array[4] ) ).toString();
      result=new StringBuffer(result).append(":").append( Integer.toHexString( (array[5]<0)?array[5]+256:array[5] ) ).toString();
    }catch(Exception ex)
      {
	return null;
      }
    return result;
  }

  static int byteToInt(byte by)
  {
    // Unsigned view of a byte: -1 gives 255.
    return (by<0)?by+256:by;
  }


  /**
   * Output layout: group byte, id byte, the value, then each key in order. A value of var type 1
   * is preceded by a two-byte big-endian length, and a key of key type 1 by a one-byte length. Any
   * exception, including a null from varToArray or an unknown Var, ends as a null return.
   */
  static byte[] reportToArray(Report report)
  {
    try {
      byte	group=report.getGroup(), id=report.getID();
      Var var=VarManager.getVar(report.getVarID());

      if(var==null) return null;
      int type=var.type;
      byte[] valueArray=varToArray(report.value, type );

      int		sizeAfterValue=0;
      // A first pass sizes the key area so the output array can be allocated once.
      for(int j=0;j<var.getNumberOfKeys();j++)
	{
	  // Variable-length keys carry a one byte length prefix
	  if(var.getKeyType(j)==1)
	    {
	      sizeAfterValue+= (1 + report.getKey(j).length());
	    }
	  else
	    sizeAfterValue += var.getKeyLen(j);
	}

      // Variable-length values carry a two byte length prefix
      int valueFieldLen= valueArray.length  +  ((var.type==1)?2:0) ;
      // For example, a type-1 value "ab" with one fixed four-byte key gives 2 + (2+2) + 4 = 10
      // bytes.
      byte[] sm=new byte[2+valueFieldLen + sizeAfterValue];

      sm[0]=group;
      sm[1]=id;
      if(var.type==1)
	{
	  // Only the low 16 bits of the value length fit in these two bytes.
	  sm[2]=(byte)(report.value.length()/256);
	  sm[3]=(byte)(report.value.length() % 256 );
	  System.arraycopy(valueArray,0,sm,4,valueArray.length);
	}
      else
	System.arraycopy(valueArray,0,sm,2,valueArray.length);

      // The key write cursor starts just past the value field.
      int i=2+valueFieldLen;
      for(int j=0;j<var.getNumberOfKeys();j++)
	{
	  byte[] keyArray=varToArray(report.getKey(j), var.getKeyType(j) );
	  if(var.getKeyType(j)==1)
	    sm[i++]=(byte)(report.getKey(j).length());
	  // A key's encoded bytes must fit the space reserved in the first pass. Otherwise arraycopy
	  // throws, and the method returns null.
	  System.arraycopy(keyArray, 0, sm, i, keyArray.length );
	  i+=keyArray.length;
	}

      return sm;
    }catch(Exception ex)
      {
	return null;
      }

  }

  static byte[] createArray(byte[] buf, int start, int len)
  {
    // Returns null instead of throwing for a null buffer, a negative length or a range past the
    // end. A negative start still makes arraycopy throw.
    if(buf==null || len<0 || buf.length < start+len) return null;
    byte[] b =new byte[len];
    System.arraycopy(buf, start, b, 0,len);
    return b;
  }

  public  static boolean copyArray(byte[] destination, byte[] source)
  {
    if(destination==null|| source==null) return false;

    // Copies exactly destination.length bytes. A shorter source returns false and leaves the
    // destination untouched.
    if(source.length<destination.length) return false;
    for(int i=0;i<destination.length;i++)
      destination[i]=source[i];
    return true;
  }

}

/*
 * Turns a four-character string, whose ISO-8859-1 bytes hold a 32-bit integer, into dotted IPv4
 * text.
 */
package Utility.ValueCalculator;

public class CalcIpAddressInteger extends ValueCalculator 
	implements java.io.Serializable 
{
	final String DELIMITER = ".";
	final int NUMBER_OF_TOKENS = 4;

	/**
	 * Convert a internal representaion to an visible one.
	 */
	public Object calcLabel(Object value) 
	throws IllegalValueException, java.io.IOException
	{
		if( ! (value instanceof String) )
		  throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.notString]);
		
		try {
		  byte bval[] = ((String)value).getBytes("8859_1");

		  java.io.DataInputStream dis =
		    new java.io.DataInputStream(new java.io.ByteArrayInputStream(bval));

		  // readInt reads the first four bytes big-endian. With fewer than four bytes it throws an
		  // EOFException, which leaves as the declared IOException.
		  int OneInt =	dis.readInt();

		  int b1 = (OneInt      ) & 0xff;
		  int b2 = (OneInt >>  8) & 0xff;
		  int b3 = (OneInt >> 16) & 0xff;
		  int b4 = (OneInt >> 24) & 0xff;

		  String ss1 = Integer.toString(b1);
		  String ss2 = Integer.toString(b2);
		  String ss3 = Integer.toString(b3);
		  String ss4 = Integer.toString(b4);

		  return(ss4+DELIMITER+ss3+DELIMITER+ss2+DELIMITER+ss1);
		}
		catch (NumberFormatException e) {
		  throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.illegalValue]);
		}
	}
}

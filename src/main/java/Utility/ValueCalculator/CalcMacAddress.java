/*
 * Handles MAC addresses written as six two-digit hex pairs separated by colons. calcValue turns
 * the text into a six-character string holding one byte value per character, and calcLabel turns
 * such a string back into upper-case colon text. calcAutoText filters each edit: it steps over or
 * restores colons and moves extra digits into the next pair. finalFix zero-pads short pairs before
 * the inherited final check.
 */
package Utility.ValueCalculator;

import java.util.StringTokenizer;

public class CalcMacAddress extends ValueCalculator
	implements java.io.Serializable 
{
	final String DELIMITER = ":";
	final int NUMBER_OF_TOKENS = 6;
	final int TOKEN_LENGTH = 2;
	final int LEFT  = 0;
	final int RIGHT = 1;

	/**
	 * Convert a screen representaion to an internal one.
	 */
	public Object calcValue(String view, int max)
	throws IllegalValueException
	{
                // A null view is not accepted.
		if( view == null )
			throw new IllegalValueException( ErrorMessage.keywords[ErrorMessage.nullStr]);
		
		if( view.length() > max )
		  throw new IllegalValueException( ErrorMessage.keywords[ErrorMessage.overlongStr] );

		// No : is allowed at beginning, end or double
		if( view.startsWith(":") || view.endsWith(":") || view.indexOf("::") != -1)
		  throw new IllegalValueException( ErrorMessage.keywords[ErrorMessage.general] );
		
		// there must be 6 numbers seperated by a ':'.
		String result = "";
		StringTokenizer st=new StringTokenizer( view, ":" );
		if( st.countTokens() != NUMBER_OF_TOKENS )
		  throw new IllegalValueException( ErrorMessage.keywords[ErrorMessage.general] );

		String string       = "";
		while ( st.hasMoreTokens() ) {
			string = st.nextToken();
      
			// each token must be exactly two digits long
			if ( string.length() != TOKEN_LENGTH ) {
				throw new IllegalValueException( ErrorMessage.keywords[ErrorMessage.illegalNum] );
			} 
      
			// each token must be two hexadecimal digits
			int token = 0;
			try {
			  token = Integer.parseInt(string, 16);
			} catch (NumberFormatException e) {
			    throw new IllegalValueException( ErrorMessage.keywords[ErrorMessage.illegalNum]);
			}
			// parseInt with radix 16 accepts a leading minus, so a pair such as "-1" passes the
			// length check and is rejected here.
			if ( token < 0 ) {
				throw new IllegalValueException( ErrorMessage.keywords[ErrorMessage.illegalNum]);
			}

			// Each pair becomes one char with a code from 0 to 255, so "0A" adds char 10.
			result += (char)token;
		}
		return result;
	}

	/**
	 * Convert a internal representaion to an visible one.
	 */
	public String calcLabel(Object value, int max)
	throws IllegalValueException
	{
		if( value == null )
		  throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.illegalValue]);

		if( ! (value instanceof String) )
		  throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.notString]);
		
		String result = value.toString();
		int resultLength = result.length();
		
		// length must be equal NUMBER_OF_TOKENS
		if( resultLength != NUMBER_OF_TOKENS )
		  throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.illegalValue]);
		String tmp = "";
		result = "";
		byte[] bArray = value.toString().getBytes();
		// ISO-8859-1 maps each char from 0 to 255 to the byte of the same value. If that encoding
		// throws, the default-charset bytes from the line above remain.
		try{bArray = value.toString().getBytes("8859_1");
		} catch(Exception e){;}
		for( int i = 0; i < bArray.length; i++) {
			tmp = Integer.toHexString( bArray[i] & (0xFF) ).toUpperCase();
			if( tmp.length() == 1 ) {
			  result = result + "0"+ tmp + ":";
			} else
			  result = result + tmp + ":";
		}
		// Six pairs, each followed by a colon, make 18 characters; cutting to 17 drops the last
		// colon.
		return result.substring(0,17);
	}

	/**
	 * Verify an entered string. The ValueCalculator calls it for autoText.
	 */
	public String calcAutoText(String oldS, String newS)
	{
		if( newS.equals("") ) return "";
		
		int startPosition= getPosition();

		// check first position
		if( startPosition > 0 ) {
			if (newS.startsWith(":")) {
				newS=newS.substring(1);
				startPosition--;
			}
			// A "::" means a colon was typed next to another one. The cursor moves back one, and
			// tokenizing skips the empty part.
			if( newS.indexOf("::")!=-1 )
				startPosition--;
		}
		
		// When typing reaches a colon that is not preceded by another, the cursor steps over it.
		// When a deletion removed the colon at the cursor, the colon is put back.
		if( startPosition < newS.length() && startPosition-":".length() >= 0 && 
				newS.substring(startPosition).startsWith(":") && 
				!newS.substring(startPosition-":".length()).startsWith(":") && 
				newS.length() >= oldS.length() ) {
			startPosition+=":".length();
		}
		else if( newS.length() < oldS.length() && startPosition < oldS.length() && 
				oldS.substring(startPosition).startsWith(":")) {
				newS = newS.substring(0,startPosition)+":"+
				newS.substring(startPosition);
		}

		// all sections
		String token      = "";
		int intToken      = 0;
		StringTokenizer st=new StringTokenizer( newS, ":" );
		String resultString = "";
		String carryOver = "";
		int nrOfToken = 0;

		while ( st.hasMoreElements() && nrOfToken < NUMBER_OF_TOKENS ) {
			token = st.nextToken();
      
			// The value must be hexadecimal
			try {
				intToken = Integer.parseInt(token, 16);
			} catch (NumberFormatException e) {
				if( startPosition > 0 ) {
					setPosition(--startPosition);
				}
				return oldS;
			}

			// The value must be 0 - 255
			while( token.length() > TOKEN_LENGTH ) {
				carryOver = token.substring(token.length()-1,token.length()) + carryOver;
				token =  token.substring(0, token.length()-1);
			}

			// add the token to the resultstring.
			resultString = resultString + token;
			nrOfToken++;
			
			if( nrOfToken < NUMBER_OF_TOKENS ) {
				resultString = resultString + ":";
				
				// Carried characters become the next pair. After the sixth pair they are dropped.
				if( carryOver.length() > 0 ) {
					resultString = resultString + carryOver;
					carryOver = "";
					if( startPosition < resultString.length() && resultString.substring(startPosition).startsWith(":") ) {
						startPosition++;
					}
					nrOfToken++;
					if( nrOfToken < NUMBER_OF_TOKENS ) {
						resultString = resultString + ":";
					}
				}
			}    
		}
		
		setPosition(startPosition);
		return resultString.toUpperCase();
	}

	public String finalFix(String view) throws IllegalValueException {
          String tmp = "";
          // When findEmptyValue reports view, tmp stays empty and super.finalFix receives the
          // empty string. Otherwise each pair is left-padded, so "A:B:C:D:E:F" becomes
          // "0A:0B:0C:0D:0E:0F".
          if( !findEmptyValue(view) ) {
            StringTokenizer st = new StringTokenizer(view,":");
	    while(st.hasMoreElements() )
	      tmp+=pad(st.nextToken(),LEFT,'0',2)+":";
	    if( tmp.endsWith(":"))
	      tmp = tmp.substring(0,tmp.length()-1);
	  }
	  try {
	    return super.finalFix(tmp); 
	  }
	  catch (Exception e){
	    throw new IllegalValueException( "The format is '" +
		    "xx:xx:xx:xx:xx:xx'. x is hexadecimal.");
	  }
	}

	/**
	 * Adds letter until the length reaches max, on the left for LEFT and on the right otherwise. A
	 * value already at max or longer is returned unchanged.
	 */
	private String pad(String value, int kind, char letter, int max) {
	  String s = "";
	  String l = String.valueOf(letter);
	  int length = value.length();
	  while( length < max ) {
	    s += l;
	    length++;
	  }
	  if( kind == LEFT )
	    return s + value;
	  else
	    return value + s;
	}

	public CalcMacAddress() {
		super();
		isMandatory = MANDATORY;
		emptyValues.addElement("");
	}
}

package Utility.ValueCalculator;

import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * This class models a string in a format like [xx-xx-xx-xx]. Such a string is 
 * internally a standard string, while externally it is displayed as a ASCII  
 * string with digits in hexadecimal.
 */
public class CalcHexString extends ValueCalculator implements Serializable {

	final int TOKEN_LENGTH = 2;
	
	// Set by finalFix and checked by calcAutoText
	private transient boolean WAS_FINAL_FIX = false; 
	
	private String DELIMITER = "";
	private int DELIMITERLength;
	
	/**
	 * Transforms a string in a standard string.<br>
	 * @param theInput A String representing the input to be checked and converted.<br>
	 * @return An Object.<br>
	 * @exception IllegalValueException If the string does not represent a valid 
	 * input.<br>
	 */
	public Object calcValue (String theInput, int length) throws IllegalValueException {
		if (theInput == null) {
			throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.nullStr]);
		}/* theInput != null => check its length */
		else if (theInput.length() > length) {
			throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.overlongStr]);
		}
		if (theInput.equals(""))
			throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.general]);
		try {
			String answer = "";
			int i = -1;
			if ( (i =  // N.B.: the assignment is correct, not an error!!
						Integer.parseInt (theInput.substring(0, TOKEN_LENGTH), 16)
					) < 0)
				throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.illegalNum]);
			answer += (char)(i);
			i = 2;
			while ( (i+DELIMITERLength+TOKEN_LENGTH) <= theInput.length() ) {
				if (!theInput.substring (i, i+DELIMITERLength).equals(DELIMITER))
					throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.general]);
				int j;
				if ( (j = 
							Integer.parseInt (
								theInput.substring (i+DELIMITERLength, i+DELIMITERLength+TOKEN_LENGTH)
								, 16)
						) < 0)
					throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.illegalNum]);
				answer += (char) j;
				i = i+DELIMITERLength+TOKEN_LENGTH;
			}
			// A correct string totally consumes the input.
			if (i != theInput.length())
				throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.general]);
			return answer;
		}catch(StringIndexOutOfBoundsException e) {
			throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.general]);
		}catch(NumberFormatException e) {
			throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.illegalNum]);
		}
	}

	/**
	 * Transforms a standard string in a ASCII  string with digits in hexadecimal.<br>
	 * @param theInput An Object representing the string.<br>
	 * @return A String.<br>
	 * @exception IllegalValueException If the Object does not represent a valid 
	 * string.<br>
	 */	
	public String calcLabel (Object theInput, int length) throws IllegalValueException {
		if (theInput == null) {
			throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.illegalValue]);
		}/* theInput != null => check its type */
		else if (!(theInput instanceof String)) {
			throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.notString]);
		}
		String answer = theInput.toString();
		if (answer.equals (""))
			return ("");
		String temp= "";
		byte[] b = answer.getBytes();
		// Specify the encoding 8859_1;
		// in case of exception, keep the default encoding
		try {
			b = answer.getBytes("8859_1");
		} catch (Exception e) { }
		int len = b.length;
		for (int i=0; i<len; i++) {
			temp += DELIMITER;
			String tmp = Integer.toHexString((int)b [i] & 0xFF).toUpperCase();
			if (tmp.length() == 1)
				temp += "0" + tmp;
			else
				temp += tmp;
		}
		return temp.substring(DELIMITERLength);
	}


	/**
	 * Method that is called at every key event. It performs an autocheck over 
	 * theInput; if this cannot be a valid string, it returns oldValue; 
	 * otherwise, it returns theInput.<br>
	 * @param oldValue The string to be returned if theInput is not a valid string.<br>
	 * @param theInput The string to be checked.<br>
	 * @return A corrected String.<br>
	 */
	public String calcAutoText (String oldValue, String theInput) {
		if (theInput.equals("")) {
			return "";
		}
		int oldPosition = getPosition();
		// Without a delimiter, only check that the input is made of hexadecimal digits
		if (DELIMITERLength == 0) {
			int i = 0;
			try {
				String answer = theInput;
				if ((theInput.length())%2 == 1)
					answer += "1";
				while ((i+TOKEN_LENGTH)<=answer.length()) {
					int j = Integer.parseInt(answer.substring(i, i+TOKEN_LENGTH), 16);
					if (j < 0)
						throw new NumberFormatException ();
					i += TOKEN_LENGTH;
				}
			}catch(NumberFormatException e) {
				if (oldPosition > 0) 
					setPosition(--oldPosition);
				return oldValue;
			}
			return theInput;
		}
		// Maximum number of tokens that fit in size
		int maxTokens = (int) Math.floor ( (size+DELIMITERLength)/(TOKEN_LENGTH+DELIMITERLength) );
		if (WAS_FINAL_FIX) {
			if (theInput.length() <= oldValue.length()) {
				// Called after finalFix
				WAS_FINAL_FIX = false;
				
				// Delete the last delimiter if present
				if (theInput.endsWith (DELIMITER))
					theInput = theInput.substring (0, theInput.length()-DELIMITERLength);
				return theInput;
			}
		} 
		if (oldPosition>0) {
			// If the input starts with a delimeter, 
			// get rid of it
	 		if (theInput.startsWith(DELIMITER)) {
	 			theInput = theInput.substring(DELIMITERLength);
	 			oldPosition = Math.max(0, oldPosition - DELIMITERLength);
	 		}
	 		// Step back over consecutive DELIMITER chars
	 		if (
	 			theInput.
	 				indexOf (
	 						new StringBuffer().append (DELIMITER).append (DELIMITER).toString()
	 					) != -1
			   )
				oldPosition--;			 
		}		
		// Here "startsWith" on the substring checks for a delimiter at the position;
		// the first test avoids a position beyond the length
 		if (
 				(oldPosition < theInput.length()) && 
				(oldPosition-DELIMITER.length()>=0) &&			 			
	 			(theInput.substring(oldPosition).startsWith(DELIMITER)) &&
		 		(!theInput.substring(oldPosition-DELIMITER.length()).startsWith(DELIMITER)) && 
		 		(theInput.length() >= oldValue.length())
		 	) {
 			// On insertion, move the position past the delimiter
	 		oldPosition = oldPosition+DELIMITER.length();
	 	} else
	 		if (
	 			(theInput.length() < oldValue.length()) && 
	 			(oldPosition < oldValue.length()) && 
	 			(oldValue.substring(oldPosition).startsWith(DELIMITER))
	 		   )
				//add delimiter in the right position
	 			theInput = theInput.substring(0, oldPosition) + DELIMITER
	 			               + theInput.substring(oldPosition);
		StringTokenizer st = new StringTokenizer (theInput, DELIMITER);
		String answer = "";
		String leftToken = "";
		String tempLeftToken = "";
		int i = 0;
		int j = 0;
		while (st.hasMoreElements() && (i<maxTokens))
		{
			tempLeftToken = st.nextToken();
			try {
				j = Integer.parseInt(tempLeftToken, 16);					
			}catch(NumberFormatException e) {
				if (oldPosition > 0) 
					setPosition(--oldPosition);
				return oldValue;
			}
			// Insert "token" elements into answer String 
			// In the process insert possible incomplete lefttokens (e.g. 1ABC)
			while (tempLeftToken.length()>TOKEN_LENGTH) {
				leftToken = tempLeftToken.substring(tempLeftToken.length()-1, tempLeftToken.length())
					+ leftToken;
				tempLeftToken = tempLeftToken.substring(0, tempLeftToken.length()-1);
			}			
			j = tempLeftToken.length();
			answer += tempLeftToken;							
			i++;
			if (i < maxTokens) {
				//DELIMITER inserted between tokens
				answer += DELIMITER;
				if (leftToken.length()>0) {
					// The characters left over from a too long token form the next token
					answer += leftToken;
					leftToken="";					
					// If a delimiter is found in the "right" place, skip it
					if (oldPosition < answer.length() && answer.substring(oldPosition).startsWith(DELIMITER))
						oldPosition = oldPosition+DELIMITERLength;
					if ( oldPosition==theInput.length() &&  answer.length()>theInput.length() )
						oldPosition = oldPosition+DELIMITERLength;
					
					// And possibly move past the delimiter
					if (++i < maxTokens)
						//DELIMITER inserted between tokens
						answer += DELIMITER;
				}
			}
		}
		setPosition(oldPosition);
		return answer.toUpperCase();
	}

	/**
	 * Method that is called at the commit time. It performs a check over theInput; 
	 * if this cannot be correctly translated in a standard string, it throws an exception 
	 * with an appropriate message.<br>
	 * @param theInput String The string to be checked.<br>
	 * @return A String.<br>
	 * @exception IllegalValueException If the input is not correct.<br>
	 */	
	public String finalFix (String theInput) throws IllegalValueException {
		// Set the right WAS_FINAL_FIX
		WAS_FINAL_FIX = true;
		
		String answer = "";
		if (DELIMITERLength != 0) {
			StringTokenizer st = new StringTokenizer (theInput, DELIMITER);
			while (st.hasMoreElements())
			{
				answer = answer + pad(st.nextToken(), '0', TOKEN_LENGTH);
				answer = answer + DELIMITER;	
			}
			// Delete the last delimiter that has been added
			if (answer.endsWith (DELIMITER))
				answer = answer.substring (0, answer.length()-DELIMITERLength);
		} else {
			if ((theInput.length())%2 == 1)
				theInput=theInput.substring(0, theInput.length()-1)+ "0"+theInput.substring(theInput.length()-1);
			answer=theInput;
		}
		try {
			return super.finalFix(answer);
		}catch (Exception e) {
			throw new IllegalValueException 
            ("The format must be [xx" + DELIMITER + "xx" + DELIMITER + "xx...xx" + DELIMITER + "xx]. x is an hexadecimal digit");
		}
	}

	/**
	 * Auxiliary method that supposes that string s is composed of n characters, and 
	 * adds to this string the char c in order to result in a string of m characters, 
	 * with m >= n (the added chars are in first positions)<br>
	 * @param s The String to be padded.<br>
	 * @param c The char to pad with.<br>
	 * @param m The length.<br>
	 * @return A padded String.<br>
	 */
	private String pad (String s, char c, int m) {
		String tempString = "";
		String tempChar = String.valueOf(c);
		for (int i=s.length(); i<m; i++)
			tempString += tempChar;
		return tempString + s;
	}
	
	/**
	 * Returns a copy of this CalcHexString.<br>
	 * @return A CalcHexString.<br>
	 */
	public Object clone() {
		CalcHexString temp = (CalcHexString) super.clone();
		temp.DELIMITER = DELIMITER;
		temp.DELIMITERLength = DELIMITERLength;
		return temp;
	}

	/**
	 * Class constructor.<br>
	 */
	public CalcHexString (String delimiter) {
		DELIMITER = delimiter;
		DELIMITERLength = DELIMITER.length();
		isMandatory = MANDATORY;
		emptyValues.addElement ("");
	}
}

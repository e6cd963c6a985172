/*
 * Validates and edits dotted IPv4 address text. calcValue accepts the text only as four
 * dot-separated numbers from 0 to 255 and returns it unchanged, and calcLabel rechecks a stored
 * string the same way. calcAutoText rebuilds the text from up to four parts after each edit. It
 * restores deleted dots, moves digits from overlong parts into the next part, and adjusts the
 * cursor through getPosition and setPosition. finalFix turns any inherited failure into a format
 * message.
 */
package Utility.ValueCalculator;

import java.util.StringTokenizer;

public class CalcIpAddress extends ValueCalculator
	implements java.io.Serializable 
{
		private boolean checkNoSubnet = false;
		final String DELIMITER = ".";
		final int NUMBER_OF_TOKENS = 4;

	/**
	 * Convert a screen representaion to an internal one.
	 */
	public Object calcValue( String view, int max )
	throws IllegalValueException
	{
                // A null view is not accepted.
		if( view == null )
		  throw new IllegalValueException( ErrorMessage.keywords[ErrorMessage.nullStr]);
		
		if( view.length() > max )
		  throw new IllegalValueException( ErrorMessage.keywords[ErrorMessage.overlongStr] );

		// No . is allowed at beginning, end or double
		if( view.startsWith(".") || view.endsWith(".") || view.indexOf("..") != -1)
		  throw new IllegalValueException( ErrorMessage.keywords[ErrorMessage.general] );
		
		// there must be n numbers seperated by a '.'.
		StringTokenizer st=new StringTokenizer( view, DELIMITER );
		// Empty parts were already rejected above, so the token count equals the number of dotted
		// parts.
		if( st.countTokens() != NUMBER_OF_TOKENS )
		  throw new IllegalValueException( ErrorMessage.keywords[ErrorMessage.general] );

		// an address whose last number is 0 is rejected
		if( checkNoSubnet ) {
		  st.nextToken();
		  st.nextToken();
		  st.nextToken();
		  
		  int last = 0;
		  try {
		    last = Integer.parseInt(st.nextToken());
		  }
		  catch (NumberFormatException e) {
		    throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.illegalNum]);
		  }
		  if( last == 0 )
		    throw new IllegalValueException( ErrorMessage.keywords[ErrorMessage.subnetIp] );
		  // The subnet check consumed this tokenizer, so a fresh one is needed for the range loop
		  // below.
		  st=new StringTokenizer( view, DELIMITER );						      
		}

		String string       = "";
		while ( st.hasMoreTokens() ) {
		  string = st.nextToken();
      
		  // The value must be an integer
		  int token = 0;
		  try {
		    token = Integer.parseInt(string);
		  }
		  catch (NumberFormatException e) {
		    throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.illegalNum]);
		  }

		  // The value must be 0 - 255
		  if((token < 0) || (token > 255)) {
			throw new IllegalValueException( ErrorMessage.keywords[ErrorMessage.illegalNum]);
		  }
		}		    

		return view;
	}

	/**
	 * Convert a internal representaion to an visible one.
	 */
	public String calcLabel( Object value, int max )
	throws IllegalValueException
	{
		if( ! (value instanceof String) )
		  throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.notString]);
		
		try {
		  return calcValue( value.toString(), max).toString();
		}
		catch (IllegalValueException e) {
		  throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.illegalValue]);
		}
	}

	/**
	 * Verify an entered string. The ValueCalculator calls it for autoText.
	 */
	public String calcAutoText( String oldS, String newS )
	{
	  if( newS.equals("") ) return "";

	  int startPosition= getPosition();

	  if( startPosition > 0 ) {
	    // A . at the begin is not allowed
	    if( newS.startsWith(DELIMITER) ) {
	      newS=newS.substring(1);
	      startPosition-=DELIMITER.length();
	    }
	    
	    int n;
	    // If the first ".." sits just before the cursor, a second dot was just typed. The cursor
	    // moves back one, and the extra dot vanishes because tokenizing skips the empty part.
	    if( (n=newS.indexOf(DELIMITER+DELIMITER)) != -1 )
	      if( n == startPosition-2 )
		startPosition-=DELIMITER.length();
	  }
	  
	  // If the text got shorter and the old text had a dot at the cursor, that dot was just
	  // deleted, so it is put back to keep the parts separated.
	  if( startPosition < newS.length() && newS.length() < oldS.length() && 
	      startPosition < oldS.length() && oldS.substring(startPosition).startsWith(DELIMITER))
	    newS = newS.substring(0,startPosition) + DELIMITER + newS.substring(startPosition);

	  StringTokenizer st=new StringTokenizer( newS, ".");
	  String resultString = "";
	  String carryOver = "";
	  int intToken = 0;
	  int nrOfToken = 0;

	  while ( st.hasMoreElements() && nrOfToken < NUMBER_OF_TOKENS ) {
	    String s = st.nextToken();

	    try {
	      intToken=Integer.parseInt(s);
	    }
  	    catch (NumberFormatException e) {
	      // A non-numeric token keeps the old text
	      if( startPosition > 0 ) {
		setPosition(--startPosition);
	      }
              // Any part that is not a number, such as one with a letter, rejects the whole edit.
              return oldS;
	    }

	    // Digits that make a part longer than 3 or larger than 255 move, last first, into
	    // carryOver. For example, "256" keeps "25" and carries "6", and "12345" keeps "123" and
	    // carries "45".
	    while( intToken > 255 || s.length() > 3 ) {
	      carryOver = s.substring(s.length()-1,s.length()) + carryOver;
	      s =  s.substring(0, s.length()-1);
	      intToken = intToken/10;
	    }
	    resultString = resultString + s;
	    nrOfToken++;
	    if( nrOfToken < NUMBER_OF_TOKENS ) {
	      resultString = resultString + DELIMITER;

	      // Insert a . if the 3. digit entered
	      if( newS.length() >= oldS.length() && s.length() == 3 && st.hasMoreElements() == false ) {
		if( startPosition >= resultString.length()-1 ) {
		  startPosition++;
		}
	      }
	      
	      // Carried digits become the next part and count as one. On the fourth part there is no
	      // next part, so they are dropped.
	      if( carryOver.length() > 0 ) {
	        resultString = resultString + carryOver;
		// Step over a delimiter at the cursor
		if( startPosition < newS.length() && startPosition-DELIMITER.length() >= 0 && newS.substring(startPosition).startsWith(DELIMITER))
                  if( !newS.substring(startPosition-DELIMITER.length()).startsWith(DELIMITER) )
		    if( newS.length() >= oldS.length() )
		      startPosition+=DELIMITER.length();
		carryOver = "";
	        if( startPosition < resultString.length() && resultString.substring(startPosition).startsWith(DELIMITER) )
	          startPosition++;
		nrOfToken++;
		if( nrOfToken < NUMBER_OF_TOKENS ) {
	          resultString = resultString + DELIMITER;
		}
	      }
	    }	
	  }

	  setPosition(startPosition);
	  return resultString;
	}

	public String finalFix(String view)
	throws IllegalValueException {
	  try {
            return super.finalFix(view); 
	  }
	  catch(Exception e) {
	    String tmp = "The input format is <0-255>.<0-255>.<0-255>.<0-255>";
	    if( checkNoSubnet )
	      tmp += " (a.b.c.0, a.b.0.0, a.0.0.0, 0.0.0.0 are illegal)";
	    throw new IllegalValueException(tmp);       
	  }         
	}

	public Object clone() {
	  CalcIpAddress c = (CalcIpAddress)super.clone();
	  // Copies the subnet rule so the clone validates the same way.
	  c.checkNoSubnet = checkNoSubnet;
	  return c;
	}

	public CalcIpAddress(boolean checkNoSubnet) {
	  super();
	  this.checkNoSubnet = checkNoSubnet;
	  isMandatory = MANDATORY;
	  emptyValues.addElement("");
	  if( checkNoSubnet )
	    emptyValues.addElement("0.0.0.0");
	}
}

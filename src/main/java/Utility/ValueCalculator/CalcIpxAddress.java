/*
 * Handles an IPX address shown as eight hex digits, a space and a colon-separated MAC address, 26
 * characters in all. Each half is handed to its own helper calculator. calcValue and calcLabel
 * split the text, or the 10-character stored value, and join what the helpers return. calcAutoText
 * sends each edit to the helper whose half holds the cursor, and finalFix pads and normalizes both
 * halves. Each helper's cursor position is set before its call and read after it, translating
 * between whole-field and per-half offsets.
 */
package Utility.ValueCalculator;

public class CalcIpxAddress extends ValueCalculator
	implements java.io.Serializable 
{

	/**
	 * This is the length of the network part and the index of the separating space; the MAC part
	 * starts one after it, and the whole text ends at 26.
	 */
	private final int NETWORK_END_INDEX       = 8;
	private final int MAC_ADDRESS_START_INDEX = 9;
	private final int MAC_ADDRESS_END_INDEX  = 26;

	/**
	 * Helper instances are kept per calculator, and their cursor positions are overwritten on
	 * every edit.
	 */
	private CalcHexString chs = new CalcHexString("");
	private CalcMacAddress cma = new CalcMacAddress();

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

		// length must be equal MAC_ADDRESS_END_INDEX
		if( view.length() != MAC_ADDRESS_END_INDEX )
		  throw new IllegalValueException( ErrorMessage.keywords[ErrorMessage.general] );

		// ' ' must be present
		int spaceIndex = view.indexOf(' ');
		if( spaceIndex == -1 )
		  throw new IllegalValueException( ErrorMessage.keywords[ErrorMessage.general] );

		String result = "";
		
		// check the left and the right side
		String network = view.substring(0, spaceIndex);
		if( network.length() != NETWORK_END_INDEX )
		  throw new IllegalValueException( ErrorMessage.keywords[ErrorMessage.general] );

		String macAddress = view.substring(spaceIndex+1);
		if( macAddress.length() != (MAC_ADDRESS_END_INDEX - MAC_ADDRESS_START_INDEX) )
		  throw new IllegalValueException( ErrorMessage.keywords[ErrorMessage.general] );

		try {
		  // The internal form is the two helper results joined with no separator.
		  result += chs.calcValue(network,NETWORK_END_INDEX);
		  result += cma.calcValue(macAddress,MAC_ADDRESS_END_INDEX - MAC_ADDRESS_START_INDEX);
		}
		catch (IllegalValueException e) {
		  throw new IllegalValueException(e.getMessage());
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
		
		// length must be 10: 4 network bytes and 6 MAC address bytes
		if( result.length() != 10 )
		  throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.illegalValue]);
		
		// check the left and the right side
		String network    = result.substring(0,4);
		String macAddress = result.substring(4);
		
		result = "";

		try {
		  result += chs.calcLabel(network, NETWORK_END_INDEX);
		  result += " ";
		  result += cma.calcLabel(macAddress, MAC_ADDRESS_END_INDEX - MAC_ADDRESS_START_INDEX);
		}
		catch (IllegalValueException e) {
		  throw new IllegalValueException(e.getMessage());
		}
		return result;
	}

	/**
	 * Verify an entered string. The ValueCalculator calls it for autoText.
	 */
	public String calcAutoText(String oldS, String newS)
	{
	  if( newS.equals("") )return "";

	  int startPosition= getPosition();

	  // Automaticly insert the delimiter
	  if( newS.length() < oldS.length() &&
	      startPosition < oldS.length() && oldS.substring(startPosition).startsWith(" ") &&
	      !oldS.endsWith(" ") ) {
	    newS = newS.substring(0,startPosition)
	    + " " + newS.substring(startPosition);
	  }
	  if( newS.startsWith(" ") && startPosition>0 ) {
	    startPosition--;
	  } 
	  
	  String result = "";
	  String resultTmp = "";
	  String resultTmp2 = "";
	  String network = "";
	  String macAddress = "";

	  // Text no longer than the network part goes wholly to the hex helper. Once typing fills its
	  // 8 digits, the space is appended and the cursor moves past it.
	  if( newS.length() <= NETWORK_END_INDEX) {
	    // Only in the network part
	    chs.setPosition(startPosition);
	    result = chs.calcAutoText(oldS, newS);
	    
	    startPosition = chs.getPosition();
	    
	    // The ' ' is automaticly entered!
	    if( newS.length() >= oldS.length() ) { // entering for sure
	      if( result.length() == NETWORK_END_INDEX) {
	        result += " ";
	        startPosition++;
	      } //if
	    } //if
	  } else {
	    // Network part
	    int delimiterIndex = newS.indexOf(' ');
	  
	    // Any ' ' got lost or is not allowed
	    if( delimiterIndex == -1) {
	      setPosition(startPosition);
	      return oldS;
	    } //if

	    // Automaticly insert the delimiter
	    if( delimiterIndex > NETWORK_END_INDEX ) {
	      // Characters between index 8 and the space are dropped, so a space at index 9 discards
	      // the ninth character.
	      newS = newS.substring(0,NETWORK_END_INDEX) + " " + newS.substring(delimiterIndex+1);
	      delimiterIndex = NETWORK_END_INDEX;
	    }
	      
	    network = newS.substring(0,delimiterIndex);
	      
	    // Only the half holding the cursor is checked, by its helper, against the matching half of
	    // the old text. The other half is copied as typed, and a cursor at 8, on the space, checks
	    // neither half.
	    if( startPosition < NETWORK_END_INDEX) {
	      // in Network
	      if( oldS.length() < delimiterIndex ) {
		resultTmp = "";
	      } else {
		resultTmp = oldS.substring(0,delimiterIndex);
	      
	      }
	      chs.setPosition(startPosition);
	      resultTmp= chs.calcAutoText(resultTmp, network);
	      result = resultTmp;
	      startPosition = chs.getPosition();
	    } else {
              // in MAC-Adress
	      result = network;
	    } //if
	    // with space!
	    result = result + " ";

	    // MAC-Adress part
	    macAddress = newS.substring(delimiterIndex+1);
	    if( startPosition >= (MAC_ADDRESS_START_INDEX)) {
	      // in MAC-Adress
	      if( oldS.length() > (MAC_ADDRESS_START_INDEX) ) {
		resultTmp2 = oldS.substring(MAC_ADDRESS_START_INDEX);
	      } else {
		resultTmp2 = "";
	      } //if
	      // The MAC helper works with positions relative to its own half, so 9 is subtracted here
	      // and added back below.
	      cma.setPosition(startPosition-MAC_ADDRESS_START_INDEX);
	      resultTmp2 = cma.calcAutoText(resultTmp2, macAddress );
	      result +=resultTmp2;
	      startPosition = cma.getPosition() + (MAC_ADDRESS_START_INDEX);
	    } else {
              // in Network
	      result += macAddress;
	    } //if
	  } //if

	  setPosition(startPosition);
	  return result;
	}

	public String finalFix(String view) throws IllegalValueException {
          try {

	    // Prepends one zero per missing network digit. The start index is read only once, so a
	    // space at 3 adds 5 zeros.
	    for(int i=view.indexOf(' ');i<NETWORK_END_INDEX;i++)
	      view = "0" + view;

	    String network = view.substring(0,NETWORK_END_INDEX);
	    String macAddress = view.substring(MAC_ADDRESS_START_INDEX);
	    return chs.finalFix(network)+ " " + cma.finalFix(macAddress);
	  } 
	  catch(Exception e) {
	    throw new IllegalValueException("The format is '" +
		    "xxxxxxxx xx:xx:xx:xx:xx:xx'. x is hexadecimal.");
	  }
	}

	public CalcIpxAddress() {
		super();
		isMandatory = MANDATORY;
		emptyValues.addElement("");
	}
}

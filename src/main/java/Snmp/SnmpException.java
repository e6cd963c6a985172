/*
 * Checked exception for SNMP failures, with a static helper that turns an error-status byte into a
 * message.
 */
package Snmp;

/**
 * Class defining an SnmpException.
 */
public class SnmpException extends Exception {

    public static String exceptionString(byte errstat) {
		String msg;
		
		// Only codes 0 to 5 have messages; any other value, including negative bytes, gets the
		// default text.
		switch(errstat) {
			case 0 :
				msg = "No Error.";
				break;
			case 1 :
				msg = "Response message would have been too large.";
				break;
			case 2 :
				msg = "There is no such variable name in this MIB.";
				break;
			case 3 :
				msg = "The value given has the wrong type or length.";
				break;
			case 4 :
				msg = "This variable is read only.";
				break;
			case 5 :
				msg = "A general failure occured.";
				break;
			default:
				msg = "I don't know what occured.";
		}
		return(msg);
	}
	
    public SnmpException() {}

    public SnmpException(String msg) {
	super(msg);
    }
}

/*
 * Exception for the package's errors, carrying a numeric code and a message built from a fixed
 * text table, with an optional detail appended.
 */
package BriraDor;

public class BriraDorException extends Exception {

    public static final int INVALID_SNMP_TYPE = 1;
    public static final int MALFORMED_OID = 2;
    public static final int NO_VALUE_FOR_INDEX = 3;
    public static final int NO_TYPE_FOR_INDEX = 4;
    public static final int INVALID_ENCODING = 5;
    public static final int INVALID_MESSAGE_TYPE = 6;
    public static final int NOT_IMPLEMENTED_YET = 7;

    // If you add to the above, make sure you add a message below.
    private
    String[] exceptionStrings = {
	"Invalid SNMP type",
	"Malformed OID",
	"No value for index",
	"No type for index",
	"Invalid encoding",
	"Invalid Dframe message type",
	"Not implemented yet",
    };

    private
    String exceptionString;

    private
    int exceptionCode;

    public
    String toString() {
	// Returns only the built message, with no class name in front of it.
	return(exceptionString);
    }

    public
    int exceptionCode() {
	return(exceptionCode);
    }

    public
    BriraDorException(int exceptionCode)
	    throws ArrayIndexOutOfBoundsException {

	// Codes are 1-based against the text table, so MALFORMED_OID (2) reads "Malformed OID"; a code
	// outside 1 to 7 makes this constructor throw ArrayIndexOutOfBoundsException instead of
	// building the exception.
	this.exceptionCode = exceptionCode;
	this.exceptionString = this.exceptionStrings[exceptionCode-1];
    }

    public
    BriraDorException(int exceptionCode, String detail)
	    throws ArrayIndexOutOfBoundsException {
	this.exceptionCode = exceptionCode;
	// The detail follows a colon, for example "Invalid SNMP type: 42".
	this.exceptionString = this.exceptionStrings[exceptionCode-1] + ": " + detail;
    }

    public
    BriraDorException(int exceptionCode, int detail)
	    throws ArrayIndexOutOfBoundsException {
	this.exceptionCode = exceptionCode;
	this.exceptionString = this.exceptionStrings[exceptionCode-1] + ": " + detail;
    }

    public
    BriraDorException(String exceptionString) {
	// Code 0 marks a free-text message that has no entry in the text table.
	this.exceptionCode= 0;
	this.exceptionString = exceptionString;
    }
}

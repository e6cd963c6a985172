package BriraDor;

import java.io.Serializable;

/**
 * Holds a typed value with a length, used for starting index values. The static helpers check type
 * codes and look up default lengths in BriraDorDataType's parallel tables. The constructors chain
 * down to the three-argument one, which validates the type and fills in a default length when none
 * is given.
 */
public class DframeDataSpecifier implements Serializable {

    protected
    int type;
    protected
    String value;
    protected
    int length;

    public static
    boolean validType(int type) {

        // A linear scan over validTypes, so codes 16 and 17 return false.
        for (int index = 0; index < BriraDorDataType.validTypes.length; index++) {
            if (BriraDorDataType.validTypes[index] == type) return(true);
        }
        return(false);
    }

    public
    int getType() {
	return(type);
    }
    
    public
    int getLength() {
	return(length);
    }
    
    public
    String getValue() {
	return(value);
    }

    public
    String equals(DframeDataSpecifier specifier, String thisName, String otherName) {

        String result = null;
        // Only type and value are compared; length is ignored, so specifiers that differ only in
        // length count as equal.
        if (type != specifier.type) {
            result =
                "data specifier type inequality - " +
                thisName + ": " + type +
                ", " +
                otherName + ": " + specifier.type;
        } else if ((value == null && specifier.value != null) ||
		   (value != null && specifier.value == null) ||
		   (value != null && !(value.equals(specifier.value)))) {
            result =
                "data specifier value inequality - " +
                thisName + ": " + value +
                ", " +
                otherName + ": " + specifier.value;
        }
        return(result);
    }

    public boolean equals(DframeDataSpecifier specifier) {
	return(equals(specifier, "here", "there") == null);
    }

    public static
    int typeToLength(int type) throws BriraDorException {

        for (int index = 0; index < BriraDorDataType.validTypes.length; index++) {
            // The position found in validTypes indexes the parallel typeLengths table; for example
            // INTEGER (1) gives 4.
            if (BriraDorDataType.validTypes[index] == type) {
                int defaultLength = BriraDorDataType.typeLengths[index];
                if (defaultLength < 0) {
		    throw(new BriraDorException("Type " + 
						     BriraDorDataType.BriraDorDataType[index] +
						     " has no default length"));
                }
                return(defaultLength);
            }
        }
        // Reached only for a code absent from validTypes, such as SEQUENCE (16).
        throw(new BriraDorException(BriraDorException.INVALID_SNMP_TYPE));
    }

    public DframeDataSpecifier(int type) throws BriraDorException {
	this(type, null);
    }

    public DframeDataSpecifier(int type, String value)
	       throws BriraDorException {

	// Length 0 means "use the type's default".
	this(type, value, 0);
    }

    public DframeDataSpecifier(int type, String value, int length)
	       throws BriraDorException {

        // Checked before the length lookup, so a bad code surfaces with the INVALID_SNMP_TYPE code
        // rather than as a wrapped message.
        if (!validType(type)) {
            throw(new BriraDorException(BriraDorException.INVALID_SNMP_TYPE));
        }
        try {
            // Without an explicit length the type must have a default length
            if (length <= 0) {
                // For example, INTEGER with length 0 becomes 4, while STRING looks up 0 and stays
                // 0; FIXED_STRING has no default and throws.
                length = DframeDataSpecifier.typeToLength(type);
            }
        } catch (BriraDorException e) {
	    // The rethrown exception has code 0 and a message prefixed with the constructor name, so
	    // the original exception's code is not kept.
	    throw(new BriraDorException("DframeDataSpecifier.DframeDataSpecifier: " + e.toString()));
        }
	this.type = type;
	this.value = value;
	this.length = length;
    }
}

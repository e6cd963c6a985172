/*
 * Describes one table column: its OID, whether that OID is complete or needs an index appended,
 * the index whose value it copies (if any), and its data type and length. A new column starts in
 * append mode with no index source, and setters adjust it afterwards. Type validity is checked
 * only in the constructor.
 */
package BriraDor;

import java.io.Serializable;

//
// If the OID is full then indexToTakeFrom gives the index of a value used in
// that column, else indexToTakeFrom is -1 and the OID must have an index appended.
//

public class DframeColumn implements Serializable {

    protected
    OidString oid = null;
    protected
    int indexToTakeFrom = -1;
    protected
    boolean fullOID;
    protected
    int type = BriraDorDataType.NULL;
    protected
    int length;

    public
    void setFullOID() {
	fullOID = true;
    }
    
    public
    void setAppendOID() {
	fullOID = false;
    }
    
    public
    boolean fullOID() {
	return(fullOID);
    }

    public
    boolean appendOID() {
	return(!fullOID);
    }
    
    public
    OidString getOID() {
	return(oid);
    }
    
    public
    boolean takeFromIndex() {
	// Any non-negative value counts as taking from an index; -1 is the "none" marker set by the
	// constructor.
	return(indexToTakeFrom > -1);
    }
    
    public
    int indexToTakeFrom() {
	return(indexToTakeFrom);
    }

    public
    void setIndexToTakeFrom(int indexToTakeFrom) {
	this.indexToTakeFrom = indexToTakeFrom;
    }
    
    public
    int getType() {
	return(type);
    }

    public
    void setType(int type) {
	this.type = type;
    }

    public
    int getLength() {
	return(length);
    }
    
    public
    void setLength(int length) {
	this.length = length;
    }
    
    /**
     * Returns null when the columns match, else a message naming the first difference, checked in
     * this order: index source, OID, full flag, type, length. This column's oid must be non-null,
     * because oid.equals is called on it.
     */
    public
    String equals(DframeColumn column, String thisName, String otherName) {

	String result = null;
	if (indexToTakeFrom != column.indexToTakeFrom) {
	    result =
		"Column index to take from inequality - " +
		thisName + ": " + indexToTakeFrom +
		", " +
		otherName + ": " + column.indexToTakeFrom;
	} else if (!(oid.equals(column.oid))) {
	    result =
		"Column oid inequality - " +
		thisName + ": " + oid +
		", " +
		otherName + ": " + column.oid;
	} else if (fullOID != column.fullOID) {
	    result =
		"Column full OID indication inequality - " +
		thisName + ": " + fullOID +
		", " +
		otherName + ": " + column.fullOID;
	} else if (type != column.type) {
	    result =
		"Column type inequality - " +
		thisName + ": " + type +
		", " +
		otherName + ": " + column.type;
	} else if (length != column.length) {
	    result =
		"Column length inequality - " +
		thisName + ": " + length +
		", " +
		otherName + ": " + column.length;
	}
	return(result);
    }

    public
    boolean equals(DframeColumn column) {
	// The names "here" and "there" only label the message, which is discarded. This overloads
	// rather than overrides Object.equals, so collections still compare columns by identity.
	return(equals(column, "here", "there") == null);
    }

    public
    DframeColumn(OidString oid) throws BriraDorException {
	// NULL maps to a default length of 0 through typeToLength.
	this(oid, BriraDorDataType.NULL);
    }
    
    public
    DframeColumn(OidString oid, int type)
		 throws BriraDorException {
	// The length comes from the type's default, so FIXED_STRING (no default) throws here and must
	// use the three-argument form.
	this(oid, type, DframeDataSpecifier.typeToLength(type));
    }
    
    public
    DframeColumn(OidString oid, int type, int length) throws BriraDorException {
	this.oid = oid;
	// The length passed in is stored unchecked; only the type code is validated, against codes 0
	// to 15.
	if (!DframeDataSpecifier.validType(type)) {
	    throw new BriraDorException(BriraDorException.INVALID_SNMP_TYPE);
	}
	this.type = type;
	this.length = length;
	this.indexToTakeFrom = -1;
	this.fullOID = false;
    }
}

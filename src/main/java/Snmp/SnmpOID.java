/*
 * Holds an SNMP object identifier as an int array of sub-identifiers, each read back as an
 * unsigned 32-bit value, and links it to MIB nodes for display. Values come from int arrays, from
 * newInstance, or from dotted strings. Strings are parsed by setOID, or first resolved against MIB
 * labels and trees through an SnmpAPI's modules or a single MibModule. getNode converts the value
 * to unsigned longs, picks the best-matching node across modules and stores it in the public node
 * field. toString, nodeLabel and toShortString all read that field. toString repeats the lookup
 * when the static lookupNode flag is on and an API is attached. encode writes the identifier under
 * tag 6.
 */
package Snmp;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * SnmpOID is the class for representing Object IDs.  This class is a subclass
 * of <code>SnmpVar</code> and can be used wherever an instance of
 * <code>SnmpVar</code> is needed.
 */
public class SnmpOID extends SnmpVar {
	/* Zero.Zero array */
	private static int[]	zeroDotZero = new int[]{0, 0};

	/* Whether OIDs are to have their nodes looked up */
	private static boolean	lookupNode = true;

	/* Integer Value for OID */
	protected int[]		value;

	/* Byte Value for OID */
	protected byte[]	byteValue;

	/* An SnmpAPI object of the appropriate SNMP version */
 	protected SnmpAPI	API;

	/* The associated MIB Node */
	public MibNode		node;

	/**
	 * Constructs a <code>SnmpOID</code> object with the specified integer OID
	 * value.
	 * @param	value
	 *			The integer Object ID.
	 * @param	API
	 *			The <code>SnmpAPI</code> object of appropriate type.
	 * @return	A new <code>SnmpOID</code> object.
	 */
	static SnmpOID
	newInstance(int[] value, SnmpAPI API){
		// The array is stored by reference, not copied as the int[] constructor does, so later
		// changes by the caller show up in this object.
		SnmpOID id = new SnmpOID();
		// Tag 6 is the same code encode passes to ASNTypes.encodeOid.
		id.Type = 6;
		id.value = value;
		id.API = API;
		return id;
	}

	/**
	 * Constructs a <code>SnmpOID</code> object with the specified integer OID
	 * value.
	 * @param	value
	 *			The integer Object ID.
	 * @return	A new <code>SnmpOID</code> object.
	 */
	static SnmpOID
	newInstance(int[] value){
		// Without an API, toString never repeats the node lookup, so it prints the plain dotted
		// form unless node was set some other way.
		return SnmpOID.newInstance(value, null);
	}

	/**
	 * ASN-Encodes this <code>SnmpOID</code>, given a buffer to use.
	 * @param	buf
	 *			The buffer to use for encoding.
	 * @param	offset
	 *			The offset in the buffer.
	 * @return	The length of the encoding.
	 */
	int
	encode(byte[] buf, int offset) throws ArrayIndexOutOfBoundsException {
		/* A null value is encoded as "0.0" */
		int[] id = (value != null) ? value : zeroDotZero;
		// encodeOid receives the sub-identifier count through id.length and returns the number of
		// bytes written at offset.
		return ASNTypes.encodeOid(buf, offset, id, id.length, 6);
	}

	/**
	 * Gets the <b>MibNode</b> for this <b>SnmpOID</b>.
	 * @return	The MIB node for this OID.
     */
	public MibNode
	getNode(SnmpAPI API) {
    	// Asks every module in API.modules for a node matching the OID. Two kinds of result end
    	// the search at once: a node whose OID is at least as long as the query, or a node with
    	// non-null syntax, whose remaining sub-identifiers are then an instance suffix. Otherwise
    	// the longest partial match seen so far is kept. Both API and value must be non-null,
    	// since each is dereferenced.
    	MibNode	node = null;
		  int	longestMatch = 0;
		 Enumeration	mibs;

		// Converting to longs passes sub-identifiers at or above 2^31 as their unsigned values
		// rather than as negatives.
		long[] oid = convertIntArrayToLongArray(value);
		mibs = API.modules.elements();

		/* Find the longest match to the oid */
		while(mibs.hasMoreElements()) {
	    	// The node field serves as scratch space during the loop; it is cleared after each
	    	// unmatched pass and set to the final choice once the loop ends.
	    	this.node = ((MibModule) mibs.nextElement()).getNode(oid);
	    	if (this.node == null) continue;

			if (this.node == null) continue;

	    	int length = this.node.getOID().length;

	    	// Example: for a query of 9 sub-identifiers, a node with a 9-element OID ends the
	    	// search, while a 7-element node without syntax only becomes a candidate.
	    	if (length >= oid.length) {
				node = this.node;
		   		break;
			}

	    	/* Node syntax is non-null so this is a leaf of a columnar object */
			else if (this.node.syntax != null) {
				node = this.node;
				break;
			}

	    	/* Else, we may have only a partial match */
			else if (length > longestMatch) {
				/* Match has more segments so save it */
				longestMatch = length;
				node = this.node;
			}

	    	// Clearing the field keeps a rejected or merely saved candidate from lingering if the
	    	// loop ends without a better match.
	    	this.node = null;
		}

		// Callers reading node afterwards see the chosen match, or null if no module returned any
		// node.
		this.node = node;
		return node;
	}

	/**
	 * Gets the <b>MibNode</b> for this <b>SnmpOID</b>.
	 * @param   module
	 *          The MibModule in which to search.
	 * @return  The MIB node for this OID.
	 */
	public MibNode
	getNode(MibModule module) {
    	long[] oid = convertIntArrayToLongArray(value);
		// Searches only the given module and applies no longest-match selection; whatever the
		// module returns, null included, replaces the node field.
		return node = module.getNode(oid);
	}

	/**
	 * Gets the <b>MibNode</b> which is the nearest in lexicographic terms to
	 * this <b>SnmpOID</b>.  If the <b>SnmpOID</b> represents a leaf Node in a
	 * Columnar Object,  the <b>MibNode</b> for the Columnar Object itself will
	 * be returned.
	 * @return	The nearest node to this OID.
	 */
	public MibNode
    getNearestNode(SnmpAPI API) {
    	// Uses the same selection rules as getNode(SnmpAPI), but asks each module for its nearest
    	// node instead, and never writes the node field.
    	MibNode	node = null;
		 Object	nodeEnum, nodeList;
		  int	longestMatch = 0;
		 Enumeration	mibs;

		long[] oid = convertIntArrayToLongArray(value);
		mibs = API.modules.elements();

		/* Find the longest match to the oid */
		while(mibs.hasMoreElements()) {
	    	MibNode thisNode = ((MibModule) mibs.nextElement()).getNearestNode(oid);
	    	if (thisNode == null) continue;

			if (thisNode == null) continue;

	    	int length = thisNode.getOID().length;

	    	if (length >= oid.length) {
				node = thisNode;
		   		break;
			}

			else if (thisNode.syntax != null) {
				node = thisNode;
				break;
			}


	    	/* Else, we may have only a partial match */
			else if (length > longestMatch) {
				/* Match has more segments so save it */
				longestMatch = length;
				node = thisNode;
			}

	    	thisNode = null;
		}

		return node;
	}

	/**
	 * Returns an <code>Object</code> representation of the <code>SnmpOID</code>.
	 * This method is overridden from that in <code>SnmpVar</code>.
	 * @return	An <b>long[]</b> containing the value of the <b>SnmpOID</b>.
	 */
	public Object
	toValue() {
		// Returns a fresh long array with each sub-identifier masked to its unsigned value, or
		// null when the value is unset.
		return (value == null) ? null : convertIntArrayToLongArray(value);
	}

	/**
	 * Returns an integer array representing the value.
	 * @return	The value of the <b>SnmpOID</b>.
	 */
	public int[]
	toIntArray() {
		if (value == null) return null;
		/* We have to make a copy array so that the array passed in
		   cannot be modified.  We don't want to pass out data structures by
		   reference. */
		int[] copy = new int[value.length];
		System.arraycopy(value, 0, copy, 0, value.length);
		return copy;
	}

	/**
	 * Returns an array of bytes representing the value.  This method is
	 * overridden from that in <code>SnmpVar</code>.
	 * @return     A byte array representation of the Object ID.
	 */
	public byte[]
	toBytes() {
		// Builds the byte form once and caches it in byteValue: each sub-identifier takes 4
		// big-endian bytes. For example, {1, 300} gives 00 00 00 01 00 00 01 2C. A zero
		// sub-identifier leaves its four bytes at zero because the inner loop never runs.
		if (byteValue == null) {
        	int pos, length;
        	length = value.length;
            byteValue = new byte[4 * length];
            for (int i = 0; i < length; i++){
                int oidElement = value[i];
                pos = 4 * (i + 1);
                // The unsigned shift lets a negative sub-identifier, meaning one at or above 2^31,
                // reach zero after four shifts; a signed shift would keep the sign bits and never
                // end the loop.
                while (oidElement != 0){
                    byteValue[--pos] = (byte)(oidElement & 0xFF);
                    oidElement >>>= 8;
                }
            }
		}
		return byteValue;
	}

	/**
	 * Returns the node label for this <code>SnmpOID</code>.
	 * @return	The label of this OID's node, otherwise <b>null</b>.
	 */
	public String
	nodeLabel() {
		// Reflects whichever node was last stored by a lookup or a label-resolving constructor.
		return node != null ? node.label : null;
	}

	/**
	 * Returns the Dot notation string representation of an object, or the
	 * corresponding label if the object is a named object type, e.g.
	 * <b>sysObjectID</b>.  This method is overridden from that in <code>
	 * SnmpVar</code>.
	 * @return     The <code>String</code> representation of an object ID.
	 */
	public String
	toString() {
		StringBuffer	oid = new StringBuffer();

		// When lookup is on and an API is attached, every call reruns getNode and replaces node;
		// otherwise any earlier node is reused.
		if (lookupNode && API != null) node = getNode(API);

		// With no node, each sub-identifier is printed as unsigned decimal with a leading dot, so
		// {1, 3, -1} becomes ".1.3.4294967295".
		if (node == null) {
	    	for (int i = 0; i < value.length; i++)
				oid.append("." + Long.toString((long)value[i] & 0xFFFFFFFFL));
		}
		else {
	    	oid.append(node.getOIDString());
	    	// Only the sub-identifiers beyond the node's own OID length are appended. For example,
	    	// a node OID of length 8 with a 9-element value adds just value[8] as the instance
	    	// suffix.
	    	int length = node.getOID().length;
	    	for (int i = length; i < value.length; i++)
				oid.append("." + Long.toString((long)value[i] & 0xFFFFFFFFL));
		}

		return oid.toString();
	}

	/**
	 * Returns a <code>String</code> describing this value.
	 * @return A <code>String</code> to be used as the tag to the value
	 *          returned by toString().
	 */
	public String
	toTagString() {
		return "Object ID: " + toString();
	}

	/**
	 * Returns the Object ID in label form.
	 * @return  	The <i>short</i> value of an object ID.
	 */
	public String
	toShortString() {
		// toString is called first so that node reflects a fresh lookup when lookup is enabled.
		String	string = toString();

 		/* If no node, then just return string */
 		if (node == null) return string;

		// Keeps the text from the first occurrence of the node's label to the end and drops
		// whatever comes before it.
		return string.substring(string.indexOf(nodeLabel()));
	}

	/**
	 * Sets the value for this <code>SnmpOID</code> given a dotted Object ID.
	 * @param	oid
	 *			The <b>String</b> value to set.
	 */
	private void
	setOID(String oid) {
		// Any failure while parsing, such as a non-digit character or an empty string, is caught:
		// a message goes to stderr and value becomes null, so the constructor never throws for bad
		// text.
		try {

		    /** If leading period is missing, prepend the standard prefix **/
			if (oid.charAt(0) != '.') oid = SnmpAPI.Standard_Prefix + oid;

			char[] buf = oid.toCharArray();
			int startPos = 0;
			int strLen = buf.length;

	    	/** First, see if we need to ignore first period **/
	    	if (buf[startPos] == '.') startPos++;

	    	/** Are we also to ignore last period? **/
	    	if (buf[strLen-1] == '.') strLen--;

			/** Determine number of dot-notation elements in Object ID **/
			int elementCount = 1;
			// The element count is the number of dots between startPos and strLen, plus one.
			// Example: ".1.3.6." trims to "1.3.6", which has two dots, giving 3 elements.
			for (int i = startPos; i < strLen; i++) {
	   			if (buf[i] == '.') elementCount++;
			}

			/** Preload Instance Id with number of elements in Object ID **/
		   	value = new int[elementCount];
			int elementPos = 0;
			int digit = 0;

		    // Decimal digits accumulate into digit, which is stored at each dot. Adjacent dots
		    // such as "1..3" yield a 0 element, and numbers beyond the int range wrap during digit
		    // * 10 + number.
		    for (int i = startPos; i < strLen; i++)
				if (buf[i] == '.') {
					value[elementPos++] = digit;
					digit = 0;
				}
				else {
		    		int number;
		    		// Any non-digit character, including a sign or a space, throws into the catch
		    		// below.
		    		if ((number = Character.digit(buf[i], 10)) < 0)
						throw new Exception();

		    		digit = digit * 10 + number;
				}

		    // The final element has no dot after it, so it is stored once the loop ends.
		    value[elementPos] = digit;
		}

		catch(Exception e) {
	    	System.err.println("Invalid OID format: " + oid);
			value = null;
		}
	}

	/**
	 * Converts an Object ID string to a vector.
	 * @param	oid
	 *			The <code>String</code> representing Object ID.
	 * @return	A <code>Vector</code> containing the listing of Object ID.
	 */
	Vector
	toVector(String oid) {
		// Empty tokens produced by leading or doubled dots are skipped by StringTokenizer, so the
		// vector holds only non-empty pieces. An empty oid fails at charAt(0).
		Vector		vector = new Vector();

		/* If leading period is missing, prepend the standard prefix */
		if (oid.charAt(0) != '.') oid = SnmpAPI.Standard_Prefix + oid;

		StringTokenizer tokens = new StringTokenizer(oid, ".");
		while (tokens.hasMoreTokens()) vector.addElement(tokens.nextToken());
		return vector;
	}

	/**
	 * Converts an Object ID to a <code>long</code> array.
	 * @param	oid
	 *			The integer array representing the Object ID.
	 */
	long[]
	convertIntArrayToLongArray(int[] oid) {
		// Masking with 0xFFFFFFFFL restores the unsigned value of each sub-identifier, so -1
		// becomes 4294967295.
		long[] newOID = new long[oid.length];

		for (int i = 0; i < oid.length; i++)
	   		newOID[i] = (long)oid[i] & 0xFFFFFFFFL;

		return newOID;
	}

	/**
	 * The flag is static, so the setting applies to toString on every SnmpOID instance.
	 */
	public static void
	setNodeLookup(boolean v) {
	    lookupNode = v;
	}

	public static boolean
	getNodeLookup() {
	    return lookupNode;
	}

	/**
	 * Leaves Type, value and API unset; newInstance fills them in after calling this constructor.
	 */
	protected SnmpOID() {}

	/**
	 * Constructs an SNMP Object ID.
	 */
	public SnmpOID(String oid) {
		Type = 6;
		// A null string leaves value null, so value-based methods such as toString and getNode
		// need a non-null value before use.
		if (oid == null) return;
		setOID(oid);
	}

	/**
	 * Constructs an SNMP Object ID.
	 */
	public SnmpOID(int oid[]) {
		Type = 6;
		/* Make a copy array so that the array passed in cannot be modified.
		   We don't want to pass out data structures by reference. */
		value = new int[oid.length];
		System.arraycopy(oid, 0, value, 0, oid.length);
	}

	/**
	 * Constructs an SNMP Object ID.  This version of the <code>SnmpOID</code>
	 * constructor also requires an <code>SnmpAPI</code> object.
	 */
	public SnmpOID(String oid, SnmpAPI API) {
		// Resolves the string in three steps: a label lookup for a leading name, then a tree
		// search across the API's modules, and finally a plain numeric parse.
		Type = 6;

		if (oid == null) return;

		Vector vector = new Vector();
		StringTokenizer tokens = new StringTokenizer(oid, ".");
		while (tokens.hasMoreTokens()) vector.addElement(tokens.nextToken());

		/* If a nonnumeric value is passed in we need to do a label lookup */
		if (!Character.isDigit(((String) vector.firstElement()).charAt(0))) {
 	    	String name = (String) vector.firstElement();

	    	// API must be non-null on this path, since its modules are enumerated.
	    	Enumeration mibs = API.modules.elements();

	    	/* Look the label up in each module, falling back to the INIT
	    	   entries. */
	    	while(mibs.hasMoreElements()) {
	    		MibModule mib = (MibModule) mibs.nextElement();
				// nodeList is keyed by "module::=label". When the current module has no entry, the
				// INIT entry is tried before moving on to the next module.
				node = (MibNode) MibModule.nodeList.get(mib.name + "::=" + name);
				if (node == null)
					node = (MibNode)MibModule.nodeList.get("INIT::=" + name);

				if (node != null) break;
	    	}

	    	// When a node is found, either it is discarded, which sends the string on to the tree
	    	// search, or its OID vector is extended with the remaining tokens from the second
	    	// onward.
	    	if (node != null) {
	    		/* Node is not a Scalar, so an identifier must have been specified */
				if (node.syntax == null && vector.size() > 1) node = null;
				else {
		    		/* We have a valid start */
					Vector oidVector = node.getOIDVector();
					for (int i = 1; i < vector.size(); i++)
						oidVector.addElement((String) vector.elementAt(i));
					vector = oidVector;
				}
	    	}
		}

		/* If there was no leaf search for a tree */
		if (node == null) {
	// The tree search works on the full token list, with the standard prefix added when the string
	// has no leading dot.
	vector = toVector(oid);

 	    	Enumeration mibs = API.modules.elements();
	    	while(mibs.hasMoreElements()) {
				node = ((MibModule) mibs.nextElement()).getNode(vector);
				if (node == null) continue;
				// A node whose OID covers every token ends the search. A shorter node is kept only
				// when the token right after it is numeric; otherwise node is cleared and the next
				// module is tried.
				int length = node.getOID().length;
				if (length >= vector.size()) break;

				/* A partial match is accepted only if the next vector
				   element is numeric; otherwise keep searching. */
				try {
		 			if (Character.isDigit(((String) vector.elementAt(length)).charAt(0))) break;
		    		node = null;
				}	catch (Exception e) {System.out.println("Exception:" + e);}
			}
		}

		/* Still can't find node.  Just set the value and return */
		if (node == null) {
	    	// Falls back to numeric parsing, which leaves value null if the text is not purely
	    	// dotted digits.
	    	setOID(oid);
	    	return;
		}

		/* Else, we were able to partially match the object name to a node */
		long[] nodeOID = node.getOID();
		// The first slots come from the node's OID, cast to int, so values above the int range
		// wrap and are read back as unsigned elsewhere.
		value = new int[vector.size()];

		for (int i = 0; i < nodeOID.length; i++)
	    	value[i] = (int) nodeOID[i];

		/* j is a pointer to the next value right after the last non-numeric
			element (if any exists) */
		int j = nodeOID.length;

		/** Parse remaining entries in vector **/
		while (j < value.length) {
	    	// Each remaining token is parsed as a long and truncated to int. Example: nine tokens
	    	// with an 8-element node OID set only value[8]. A non-numeric token prints an error
	    	// and leaves value null.
	    	try { value[j] = (int) ((new Long((String) vector.elementAt(j))).longValue());
		      	j++;
	    	} catch (NumberFormatException e) {
				System.err.println("Invalid OID format: " + oid);
				value = null;
				return;
			}
		}
	}

	/**
	 * Constructs an SNMP Object ID.  This version of the <code>SnmpOID</code>
	 * constructor also requires a <code>MibModule</code> object.
	 */
	public SnmpOID(String oid, MibModule mib) {
		// Works like the SnmpAPI version but consults only this module's and the INIT label
		// entries. The tree search is a single mib.getNode call with no partial-match check, and
		// when it finds nothing the numeric parse takes over.
		Type = 6;
		if (oid == null) return;

		Vector vector = new Vector();
		StringTokenizer tokens = new StringTokenizer(oid, ".");
		while (tokens.hasMoreTokens()) vector.addElement(tokens.nextToken());


		/* If a nonnumeric value is passed in we need to do a label lookup */
		if (!Character.isDigit(((String) vector.firstElement()).charAt(0))) {
	    	String name = (String) vector.firstElement();

				node = (MibNode)MibModule.nodeList.get(mib.name + "::=" + name);

				if (node == null)
					node = (MibNode)MibModule.nodeList.get("INIT::=" + name);

				if (node != null) {
		    		/* Node is not a Scalar, so an identifier must have been specified */
					if (node.syntax == null && vector.size() > 1) node = null;
					else {
		    			/* We have a valid start */
						Vector oidVector = node.getOIDVector();
						for (int i = 1; i < vector.size(); i++)
							oidVector.addElement((String) vector.elementAt(i));
						vector = oidVector;
					}
				}
		}


		/* If there was no leaf search for a tree */
		if (node == null) {
			vector = toVector(oid);
	    	// Any node returned here is accepted, even one shorter than the vector; the tokens
	    	// beyond its OID are then parsed as numbers below.
	    	node = mib.getNode(vector);
	    	if (node == null) {
				this.setOID(oid);
				return;
			}
		}

		long[] nodeOID = node.getOID();
		value = new int[vector.size()];

		for (int i = 0; i < nodeOID.length; i++)
	    	value[i] = (int) nodeOID[i];

		/* j is a pointer to the next value right after the last non-numeric
		   element (if any exists) */
		int j = nodeOID.length;

		/** Parse remaining entries in vector **/
		while (j < value.length) {
	    	// A token that is not a number, such as a label left after a partial tree match, makes
	    	// value null instead of throwing.
	    	try { value[j] = (int) ((new Long((String) vector.elementAt(j))).longValue());
		      	j++;
	    	} catch (NumberFormatException e) {
				System.err.println("Invalid OID format: " + oid);
				value = null;
				return;
			}
		}
	}
}

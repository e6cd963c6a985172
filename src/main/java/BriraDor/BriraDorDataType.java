/*
 * Defines the byte codes for the data types a value or column can carry, plus tables that
 * DframeDataSpecifier uses to check a code and find its default length, and that display code uses
 * to print a type's name. The codes run from NULL (0) to SEQUENCE_OF (17), but only 0 to 15 appear
 * in validTypes.
 */
package BriraDor;

public
interface BriraDorDataType {

    public static final byte NULL = 0;
    public static final byte INTEGER = 1; // 32 bit int
    public static final byte STRING = 2; // variable length
    public static final byte FIXED_STRING = 3;
    public static final byte BITSTRING = 4;
    public static final byte OBJID = 5; // m.n.o.... (variable length)
    public static final byte NULLOBJ = 6;
    public static final byte IPADDRESS = 7; // m.n.o.p
    public static final byte COUNTER = 8; // 32 bits
    public static final byte GAUGE = 9; // 32 bits
    public static final byte UNSIGNED32 = 10; // 32 bits
    public static final byte TIMETICKS = 11; // 32 bits
    public static final byte OPAQUE = 12; // Zero or more bytes
    public static final byte NSAP = 13;
    public static final byte COUNTER64 = 14;
    public static final byte UINTEGER32 = 15; 
    public static final byte SEQUENCE = 16;
    public static final byte SEQUENCE_OF = 17;
    /**
     * validTypes and typeLengths are parallel: typeLengths[i] is the default length of
     * validTypes[i], so COUNTER64 at position 14 gives 8. The -1 for FIXED_STRING means it has no
     * default, and typeToLength throws for it.
     */
    byte[] validTypes = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};
    int[] typeLengths = {0, 4, 0, -1, 0, 0, 0, 4,                       
			 4, 4, 4, 4, 0, 0, 8, 4};
    /**
     * This table is indexed directly by type code, not by position in validTypes, and it has 18
     * entries, so codes 16 and 17 also have names.
     */
    String[] BriraDorDataType = {"",
				      "MIB_INTEGER",
				      "MIB_STRING",
				      "MIB_FIXED_STRING",
				      "MIB_BITSTRING",
				      "MIB_OBJID",
				      "MIB_NULLOBJ",
				      "MIB_IPADDRESS",
				      "MIB_COUNTER",
				      "MIB_GAUGE",
				      "MIB_UNSIGNED32",
				      "MIB_TIMETICKS",
				      "MIB_OPAQUE",
				      "MIB_NSAP",
				      "MIB_COUNTER64",
				      "MIB_UINTEGER32",
				      "MIB_SEQUENCE",
				      "MIB_SEQUENCE_OF"
				      };
}

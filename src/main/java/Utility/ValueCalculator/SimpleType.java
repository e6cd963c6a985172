package Utility.ValueCalculator;

public final class SimpleType
{

    /**
     * unknown value
     */
    public static final int unknown = 0;

    /**
     * String
     */
    public static final int string = 1;

    /**
     * Integer
     */
    public static final int integer = 2;

    /**
     * Object ID
     */
    public static final int objectId = 3;

    /**
     * Octet String
     */
    public static final int octetString = 4;

    /**
     * IP Address
     */
    public static final int ipAddress = 5;

    /**
     * IPX Address
     */
    public static final int ipxAddress = 6;

    /**
     * Bit String
     */
    public static final int bitString = 7;

    /**
     * MAC Address
     */
    public static final int macAddress = 8;

    /**
     * Hex String
     */
    public static final int hexString = 9;

    /**
     * Date String
     */
    public static final int date = 10;

    public static final int time = 11;

    public static final int noSubnetIpAddress = 12;

    /**
     * used to check the value of the OctetBitString.
     */
    public static final int octetBitString = 13;

    /**
     * used to check the value of the hex integer.
     */
    public static final int hexInteger = 14;

    public static final int numOctetString = 15;

    public static final int general = 100;

    public static final String keywords[] = {"", "STRING", "INTEGER", "OBJECT_ID", "OCTET_STRING",
        "IP_ADDRESS", "IPX_ADDRESS", "BIT_STRING", "MAC_ADDRESS", "HEX_STRING", "DATE", "TIME",
        "NO_SUBNET_IP_ADDRESS", "OCTET_BIT_STRING", "HEX_INTEGER", "NUM_OCTET_STRING"};

}

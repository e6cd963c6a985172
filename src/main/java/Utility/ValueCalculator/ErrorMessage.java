/*
 * Holds the message texts used by the calculators' exceptions, each picked as keywords[index] with
 * one of the named index constants.
 */
package Utility.ValueCalculator;

public final class ErrorMessage {
   /**
    * Each constant is a position in keywords, from 0 to 17; adding a message means adding both a
    * constant and an entry at that same position.
    */
   public final static int general           = 0;
   public final static int nullStr           = 1;
   public final static int nonprintable      = 2;
   public final static int overlongStr       = 3;
   public final static int illegalNum        = 4;
   public final static int backslashErr      = 5;
   public final static int illegalMask       = 6;
   public final static int illegalRegExp     = 7;
   public final static int illegalDate       = 8;
   public final static int illegalTime       = 9;
   public final static int illegalStackable  = 10;
   public final static int illegalValue      = 11;
   public final static int valueBadSize      = 12;
   public final static int valueTypeMismatch = 13;
   public final static int subnetIp          = 14;
   public final static int notString         = 15;
   public final static int RETypeNotSupported = 16;
   public final static int REListNotUpToDate  = 17;


   /**
    * Entries must stay in the same order as the constants above, since lookups go by position
    * only, e.g. keywords[illegalTime] gives the "unparseable time" text.
    */
   public final static String keywords[] = {
   "calcValue ->> Illegal input",
   "calcValue ->> Illegal input - null string",
   "calcValue ->> Illegal input - nonprintable string",
   "calcValue ->> Illegal input - overlong string",
   "calcValue ->> Illegal input - not in legal range",
   "calcValue ->> Illegal input - after '\\' must be 'x' or '\\'",
   "calcValue ->> Illegal mask",
   "calcValue ->> Illegal regular expression",
   "calcValue ->> Illegal input - unparseable date",
   "calcValue ->> Illegal input - unparseable time",
   "calcValue ->> Illegal input - unparseable port\\re number",
   "calcLabel ->> Illegal value - SNMP error",
   "calcLabel ->> Illegal value - label size",
   "calcLabel ->> Value type mismatch",
   "calcValue ->> Illegal input - subnet IP address",
   "calcLabel ->> Illegal value - SNMP error, value is not a string",
   "Unsupported module type in Apollo configuration",
   "Device configuration is not up-to-date - please refresh screen"
   };

}

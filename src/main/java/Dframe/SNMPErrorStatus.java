/*
 * SNMP error-status codes 0 to 5 as constants; keywords[code] gives each code's name, so the array
 * order must match the values.
 */
package Dframe;

public interface SNMPErrorStatus
{
  public static final int noError = 0;
  public static final int tooBig = 1;
  public static final int noSuchName = 2;
  public static final int badValue = 3;
  public static final int readOnly = 4;
  public static final int genError = 5;

  public static final String[] keywords =
	{
	    "noError",
	    "tooBig",
	    "noSuchName",
	    "badValue",
	    "readOnly",
	    "genError"
	};

}

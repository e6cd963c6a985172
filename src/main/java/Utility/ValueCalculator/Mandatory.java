/*
 * Declares three mandatory-level constants, 0, 1 and 16, and an array of three matching names.
 */
package Utility.ValueCalculator;

public interface Mandatory
{
	final static int UNKNOWN = 0;
	final static int OPTIONAL = 1;
	final static int MANDATORY = 16;

	final static String[] keywords = new String[] {
		"UNKNOWN",
		"OPTIONAL",
		"MANDATORY"
	};
}

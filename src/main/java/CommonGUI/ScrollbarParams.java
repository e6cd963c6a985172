/*
 * Numbers six scrollbar settings 0 to 5, and scrollbarParams gives each name at that index.
 */
package CommonGUI;

public interface ScrollbarParams 
{
	public final static int
		MIN = 0,
		MAX = 1,
		INIT = 2,
		UNITS = 3,
		BLOCK = 4,
		ORIENT = 5;
	
	public final static String scrollbarParams[] = {"MIN", "MAX", "INIT", "UNITS", "BLOCK", "ORIENT"};
}

/*
 * Numbers the status flags 1 to 3, and keywords[n] names flag n, with index 0 blank.
 */
package CommonGUI;

public interface ObjStatus
{
	public final static int
		ENABLE = 1,
		VISIBLE = 2,
		MULTIPLE = 3;

	public final static String keywords[] = {"", "ENABLE", "VISIBLE", "MULTIPLE"};
}

/*
 * Numbers the object access kinds 0 to 3, and keywords holds each name at its number, blank for
 * UNKNOWN.
 */
package CommonGUI;

public interface ObjAccess
{
	public final static int
		UNKNOWN = 0,
		READ_ONLY = UNKNOWN + 1,
		READ_WRITE = UNKNOWN + 2,
		NOT_ACCESSIBLE = UNKNOWN + 3;
	
	public final static String keywords[] = {"", "READ_ONLY", "READ_WRITE", "NOT_ACCESSIBLE"};
}

/*
 * Names three int command codes, add, del and set, valued 0 to 2.
 */
package QuaveRia;

public interface DID2IPCommand
{
	public static final int
		add=0,
		del=1,
		set=2;
}

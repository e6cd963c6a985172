package secure;

/**
 * A security session that can't go on (e.g. the device no longer knows
 * its session number).
 */
public class SSException extends Exception
{
	public SSException( String msg )
	{
		super(msg);
	}
}

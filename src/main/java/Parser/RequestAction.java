package Parser;

/**
 * Actions of a statistics database request, indexed by their number.
 */
public interface RequestAction
{
	public static final String[] keywords = {
		"UNKNOWN",
		"SET",
		"GET",
		"GET_SERIES",
		"DELETE_DEVICE",
		"RESERVED",
		"DELETE_VARIABLE",
		"SERIES_REPLY",
		"PACK",
		"ERROR"
	};
}

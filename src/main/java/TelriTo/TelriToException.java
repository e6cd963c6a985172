package TelriTo;

/** used for problems related to MIB operations.
 */
public class TelriToException extends java.lang.Exception
{
	/** exception code for unpredefined exception */
	public static final int UNPREDEFINED = 0;
	/** exception code for unknown exception */
	public static final int UNKNOWN_CODE = 1;
	/** exception code for invalid OID */
	public static final int INVALID_OID = 2;
	/** exception code for node that is not a leaf node */
	public static final int NOT_LEAF = 3;
	/** exception code for node that is not a table entry node */
	public static final int NOT_TABLE_ENTRY = 4;

	/** messages of the predefined exceptions, indexed by exception code */
	private static final String[] preDefinedExceptions =
	{
		"Unpredefined exception",
		"Unknown exception code",
		"Invalid object id",
		"Node is not a leaf",
		"Node is not a table entry"
	};

	/** the exception message */
	private String message;
	/** the exception code */
	private int code;

	/** get exception message.
	 * @return exception message
	 */
	public String toString() {return message;}
	public String getMessage() {return message;}
	/** get exception code.
	 * @return exception code; an integer number<br>
	 * 		  TelriToException.INVALID_OID         -- Invalid OID<br>
	 *		  TelriToException.UNPREDEFINED        -- Unpredefined exception<br>
	 *		  TelriToException.NOT_TABLE_ENTRY		-- node is not a table entry<br>
	 *		  TelriToException.NOT_LEAF		-- node is not a leaf<br>
	 */
	public int exceptionCode() {return code;}

	/** constructor for exceptions whose codes are unpredefined.
	 * @param message exception message.
	 */
	public TelriToException(String message)
	{
		this.message = message;
		code = UNPREDEFINED;
	}

	/** constructor for predefined exceptions except UNPREDEFINED.
	 * @param code exception code; an integer number<br>
	 * 		  TelriToException.INVALID_OID         -- Invalid OID<br>
	 *		  TelriToException.NOT_TABLE_ENTRY		-- node is not a table entry<br>
	 *		  TelriToException.NOT_LEAF		-- node is not a leaf<br>
	 */
	public TelriToException(int code)
	{
		if ((code < TelriToException.INVALID_OID) ||
				(code >= preDefinedExceptions.length))
		{
			code = TelriToException.UNKNOWN_CODE;
		}
		this.code = code;
		message = preDefinedExceptions[this.code];
	}

	/** constructor for predefined exceptions except UNPREDEFINED.
	 * @param node MIB node
	 * @param code exception code; an integer number<br>
	 * 		  TelriToException.INVALID_OID         -- Invalid OID<br>
	 *		  TelriToException.NOT_TABLE_ENTRY		-- node is not a table entry<br>
	 *		  TelriToException.NOT_LEAF		-- node is not a leaf<br>
	 */
	public TelriToException(MibNode node, int code)
	{
		if ((code < TelriToException.INVALID_OID) ||
				(code >= preDefinedExceptions.length))
		{
			code = TelriToException.UNKNOWN_CODE;
		}
		this.code = code;
		message = preDefinedExceptions[this.code];
		if (node != null)
			message = node.getErrorPrefix() + message;
	}
}

package TelriTo;

/** variable for a PDU */
public class PduVariable {
	/** OID of the variable; dot-separated decimal values for the
	 * OID subids are used */
	public String oid;
	/** the type of the variable */
	public int type;
	/** the binary value of the variable */
	public String value;
}

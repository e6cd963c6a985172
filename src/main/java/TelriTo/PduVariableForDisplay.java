package TelriTo;

import java.util.Vector;

/** variable for a PDU, in display form */
public class PduVariableForDisplay {
	/** name of the variable */
	public String name;
	/** indices for the variable, if it is part of table */
	public Vector indices;
	/** types for the variable indices, if it is part of table */
	public int[] indexTypes;
	/** the display value of the variable */
	public String value;
}

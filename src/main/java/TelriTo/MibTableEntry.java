package TelriTo;

import java.util.Vector;

/** objects of class MibTableEntry are the nodes of a MIB database
 * that correspond to SNMP table entries */
public class MibTableEntry extends MibNode
{
	static final int IS_NOT_IMPLIED = 0;
	static final int IS_IMPLIED = 1;

	/** no RowStatus indication for the MIB table */
	static final int ROW_STATUS_NO = 0;
	/** RowStatus indication for the MIB table, SMIv1 */
	static final int ROW_STATUS_V1 = 1;
	/** RowStatus indication for the MIB table, SMIv2 */
	static final int ROW_STATUS_V2 = 2;

	/** indices of the table entry */
	private Vector indices = new Vector(2,1);

	/** which RowStatus version is used by the table; one of
	 * ROW_STATUS_NO, ROW_STATUS_V1 and ROW_STATUS_V2, where
	 *	V1 means SMIv1 and V2 means SMIv2 */
	private int rowStatusType = ROW_STATUS_NO;

	/** whether only one index of the table is actually implied */
	private boolean isImplied = false;

	/** get indices of a table entry.
	 * @return indices of the MIB object represented by the table entry;
	 *		null if the entry has no indices
	 */
	public MibNode[] getIndices()
	{
		MibNode[] result = new MibNode[indices.size()];
		indices.copyInto(result);
		return (result.length > 0 && result[0] != null) ? result : null;
	}

	/** set indices of a table entry.
	 * @param indices indices of the MIB object represented by the table
	 * 	entry
	 */
	public void setIndices(MibNode[] indices)
	{
		this.indices = new Vector(indices.length);
		for (int i = 0; i < indices.length; i++)
			this.indices.addElement(indices[i]);
	}

	/** add an index of a table entry.
	 * @param index index of the MIB object represented by the table entry
	 */
	public void addIndex(MibNode index)
	{
		indices.addElement(index);
	}

	/** set which RowStatus version is used by the table.
	 * @param rowStatusType ROW_STATUS_NO, ROW_STATUS_V1 or ROW_STATUS_V2
	 */
	public void setRowStatusType(int rowStatusType)
	{
		this.rowStatusType = rowStatusType;
	}
	/** get which RowStatus version is used by the table.
	 * @return ROW_STATUS_NO, ROW_STATUS_V1 or ROW_STATUS_V2
	 */
	public int getRowStatusType()
	{
		return rowStatusType;
	}

	/** set whether only one index of the table is actually implied
	 * @param isImplied IS_IMPLIED or IS_NOT_IMPLIED
	 */
	public void setIsImplied(int isImplied)
	{
		this.isImplied = (isImplied == IS_IMPLIED);
	}

	/** get whether only one index of the table is actually implied
	 * @return true if an index is implied, otherwise false
	 */
	public boolean getIsImplied()
	{
		return isImplied;
	}

	/** MibTableEntry constructor for cast object.
	 * args: node -- the MIB node that will be upcast to MibTableEntry
	 */
	MibTableEntry(MibNode node)
	{
		super(node);
	}
}

package TelriTo;

import java.util.Vector;

/** an OID tree level is a set of trees sharing the same root */

public class OidTreeLevel
{
	/** the subids of the nodes, one node for each subid */
	private Vector subIds = new Vector();
	/** the references to corresponding nodes, a reference for
	 * each node*/
	private Vector references = new Vector();

	/** add an element to an OID tree level.
	 * args:	subId - subid value for the new element
	 *		node - MIB node corresponding to the subid
	 */
	void addElement(int subId, MibNode node)
	{
		subIds.addElement(new Integer(subId));
		references.addElement(node);
	}

	/** get the MIB node corresponding to a subid.
	 * args:	subId - subid value
	 * returns:	MIB node corresponding to the subid; null if
	 *		the OID level has no subid with this value
	 */
	MibNode getNode(int subId)
	{
		int index = subIds.indexOf(new Integer(subId));
		return (index == -1) ? null :
				((MibNode) references.elementAt(index));
	}

	/** returns the next level that depends on the subid.
	 * args:	subId - subid value
	 * returns:	OID level for subid; null if the OID level has
	 *		no subid with this value or this OID level has no
	 *		sons
	 */
	OidTreeLevel getNextLevel(int subId)
	{
		MibNode node = getNode(subId);
		return (node == null) ? null : node.getSons();
	}

	/** replace the MIB node corresponding to a subid.
	 * the new node must have the same subid
	 * args:	subId - subid value
	 *		node - MIB node for the subid
	 */
	void replace(int subId, MibNode node)
	{
		int index = subIds.indexOf(new Integer(subId));
		references.setElementAt(node, index);
	}

	/** returns the number of elements in an OID level.
	 * return:	number of elements in the OID level
	 */
	int getNumberOfElements() {return subIds.size();}

	/** get subid of an element.
	 * args: index - element index
	 * returns: subid
	 */
	int getSubid(int index)
	{
		return ((Integer) subIds.elementAt(index)).intValue();
	}

	/** OidTreeLevel constructor */
	OidTreeLevel()
	{
	}

	/** OidTreeLevel constructor with initialization */
	OidTreeLevel(int subId, MibNode node)
	{
		this();
		addElement(subId, node);
	}
}

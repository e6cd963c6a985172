package TelriTo;

import BriraDor.BriraDorException;
import BriraDor.OidString;

import DranoDor.DranoDorOID;

/** MIB objects are represented as nodes in a MIB database.
 * Each node corresponds to an MIB object on a path in the MIB tree.
 * The following classes of objects are subclasses of class MibNode:
 * MibLeaf for objects that correspond to SNMP scalar objects and
 * MibTableEntry for objects that correspond to SNMP table entries.
 * All other objects are represented by objects of class MibNode itself. */
public class MibNode
{
	/** OID of the node */
	private int[] oid;

	/** MIB object name */
	private String name;

	/** module where the node is defined */
	int mibModule;

	/** file index where the node is defined */
	private int fileNumber;

	/** tree for which this node is part */
	private MibTree mibTree;

	/** parent of this node */
	private MibNode parent;

	/** sons of this node */
	private OidTreeLevel sons;

	/** whether the node is being initialized; used during database
	 * building */
	boolean initializing = false;
	/** whether the node is initialized; used during database
	 * building */
	boolean initialized = false;

	/** for an inner node with a synonim, the synonim; initialized
	 * during database building */
	MibNode synonim =
		null;

	/** get the last subid of the OID of the MIB object.
	 * @return last subid
	 */
	int getSubid() {return oid[oid.length - 1];}

	/** get the subids of the OID of a MIB object.
	 * @return subids
	 */
	int[] getSubids() {return oid;}

	/** get OID of a MIB object.
	 * @return OID represented by dot-separated non-negative integers
	 */
	public String getOID()
	{
		String result = "";
		for (int i = 0; i < oid.length; i++)
		{
			if (i > 0) result += ".";
			result += oid[i];
		}
		return result;
	}

	/** get the MIB object name
	 * @return object name
	 */
	public String getName() {return name;}

	/** get the file number where the node is defined.
	 * @return file number where the node is defined.
	 */
	public int getFileNumber() {return fileNumber;}

	/** get fully qualified name of the MIB object.
	 * @return fully qualified MIB object name
	 */
	public String getFullName()
	{
		return getMibName() + "::" + getName();
	}

	/** get error prefix for MIB object.
	 * resulting string equals getFullName() + ": "
	 * @return error prefix
	 */
	String getErrorPrefix()
	{
		return getFullName() + ": ";
	}

	/**
	 * get name of the MIB module for which the node is defined.
	 * @return MIB module name
	 */
	public String getMibName() {return mibTree.getMibName(mibModule);}

	/** get module where the node is defined.
	 * @return module where the node is defined; an integer number
	 *		that can be used for unique identification of the
	 *		module
	 */
	public int getMibModule() {return mibModule;}

	/** get the parent node on the tree.
	 * @return parent node
	 */
	public MibNode getParent() {return parent;}

	/** get the branches (sons) on the tree.
	 * @return sons OID level
	 */
	public OidTreeLevel getSons() {return sons;}

	/** set the branches (sons) on the tree.
	 * @param sons OID level for sons
	 */
	public void addSons(OidTreeLevel sons) {this.sons = sons;}

	/** find out whether the node is an SNMP leaf.
	 * @return true if the node is an SNMP leaf, otherwise false
	 */
	public boolean isLeaf() {return (this instanceof MibLeaf);}

	/** find out whether the node is an SNMP table entry.
	 * @return true if the node is an SNMP table entry, otherwise
	 *		false
	 */
	public boolean isTableEntry() {return (this instanceof MibTableEntry);}

	/** find out whether the node is an SNMP inner node.
	 * @return true if the node is an SNMP inner node, otherwise false
	 */
	public boolean isInnerNode() {return !(isLeaf() || isTableEntry());}

	/** find out whether the node is initialized
	 * @return true if the node is initialized
	 */
	public boolean initialized() {return initialized;}

	/** find out whether the node is being initialized
	 * @return true if the node is being initialized
	 */
	public boolean initializing() {return initializing;}

	/** MibNode constructor for cast object.
	 * @param node the MIB node that will be upcast
	 */
	MibNode(MibNode node)
	{
		oid = node.oid;
		mibTree = node.mibTree;
		name = node.name;
		mibModule = node.mibModule;
		fileNumber = node.fileNumber;
		parent = node.parent;
		sons = node.sons;
		initialized = node.initialized;
		synonim = node.synonim;
	}

	/** MibNode constructor.
	 * @param mibTree MIB tree of the node
	 * @param oidString string representation of the node object
	 *		identifier (dot separated decimal values of each subid)
	 * @param name the node name
	 * @param mibModule the MIB module where the node is defined
	 * @param fileNumber the file number where the node is defined
	 */
	MibNode(MibTree mibTree, String oidString, String name,
  int mibModule, int fileNumber) throws TelriToException
	{
		this.mibTree = mibTree;
		// make OID instance
		try
		{
			oid = new DranoDorOID(new OidString(oidString)).getOids();
		}
		catch (BriraDorException drme)
		{
			throw new TelriToException(this, TelriToException.INVALID_OID);
		}
		// set node name and module
		this.name = name;
		this.mibModule = mibModule;
		this.fileNumber = fileNumber;
		// get parent node from the tree
		parent = mibTree.getParent(oid);
		// no sons yet
		sons = null;
	}
}

/*
 * Holds one node of the parsed MIB tree, linked through parent and childList, with the OBJECT-TYPE
 * fields filled in by the macro parser. OID forms are derived by walking parent links up to the
 * root, so the node's path is correct only after it is linked into the tree. getNextLeafNode walks
 * the tree in depth-first order to the next node that carries a syntax.
 */
package Snmp;

import java.util.Enumeration;
import java.util.Vector;

public class MibNode
{

	public long[] getOID()
	{
		// Converts the numeric sub-id path into an array, ordered root first.
		Vector vec = getOIDVectorIds();
		long[] oid = new long[vec.size()];
		int i = 0;
		for (Enumeration e = vec.elements(); e.hasMoreElements();)
		{
			oid[i++] = ((Long) e.nextElement()).longValue();
		}
		return oid;
	}

	public String getOIDString()
	{
		StringBuffer buf = new StringBuffer();
		// Joins labels from the root down, each with a leading dot, e.g. ".iso.org.dod".
		for (Enumeration e = getOIDVector().elements(); e.hasMoreElements();)
		{
			buf.append("." + e.nextElement());
		}
		return buf.toString();
	}

	public String getNumberedOIDString()
	{
		StringBuffer buf = new StringBuffer();
		// Same walk as getOIDString but with sub-ids, e.g. ".1.3.6"; parseTrapType builds
		// enterprise OIDs from this string.
		for (Enumeration e = getOIDVectorIds().elements(); e.hasMoreElements();)
		{
			buf.append("." + e.nextElement());
		}
		return buf.toString();
	}

	public Vector getOIDVector()
	{
		Vector oid = new Vector();
		MibNode mn = this;

		while (mn != null)
		{
			// Inserting at index 0 while climbing puts the root first.
			oid.insertElementAt(mn.label, 0);
			mn = mn.parent;
		}
		return oid;
	}

	public Vector getOIDVectorIds()
	{
		Vector oid = new Vector();
		MibNode mn = this;

		while (mn != null)
		{
			oid.insertElementAt(new Long(mn.subid), 0);
			mn = mn.parent;
		}
		return oid;
	}

	public MibNode parent;
	public Vector childList = new Vector();
	public String moduleName;
	public String label;
	public LeafSyntax syntax;
	public int access;
	public String status;
	public String description;
	public String reference;
	public Vector indexNames;
	public String defval;
	public String tableSequence;
	public String rowName;
	public Vector tableItems;
	public long subid;

	public String toString()
	{
		return label;
	}

	/**
	 * Access codes that parseACCESS returns and printAccess and toTagString map back to text; any
	 * other value prints as null or no access text.
	 */
	public final static int READ = 0xAAAA;
	public final static int WRITE = 0xAAAB;
	public final static int READWRITE = 0xAABA;
	public final static int NOACCESS = 0;

	public String printAccess()
	{
		if (access == READ)
			return "read-only";
		if (access == WRITE)
			return "write-only";
		if (access == READWRITE)
			return "read-write";
		if (access == NOACCESS)
			return "not-accessible";
		return null;
	}

	public String printStatus()
	{
		return status;
	}

	public String printDescription()
	{
		return description;
	}

	public String printReference()
	{
		return reference;
	}

	public Vector printIndex()
	{
		return indexNames;
	}

	public String toTagString()
	{
		StringBuffer buff = new StringBuffer();
		buff.append("Node OID: " + getOIDString());
		buff.append("\n" + "Syntax: " + syntax);
		if (access == READ)
			buff.append(", Access: read-only");
		else if (access == WRITE)
			buff.append(", Access: write-only");
		else if (access == READWRITE)
			buff.append(", Access: read-write");
		else if (access == NOACCESS)
			buff.append(", Access: not-accessible");
		buff.append(", Status: " + status);
		buff.append("\nDescription: " + description + "\n");
		buff.append("Reference: " + reference);
		buff.append(", Index: " + indexNames);
		buff.append("\nTableItems: ");
		if (tableItems != null)
		{
			for (Enumeration e = tableItems.elements(); e.hasMoreElements();)
				buff.append(" " + (String) e.nextElement());
		}
		return buff.toString();
	}

	/**
	 * Returns the next node after this one in depth-first order whose syntax is set, or null when
	 * the tree is exhausted. Nodes without a syntax, such as tables and groups, are stepped
	 * through but not returned.
	 */
	public MibNode getNextLeafNode()
	{
		MibNode mn = this;
		do
		{
			if (mn.childList.size() != 0)
				mn = (MibNode) mn.childList.firstElement();
			else
			{
				// no children, move on to the next sibling, climbing up as needed
				MibNode parent;
				do
				{
					parent = mn.parent;
					// if there's no parent, this is the end
					if (parent == null)
						return null;
					Enumeration e = parent.childList.elements();
					// The current node's position among its siblings is found by label, so the
					// enumeration is left just past it.
					while (e.hasMoreElements()
						&& !((MibNode) e.nextElement()).label.equals(mn.label))
						;
					if (e.hasMoreElements())
						mn = (MibNode) e.nextElement();
					else
					{
						// there wasn't another sibling node
						mn = parent;
						parent = null;
					}
				} while (parent == null);
			}
		} while (mn.syntax == null);
		return mn;
	}
}

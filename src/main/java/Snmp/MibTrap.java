package Snmp;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Holds one TRAP-TYPE definition parsed by MibMacro and prints it back in macro-like form,
 * preferring the resolved enterprise OID over the raw enterprise name.
 */
public class MibTrap
{
	public String moduleName;
	public String name;
	public int value;
	public SnmpOID enterprise;
	public String enterpriseString;
	public String description;
	public String reference;
	public Vector variables;

	public String toString()
	{
		return name;
	}

	public String toTagString()
	{
		StringBuffer buff = new StringBuffer();
		buff.append(name + " TRAP-TYPE");
		// enterprise stays null when the ENTERPRISE name did not resolve, so the raw name is
		// printed instead.
		if (enterprise != null)
			buff.append("\n\tENTERPRISE\t" + enterprise);
		else if (enterpriseString != null)
			buff.append("\n\tENTERPRISE\t" + enterpriseString);
		if (variables != null)
		{
			buff.append("\n\tVARIABLES\t{ ");
			for (Enumeration e = variables.elements(); e.hasMoreElements();)
			{
				buff.append(e.nextElement() + " ");
			}
			buff.append("}");
		}
		if (description != null)
			buff.append("\n\tDESCRIPTION\t" + description);
		if (reference != null)
			buff.append("\n\tREFERENCE\t" + reference);
		// value is a primitive, so a trap with no parsed value prints 0.
		buff.append("\n\t::=\t" + value);
		return buff.toString();
	}
}

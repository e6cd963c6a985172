/*
 * Parses the bodies of SNMP MIB macros: parseMacro sends an OBJECT-TYPE to parseObjectType, which
 * builds a MibNode and links it under its parent in the tree, and a TRAP-TYPE to parseTrapType,
 * which builds a MibTrap. Both read clause keywords from the shared StreamTokenizer through
 * MibModule.getToken until "::=", with helper methods consuming each clause's value. Each helper
 * must leave the stream just after its own clause, because the caller's loop reads the next
 * keyword. MIB trees, syntaxes and enterprise nodes come from the MibModule being parsed and its
 * static nodeList.
 */
package Snmp;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.util.Vector;

public class MibMacro
{
	public String name;

	/**
	 * The module list is not kept; only the macro name decides which parser runs.
	 */
	public MibMacro(String name, Vector modlist)
	{
		this.name = name;
	}

	public Object parseMacro(String label, String type, MibModule module,
		StreamTokenizer s)
		throws MibException, IOException
	{
		// Returns null both when the macro does not match the requested type and when the name is
		// not one of the two macros handled below.
		if (!name.equals(type))
			return null;
		/* based on the macros we know, parse fields */
		if (name.equals("OBJECT-TYPE"))
			return parseObjectType(label, module, s);
		else if (name.equals("TRAP-TYPE"))
			return parseTrapType(label, module, s);
		return null;
	}

	public MibNode parseObjectType(String label, MibModule module,
		StreamTokenizer s)
		throws MibException, IOException
	{
		String t;

		MibNode node = new MibNode();
		node.label = label;
		node.moduleName = module.name;
		Vector segment = new Vector();

		// Each loop pass starts on a clause keyword; its branch reads that clause's value, and the
		// shared read at the end fetches the next keyword, so the loop ends on "::=".
		if (null == (t = module.getToken(s)))
			module.errorToken("OBJECT-TYPE: Unexpected end of data", s);
		/* match tokens */
		while (!t.equals("::="))
		{
			if (t.equals("SYNTAX"))
			{
				parseOTSyntax(module, s, node);
			}
			else if (t.equals("ACCESS"))
			{
				if (null == (t = module.getToken(s)))
					module.errorToken("OBJECT-TYPE: Unexpected end of data", s);
				// Unknown access words come back as -1, which the check below reports.
				node.access = parseACCESS(module, t);
				if (node.access == -1)
					module.errorToken("OBJECT-TYPE, ACCESS, unrecognized.", s);
			}
			else if (t.equals("STATUS"))
			{
				if (null == (t = module.getToken(s)))
					module.errorToken("OBJECT-TYPE: Unexpected end of data", s);
				node.status = t;
			}
			else if (t.equals("DESCRIPTION"))
			{
				if (null == (t = module.getToken(s)))
					module.errorToken("OBJECT-TYPE: Unexpected end of data", s);
				node.description = t;
			}
			else if (t.equals("REFERENCE"))
			{
				if (null == (t = module.getToken(s)))
					module.errorToken("OBJECT-TYPE: Unexpected end of data", s);
				node.reference = t;
			}
			else if (t.equals("INDEX"))
				node.indexNames = parseINDEX(module, s);
			else if (t.equals("DEFVAL"))
				node.defval = parseDEFVAL(module, s);
			else
				module.errorToken("OBJECT-TYPE: Unexpected word in macro", s);

			if (null == (t = module.getToken(s)))
				module.errorToken("OBJECT-TYPE: Unexpected end of data", s);
		} /* end of while */

		/* expect labeled integer segments and make sure last node =value */
		segment = module.parseOID(s);
		if (segment == null)
			module.errorToken("Unable to parse OBJECT IDENTIFIER.", s);

		try
		{
			// The last OID element is the node's own sub-id, e.g. a segment ending in "5" gives
			// subid 5.
			node.subid = new Long((String) segment.lastElement()).longValue();
		}
		catch (NumberFormatException e)
		{
			module.errorToken("OID: Cannot parse Sub-ID", s);
		}

		/* drop our own sub-id so the segment names the parent */
		segment.removeElementAt(segment.size() - 1);

		/* should be ready to link this to the tree now */
		node.parent = module.getNode(segment);
		if (node.parent != null)
		{
			/* look for an existing child with the same label */
			int i;
			// A child whose label already exists under the parent is reused: the current module's
			// name is appended (e.g. "A" becomes "A B"), it becomes the root, and null is returned
			// so no second node enters the tree.
			for (i = 0; i < node.parent.childList.size(); i++)
			{
				if (((MibNode) node.parent.childList.elementAt(i)).label
					.equals(label))
				{
					((MibNode) node.parent.childList.elementAt(i)).moduleName += " "
						+ module.name;
					/* the node already exists, so make the existing one the ROOT */
					module.changeRoot(
						((MibNode) node.parent.childList.elementAt(i)), s);
					return null;
				}
			}
			// Reaching here means the loop ran to the end without a match.
			if (i == node.parent.childList.size())
			{
				/* not present yet, so add the node */
				node.parent.childList.addElement(node);
			}
		}
		else
			module.errorToken("MIB node has no parent", s);

		// No errors found parsing OBJECT-TYPE
		module.changeRoot(node, s);
		return node;
	}

	public MibTrap parseTrapType(String name, MibModule module,
		StreamTokenizer s)
		throws MibException, IOException
	{
		String t;

		MibTrap trap = new MibTrap();
		trap.name = name;
		trap.moduleName = module.name;
		Vector segment = new Vector();

		if (null == (t = module.getToken(s)))
			module.errorToken("TRAP-TYPE: Unexpected end of data", s);
		/* match tokens */
		while (!t.equals("::="))
		{
			if (t.equals("VARIABLES"))
			{
				parseTrapVariables(module, s, trap);
			}
			else if (t.equals("ENTERPRISE"))
			{
				// ENTERPRISE takes either a bare name or "{ name }"; in the braced form the first
				// read gets the brace, a second gets the name, and a third below consumes the
				// closing brace.
				if (null == (t = module.getToken(s)))
					module.errorToken("TRAP-TYPE: Unexpected end of data", s);
				int shortform = 0;
				/* They couldn't stick to one model, sometimes ENTERPRISE is 
				   in short form, other times long */
				/* Sometimes 'snmp' doesn't have an OID in the system
				   We give 'snmp' the '1.2.0' OID by default */
				if (t.equals(OpenBrace))
				{
					shortform = 1;
					if (null == (t = module.getToken(s)))
						module.errorToken("TRAP-TYPE: Unexpected end of data", s);
				}
				// nodeList keys are the module name, "::=", and the label; a miss falls back to
				// the same label under the "INIT" prefix.
				MibNode ent = (MibNode) MibModule.nodeList.get(module.name + DefineToken + t);
				if (ent == null)
					ent = (MibNode) MibModule.nodeList.get("INIT" + DefineToken + t);
				// "snmp" gets OID 1.2.0 whether or not it was found; a name that matches no node
				// leaves enterprise unset and keeps only enterpriseString.
				if (t.equals("snmp"))
					trap.enterprise = new SnmpOID("1.2.0");
				else if (ent != null)
					trap.enterprise  = new SnmpOID(ent.getNumberedOIDString());
				trap.enterpriseString = t;
				if (shortform == 1)
				{
					if (null == (t = module.getToken(s)))
						module.errorToken("TRAP-TYPE: Unexpected end of data", s);
				}
			}
			else if (t.equals("DESCRIPTION"))
			{
				if (null == (t = module.getToken(s)))
					module.errorToken("TRAP-TYPE: Unexpected end of data", s);
				trap.description = t;
			}
			else if (t.equals("REFERENCE"))
			{
				if (null == (t = module.getToken(s)))
					module.errorToken("TRAP-TYPE: Unexpected end of data", s);
				trap.reference = t;
			}
			else
				module.errorToken("TRAP-TYPE: Unexpected word in macro", s);

			if (null == (t = module.getToken(s)))
				module.errorToken("TRAP-TYPE: Unexpected end of data", s);
		} /* end of while */

		// The trap value is the single token after "::="; the Integer is unboxed into the int
		// field.
		if (null == (t = module.getToken(s)))
			module.errorToken("TRAP-TYPE: Unexpected end of data", s);
		/* Set the value of the trap to the next token */
		try
		{
			trap.value = new Integer(t);
		}
		catch (NumberFormatException e)
		{
			module.errorToken("TRAP-TYPE: Cannot parse value", s);
		}

		// No errors found parsing TRAP-TYPE
		return trap;
	}
	/**
	 * Besides marking a value assignment, DefineToken separates module name and label in nodeList
	 * keys.
	 */
	static final String DefineToken = "::=";
	static final String OpenBrace = "{";
	static final String CloseBrace = "}";
	static final String Comma = ",";

	/* This Syntax is used so much, that it has been moved out to its own
	 * function
	 */

	void parseOTSyntax(MibModule module, StreamTokenizer s, MibNode node)
		throws MibException, IOException
	{
		String t;
		Vector statements;
		LeafSyntax syntax;

		// The first statement names the syntax; any further statements refine it.
		statements = module.parseSyntax(s);

		/* search SyntaxItems for types and add to parent */
		t = (String) statements.firstElement();
		// For "SEQUENCE OF", the token after the syntax statements is kept in tableSequence as the
		// row type name.
		if (t.equals("SEQUENCE OF"))
		{
			/* tableSequence */
			if (null == (t = module.getToken(s)))
				module.errorToken("OBJECT-TYPE: Unexpected end of data", s);
			node.tableSequence = t;
		}
		else
		{
			syntax = (LeafSyntax) module.syntaxList.get(t);
			// A name missing from syntaxList is taken as a row type, stored in rowName, and leaves
			// syntax null.
			if (syntax == null)
			{
				/* must be a row */
				node.rowName = t;
				return;
			}
			/* Now with the syntax name, must fill out what is in the statements */
			if (statements.size() > 1)
			{
				// Refined syntaxes get a new LeafSyntax built on the registered one; unrefined
				// ones share the registered object.
				node.syntax = new LeafSyntax("Node", statements, syntax);
			}
			else
			{
				node.syntax = syntax;
			}
		}
	} /* end of parseOTSyntax */

	/**
	 * Maps ACCESS words to MibNode constants and returns -1 for anything else, which callers must
	 * check.
	 */
	protected int parseACCESS(MibModule module, String a)
	{
		if (a.equals("read-only"))
			return MibNode.READ;
		if (a.equals("write-only"))
			return MibNode.WRITE;
		if (a.equals("read-write"))
			return MibNode.READWRITE;
		if (a.equals("not-accessible"))
			return MibNode.NOACCESS;
		return -1;
	}

	protected Vector parseINDEX(MibModule module, StreamTokenizer ss)
		throws IOException, MibException
	{
		String t;
		StreamTokenizer s = ss;
		Vector Children = new Vector();

		if (null == (t = module.getToken(s)))
			module.errorToken("OID: Unexpected end of data", s);
		if (!t.equals("{"))
			module.errorToken("OID: Bad parse, expecting { ", s);

		if (null == (t = module.getToken(s)))
			module.errorToken("INDEX: Unexpected end of data", s);

		for (; ; )
		{
			// Collects index names up to "}", skipping lone "," tokens; commas inside a token
			// become spaces and the result is trimmed, so "ifIndex," yields "ifIndex".
			if (t.equals("}"))
				break;
			if (!t.equals(","))
				Children.addElement(t.replace(',', ' ').trim());

			/* next word */
			if (null == (t = module.getToken(s)))
				module.errorToken("Sequence: Unexpected end of data", s);
		}
		return Children;
	}

	String parseDEFVAL(MibModule module, StreamTokenizer ss)
		throws IOException, MibException
	{
		String t;
		StreamTokenizer s = ss;

		if (null == (t = module.getToken(s)))
			module.errorToken("OBJECT-TYPE,DEFVAL: Unexpected end of data", s);
		

		StringBuffer defvalString = new StringBuffer();
		// In braced form each token loses one trailing comma and the pieces are joined with no
		// separator, so "{ a, b }" yields "ab".
		if (t.equals(OpenBrace))
		{
			if (null == (t = module.getToken(s)))
				module.errorToken("Trap Vars: Unexpected end of data", s);

			while (!t.equals(CloseBrace))
			{
				if (t.charAt(t.length()-1) == ',')
					t = t.substring(0,t.length()-1);
				defvalString.append(t);
				if (null == (t = module.getToken(s)))
					module.errorToken("Trap Vars: Unexpected end of data", s);
			}
		}
		else
		{
			defvalString.append(t);
		}
		t= defvalString.toString();
		// Surrounding double quotes are removed, so "\"abc\"" yields abc; the length check keeps a
		// lone quote character from being cut with a negative range.
		if ((t.length() > 1) && (t.startsWith("\"")) && (t.endsWith("\"")))
			return t.substring(1,t.length()-1);
		return t;
	}

	void parseTrapVariables(MibModule module, StreamTokenizer ss, MibTrap trap)
		throws MibException, IOException
	{
		String t;
		StreamTokenizer s = ss;

		// Replaces any earlier VARIABLES list on the trap.
		trap.variables = new Vector();
		if (null == (t = module.getToken(s)))
			module.errorToken("Trap Vars: Unexpected end of data", s);
		if (!t.equals(OpenBrace))
			module.errorToken("Trap Vars: Bad parse, expecting { ", s);

		if (null == (t = module.getToken(s)))
			module.errorToken("Trap Vars: Unexpected end of data", s);

		for (; ; )
		{
			if (t.equals(CloseBrace))
				break;
			// Variables may be written "a, b" or "a , b": a trailing comma is cut here, and a
			// standalone comma token is skipped below, so both give [a, b].
			if (t.charAt(t.length()-1) == ',')
				t = t.substring(0,t.length()-1);
			trap.variables.addElement(t);

			/* Next word */
			if (null == (t = module.getToken(s)))
				module.errorToken("Trap Vars: Unexpected end of data", s);
			if (t.equals(Comma))
				if (null == (t = module.getToken(s)))
					module.errorToken("Trap Vars: Unexpected end of data", s);
		}
		return;
	}
};

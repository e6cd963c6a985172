package Snmp;

import java.applet.Applet;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**Class defining a single MIB module and the possible
 * import and parsing actions.  While many classes are involved
 * parsing a MIB, this is the class that directs the action.
 * This class holds the lists of the objects found in the MIB
 * module.
 */

public class MibModule
{
    // name is the string given before the "DEFINITIONS ::=" words.
    // It is used by other modules in the IMPORTS clause to identify
    // what module the Object is to be imported from
    //

    /**The name of the MIB found in the DEFIITIONS statement of a MIB.**/
    public String name;
    /**long[] array containing the oids that serve as the root of this
     * MIB.  This may only be a portion of the roots oid.**/
    public long[] rootOID;
    /**String[] array containg the names that make up the root oid.**/
    public String[] rootOIDString;
    /**The root MibNode from the MibTree **/
    public MibNode root;
    /**System wide list of parsed MIB nodes, keyed by "module::=label" **/
    public static Hashtable nodeList = new Hashtable();
    /**List of MACROS defined in this MIB **/
    public Hashtable macroList = new Hashtable();
    /**List of SYNTAXES defined in this MIB **/
    public Hashtable syntaxList = new Hashtable();
    /**List of TRAPS defined in this MIB **/
    public Hashtable trapList = new Hashtable();
    protected String filename;
    protected boolean inModule = false;
    protected InputStream fstr;
    protected boolean DEBUG = false;
    protected SnmpAPI API;
    protected Applet applet;
    protected String mibFileDir;

    /**Method to drive the parsing of a .mib file.
     * This method uses the StreamTokenizer STok as
     * it reads mib definitions that are statements and not
     * macros.
     */
    protected void parseMibModule(StreamTokenizer STok) throws MibException, IOException, FileNotFoundException
    {
        if(API.client == null)
            DEBUG = false;
        String name, token;

        STok.wordChars('#','z'); // Allow the characters from '#' to 'z' in words
        STok.ordinaryChar('"');  // Do not want to collect quoted strings as words.
        STok.ordinaryChar(';');
        STok.ordinaryChar('(');
        STok.ordinaryChar(')');  // OIDs may allows parenthases for mib and version number
                                 // - (95).  But some MIBs use this where a quoted
                                 // comment preceeds the number - (v10 (95))
        STok.ordinaryChar('.');  // OIDs may have dots in them - 1.3.6.1
        STok.ordinaryChar(',');  // Create a comma so that "," is not in things like "label,"

        // Init SNMP basic stuff, if the types have already
        // been put into the list, don't add them again
        initSyntaxes();
        initMacros();
        if (nodeList.isEmpty())
            initNodes();
        else
        {
            // If there are already modules in the list
            // then we are not at the top of the tree so
            //  reset variables so we are again at root
            root = (MibNode) nodeList.get("INIT::=iso");
            rootOID = new long[1];
            rootOID[0] = 1;
            rootOIDString = new String[1];
            rootOIDString[0] = "iso";
        }
        // Begin Processing Module
        //------------------------------------------------------------
        MibNode node;
        // Name of Module
        // Format is: name [ "{" OID "}" ] "DEFINITIONS ::= BEGIN"
        if( (name = getToken(STok)) == null)
            errorToken ("No valid data",STok);
        this.name = name;
        // Format of version OID is either token token tokens
        //    or "{" token tokens "{(" number ")" tokens "}" tokens "}"
        if( (token = getToken(STok)) == null)
            errorToken ("Module: Unexpected end of data",STok);
        if (token.equals("{"))
        {
            // Parse the OID
            STok.pushBack();
            if(parseOID(STok) == null)
                errorToken ("Unable to parse OBJECT IDENTIFIER.",STok);
            if( (token = getToken(STok)) == null)
                errorToken ("Module: Unexpected end of data",STok);
        }
        if (!token.equals("DEFINITIONS"))
            errorToken ("Module: Bad parse, expected DEFINITIONS",STok);
        if( (token = getToken(STok)) == null)
            errorToken ("Module: Unexpected end of data",STok);
        if (!token.equals("::="))
            errorToken ("Module: Bad parse, expected ::=",STok);
        if( (token = getToken(STok)) == null)
            errorToken ("Module: Unexpected end of data",STok);
        if (!token.equals("BEGIN"))
            errorToken ("Module: Bad parse, expected BEGIN",STok);
        this.inModule = true;
        // Module name nad version number are there

        //------------------------------------------------------------
        // DO the rest of the module's items
        while (((name = getToken(STok))!= null) && !name.equals("END"))
        {
            // Parse name <- might be name or IMPORTS
            if(name.equals("IMPORTS"))
            {
                // Parse all names until FROM Name;
                if( (token = getToken(STok)) == null)
                    errorToken("IMPORTS: Unexpected end of data", STok);
                while (!token.equals(";"))
                {
                    Vector names = new Vector();
                    // !FROM
                    while (!token.equals("FROM"))
                    {
                        if(!token.equals(","))
                            names.addElement(token);
                        if( (token = getToken(STok)) == null)
                            errorToken("IMPORTS: Unexpected end of data", STok);
                    }
                    // Token == FROM
                    if( (token = getToken(STok)) == null)
                        errorToken("IMPORTS: Unexpected end of data", STok);
                    parseImports(names,token);
                    if( (token = getToken(STok)) == null)
                        errorToken("IMPORTS: Unexpected end of data", STok);
                }
            }
            else // not IMPORTS so name is the name of the MIB Object!!
            {
                if(DEBUG) API.client.debugPrint("Current Name: " + name);
                isLabel(name,STok);
                String label = name;
                // Get the next token to decide what to do.
                if( (token = getToken(STok))==null)
                    errorToken("Unexpected end of data", STok);
                if (DEBUG) API.client.debugPrint("Next Token: " + token);
                if(token.equals("MACRO" ))   // DEFINE MACRO
                {
                    // MACRO - skip the entire Macro listing
                    while(!token.equals("END" ))
                    {
                        if( (token = getToken(STok))==null)
                            errorToken("MACRO: Unexpected end of data", STok);
                    }
                    if(macroList.get(label) == null)
                        errorToken("Unable to parse MACRO definition.", STok);
                }
                else if(token.equals("OBJECT IDENTIFIER" ))  // Define some "nodes"
                {
                    // DEFINE  Some Object Identifiers
                    // Use "::=" ( { OID Name }) ;
                    name = this.name;
                    MibModule tmod = this;
                    String assignToken = null;
                    if( (assignToken = getToken(STok)) ==null)
                        errorToken("OID: Unexpected end of data", STok);
                    if(!assignToken.equals("::="))
                        errorToken("OID: Bad parse, expecting ::= ",STok);
                    // Get oid
                    Vector OIDs = parseOID(STok);
                    if(OIDs == null)
                        errorToken("Unable to parse OBJECT IDENTIFIER.",STok);
                    if(DEBUG) API.client.debugPrint("OID: "+ OIDs);
                    node = new MibNode();
                    try
                    {
                        node.subid = new Long((String) OIDs.lastElement()).longValue();
                    }
                    catch (NumberFormatException err)
                    {
                        errorToken("OID: Cannot parse Sub-ID",STok);
                    }
                    node.label = label;
                    // Check the node list for the Object label.
                    boolean notFound = true;
                    if(nodeList.get(new String("INIT::=" +label)) == null)
                    {
                        // Try the module list for this one
                        Enumeration modList = this.API.modules.elements();
                        while(notFound && modList.hasMoreElements())
                        {
                            MibModule mod = (MibModule) modList.nextElement();
                            if(nodeList.get(new String(mod.name + "::=" +label)) != null)
                            {
                                // Only the first module defining this label is checked
                                notFound = false;
                                MibNode existing = (MibNode) nodeList.get(new String(mod.name+"::="+label));
                                OIDs.removeElementAt(OIDs.size()-1);
                                if(existing.parent == mod.getNode(OIDs)
                                   && node.subid == existing.subid)
                                {
                                    node = existing;
                                    tmod = mod;
                                    name = mod.name;
                                }
                                OIDs.addElement(new Long(node.subid).toString());
                            }
                        }
                    }
                    else // node was in the node list
                    {
                        MibNode existing = (MibNode) nodeList.get(new String("INIT::=" +label));
                        name = "INIT";
                        OIDs.removeElementAt(OIDs.size()-1);
                        if( (existing.parent == getNode(OIDs)) && (node.subid == existing.subid))
                        {
                            // The node was found and is the same as this node
                            // so use the one in the lisy
                            node = existing;
                        }
                        OIDs.addElement(new Long(node.subid).toString());
                    }
                    // Remove last sub-ID - get next to last in oid string
                    OIDs.removeElementAt(OIDs.size()-1);
                    node.parent = tmod.getNode(OIDs);
                    if(node.parent != null)
                    {
                        // Add to list so we know its children
                        boolean replaced = false;
                        int where = 0;
                        for (int i=0; i<node.parent.childList.size();i++)
                        {
                            // replace if already there
                            if(((MibNode)node.parent.childList.elementAt(i)).label.equals(label))
                            {
                                // Remove the item whose label matches - replace it
                                node.parent.childList.removeElementAt(i);
                                replaced = true;
                                where = i;
                                break;
                            }
                        }
                        if(replaced)
                        {
                            node.parent.childList.insertElementAt(node,where);
                        }
                        else
                            node.parent.childList.addElement(node);
                    }
                    else
                        errorToken("MIB node has no parent", STok);
                    // Fix the root
                    if(this.root == (MibNode) nodeList.get("INIT::=iso"))
                    {
                        this.root = node;
                        this.rootOID = this.root.getOID();
                        Vector temp = node.getOIDVector();
                        int i=0;
                        if(temp == null)
                            errorToken("MIB root string returns null", STok);
                        rootOIDString = new String[temp.size()];
                        for (Enumeration en=temp.elements();en.hasMoreElements();)
                            rootOIDString[i++] = (String)en.nextElement();
                    }
                    else
                    {
                        int i=0;
                        boolean bad=false;
                        long[] tmpOID = node.getOID();
                        if (tmpOID.length >= this.rootOID.length)
                            i = this.rootOID.length;
                        else
                            i=tmpOID.length;
                        for (int j=0; j<i; j++)
                        {
                            if(this.rootOID[j] != tmpOID[j])
                            {
                                bad = true;
                                i = j;
                                break;
                            }
                        }
                        long[] newOID = new long[i];
                        for(int j=0; j<i; j++)
                            newOID[j] = tmpOID[j];
                        if(bad)
                        {
                            this.rootOID = newOID;
                            this.root = (MibNode) nodeList.get("INIT::=iso");
                            for(i=1;i<newOID.length;i++)
                            {
                                if(this.root == null)
                                    errorToken("Bad oid, cannot be the root", STok);
                                if(this.root.syntax != null)
                                    break;
                                for (Enumeration en=this.root.childList.elements(); en.hasMoreElements();)
                                {
                                    this.root = (MibNode) en.nextElement();
                                    if(newOID[i] == this.root.subid)
                                        break;
                                    this.root = null;
                                }
                            }
                            if(this.root == null)
                                errorToken("Bad oid, cannot be the root", STok);
                            i=0;
                            Vector temp = this.root.getOIDVector();
                            if(temp == null)
                                errorToken("MIB root string returns null", STok);
                            rootOIDString = new String[temp.size()];
                            for (Enumeration en=temp.elements();en.hasMoreElements();)
                                rootOIDString[i++] = (String)en.nextElement();
                        }
                    }
                    String fname = new String (name + "::=" +label);
                    if(node.moduleName != null && node.moduleName.indexOf(this.name) == -1)
                        node.moduleName = node.moduleName + " " + this.name;
                    else
                        node.moduleName = this.name;
                    nodeList.put(fname,node);
                }
                else // Call macro handler
                {
                    MibMacro macro = (MibMacro) macroList.get(token);
                    if(macro != null)
                    {
                        Object result = macro.parseMacro(label,token,this,STok);
                        if (result != null)
                        {
                            if(result.getClass().getName().equals("Snmp.MibNode"))
                            {
                                node = (MibNode ) result;
                                String fname = new String (this.name + "::=" +label);
                                node.moduleName = this.name;
                                nodeList.put(fname,node);
                            }
                            else if (result.getClass().getName().equals("Snmp.MibTrap"))
                            {
                                MibTrap trap = (MibTrap) result;
                                trap.moduleName = this.name;
                                trapList.put(label,trap);
                            }
                            else
                                errorToken ("Incorrect return from MACRO: Type:"+result.getClass().getName(),STok);
                        }
                    }
                    else // Match Label ::= Token
                    {
                        if(token.equals("::="))
                        {
                            if( (token = getToken(STok))==null)
                                errorToken("MACRO: Unexpected end of data", STok);
                            if(DEBUG) API.client.debugPrint("Parsing: label ::=  " + token);
                            LeafSyntax syntax;
                            if (token.equals("SEQUENCE"))
                            {
                                // This is probably a sequence so do it
                                Vector items = parseSequence(STok);
                                // See if we can find the "tag" name
                                MibNode tempnode = null;
                                for(Enumeration en=nodeList.elements(); en.hasMoreElements();)
                                {
                                    // If "tagname" is tableSequence in node
                                    // then it is the name of a table
                                    tempnode = (MibNode) en.nextElement();
                                    if(label.equals(tempnode.tableSequence))
                                        break;
                                    tempnode = null;
                                }
                                if(tempnode != null)
                                    tempnode.tableItems = items;

                            }
                            else if ( (syntax = (LeafSyntax) this.syntaxList.get(token)) != null)
                            {
                                STok.pushBack();
                                LeafSyntax obj;
                                obj = new LeafSyntax(label,this.parseSyntax(STok),syntax);
                                if(obj != null)
                                    this.syntaxList.put(label,obj);
                            }
                            else
                                // Not yet implemented
                                errorToken("label ::= ?: Dont know how to parse.", STok);
                        }
                        else
                            // Not yet implemented
                            errorToken("label ?: Dont know how to parse.", STok);
                    }
                }
            }
        }
        if(name == null)
            errorToken("No END in module: End of file reached", STok);
        this.inModule = false;
        API.modules.addElement(this);
    }

    void changeRoot(MibNode node, StreamTokenizer st) throws MibException, IOException
    {
        if(this.root == (MibNode) nodeList.get("INIT::=iso"))
        {
            this.root = node;
            this.rootOID = this.root.getOID();
            Vector temp = node.getOIDVector();
            int i=0;
            if(temp == null)
                errorToken("MIB root string returns null", st);
            rootOIDString = new String[temp.size()];
            for (Enumeration en=temp.elements();en.hasMoreElements();)
                rootOIDString[i++] = (String)en.nextElement();
        }
        else
        {
            int i=0;
            boolean bad=false;
            long[] tmpOID = node.getOID();
            if (tmpOID.length >= this.rootOID.length)
                i = this.rootOID.length;
            else
                i=tmpOID.length;
            for (int j=0; j<i; j++)
            {
                if(this.rootOID[j] != tmpOID[j])
                {
                    bad = true;
                    i = j;
                    break;
                }
            }
            long[] newOID = new long[i];
            for(int j=0; j<i; j++)
                newOID[j] = tmpOID[j];
            if(bad)
            {
                this.rootOID = newOID;
                this.root = (MibNode) nodeList.get("INIT::=iso");
                for(i=1;i<newOID.length;i++)
                {
                    if(this.root == null)
                        errorToken("Bad oid, cannot be the root", st);
                    if(this.root.syntax != null)
                        break;
                    for (Enumeration en=this.root.childList.elements(); en.hasMoreElements();)
                    {
                        this.root = (MibNode) en.nextElement();
                        if(newOID[i] == this.root.subid)
                            break;
                        this.root = null;
                    }
                }
                if(this.root == null)
                    errorToken("Bad oid, cannot be the root", st);

                i=0;
                Vector temp = this.root.getOIDVector();
                if(temp == null)
                    errorToken("MIB root string returns null", st);
                rootOIDString = new String[temp.size()];
                for (Enumeration en=temp.elements();en.hasMoreElements();)
                    rootOIDString[i++] = (String)en.nextElement();
            }
        }
    }

        // Utility methods
    /**Translate a oid which may contain both names and numbers
     * into a completly named oid.  If the oid does
     * not exist in the tree, then null is returned.
     * @return The named oid
     * @param oid Numeric in dot notation, with optional index.
     * Return null if none.*/
    public String translateToNames(String oid)
    {
    	Vector strings = new Vector();
    	StringTokenizer toke = new StringTokenizer(oid,"., \t\n\r");
    	while(toke.hasMoreTokens())
    		strings.addElement(toke.nextToken());
    	MibNode node = this.getNode(strings);
    	if(node == null)
            return null;
        Vector nodevector = node.getOIDVector();
        StringBuffer named = new StringBuffer();
        Enumeration en = nodevector.elements();
        while(en.hasMoreElements())
        {
            named.append("."+en.nextElement());
        }
        for(int i=nodevector.size(); i < strings.size(); i++)
        {
        	named.append("."+strings.elementAt(i));
        }
        return named.toString();
    }

    /**Translate a oid which may contain both names and numbers
     * into a completly numberic oid.  If the node does not exist in
     * the MibTree, then null is returned.
     * @return The numbers oid
     * @param oid Numbers or names in dot notation.
     * Return null if the first name or number is not part of
     * the tree.*/
    public String translateToNumbers(String oid)
    {
    	Vector strings = new Vector();
    	StringTokenizer toke = new StringTokenizer(oid,"., \t\n\r");
    	while(toke.hasMoreTokens())
    		strings.addElement(toke.nextToken());
    	MibNode node = this.getNode(strings);
    	if(node == null)
            return null;
        Vector nodevector = node.getOIDVectorIds();
        StringBuffer named = new StringBuffer();
        Enumeration en = nodevector.elements();
        while(en.hasMoreElements())
        {
            named.append("."+en.nextElement());
        }
        for(int i=nodevector.size(); i < strings.size(); i++)
        {
        	named.append("."+strings.elementAt(i));
        }
        return named.toString();
    }

    /**Return a reference to the MibNode that is reference by this
     * string of names or numbers.
     * @param oid The oid in dot notation containing the index if present.
     * @return Reference to the MibNode or null if not found.*/
    public MibNode getNode(String oid)
    {
    	if(oid == null)
            return null;
    	Vector strings = new Vector();
    	StringTokenizer toke = new StringTokenizer(oid,"., \t\n\r");
    	while(toke.hasMoreTokens())
    		strings.addElement(toke.nextToken());
    	return this.getNode(strings);
    }

    /**Return a reference to the MibNode represented by this
     * string vector.  The vector elements may be sub-oids or the
     * strings that identify a MibNode.
     * @return A reference to a MibNode or null if node not found
     * @param nums The oid array containing strings as sub-oids.*/
    public MibNode getNode(Vector nums)
    {
        MibNode parent,child=null;
        int i = 0;
        boolean found = false;
        // The oid my be full of characters, try and find
        // it immediately, and then try in other modules
        String tmpstr = (String) nums.lastElement();
        if(!Character.isDigit(tmpstr.charAt(0)))
        {
            // Find the last Vector element in the list
            MibNode tmpnode = (MibNode) nodeList.get(new String(this.name+"::="+tmpstr));
            if(tmpnode == null)
                tmpnode = (MibNode) nodeList.get(new String("INIT::="+tmpstr));
            if(tmpnode != null)
            {
                 Vector node_oids = tmpnode.getOIDVector();
                 Vector node_oidIDs = tmpnode.getOIDVectorIds();
                 int array_size = node_oids.size();
                 int oid_size = nums.size();
                 // Determine if each element of incoming oid
                 // matches last elements of the node's oid.
                 for(int j=1; j<oid_size+1; j++)
                 {
                     if (node_oids.elementAt(array_size-j).equals(nums.elementAt(oid_size-j)) ||
                         node_oidIDs.elementAt(array_size-j).toString().equals(nums.elementAt(oid_size-j)))
                         found = true;
                     else
                     {
                         found = false;
                         break;
                     }
                 }
                 if(found)
                     return tmpnode;
            }

            MibNode node=null;
            MibModule mod;
            // Find the last Vector element in the list
            for(Enumeration en = API.modules.elements();en.hasMoreElements();)
            {
                mod = (MibModule) en.nextElement();
                node = (MibNode) nodeList.get(new String(mod.name+"::="+tmpstr));
                if(node == null)
                    node = (MibNode) nodeList.get(new String("INIT::="+tmpstr));
                if(node != null)
                {
                     Vector node_oids = node.getOIDVector();
                     Vector node_oidIDs = node.getOIDVectorIds();
                     int array_size = node_oids.size();
                     int oid_size = nums.size();
                     // Determine if each element of incoming oid
                     // matches last elements of the node's oid.
                     for(int j=1; j<oid_size+1; j++)
                     {
                         if (node_oids.elementAt(array_size-j).equals(nums.elementAt(oid_size-j)) ||
                             node_oidIDs.elementAt(array_size-j).toString().equals(nums.elementAt(oid_size-j)))
                             found = true;
                         else
                         {
                             found = false;
                             if(en.hasMoreElements())
                                 break;
                             else
                                 return null;
                         }
                     }
                     if(found)
                         return node;
                }
            }
        }


        if(root == null)
            return null;

        // First translate to all long[] array if it is digits only
        long[] oid = new long[nums.size()];
        for(Enumeration en = nums.elements();en.hasMoreElements();)
        {
            String tmp = (String) en.nextElement();
            if(Character.isDigit(tmp.charAt(0)))
            {
                try
                {
                    oid[i++] = new Long(tmp).longValue();
                }
                catch (NumberFormatException err)
                {
                    System.err.println("Invalid sub-id: "+tmp);
                    return null;
                }
            }
            else
                oid[i++] = -1;
        }

        if(nums.size() < rootOID.length)
            return null;

        i=0;
        while (i<this.rootOID.length && (oid[i] == this.rootOID[i] || this.rootOIDString[i].equals((String)nums.elementAt(i)) ))
            i++;
        if(i < rootOID.length)
            return null;
        // The root will either be the final node in the searched tree
        // or will have a syntax item associated with it
        parent = this.root;
        child = this.root;
        for (int j=rootOID.length; j<nums.size() && child != null; j++)
        {
            parent = child;
            // Try to use the oid sub-id number or the label to find the node
            for(Enumeration en=parent.childList.elements(); en.hasMoreElements();)
            {
                child = (MibNode) en.nextElement();
                if(oid[j] == child.subid ||
                   child.label.equals((String)nums.elementAt(j)))
                    break;
                child = null;
            }
        }
        if(child == null)
        {
            if(parent.syntax != null)
                return parent;
        }
        else if(child.getOID().length < nums.size() && child.syntax == null)
            return null;
        if(child != null)
            return child;
        return child;
    }

    /**Return a reference to the MibNode that is represented by this
     * oid for the current MibTree object.  This is used to find
     * the reference to an indexed oid even if the index is one constructed
     * from an IP or MAC address.
     * @return Reference to a MibNode or null if not found
     * @param oid An oid that is all ststainged numbers*/
    public MibNode getNode(long[] oid)
    {
        MibNode parent,child=null;
        int i = 0;
        if(oid.length < rootOID.length)
            return null;

        while (i<this.rootOID.length && oid[i] == this.rootOID[i])
            i++;
        if(i < rootOID.length)
            return null;
        // The root will either be the final node in the searched tree
        // or will have a syntax item associated with it
        child = this.root;
        for (int j=i; j<oid.length; j++)
        {
            if(child == null)
                return null;
            if(child.syntax != null)
                return child;
            parent = child;
            // Use the oid sub-id number to find the node
            for(Enumeration en=parent.childList.elements(); en.hasMoreElements();)
            {
                child = (MibNode) en.nextElement();
                if(oid[j] == child.subid)
                    break;
                child = null;
            }
        }
        if(child == null)
            return null;
        else if(child.getOID().length < oid.length && child.syntax == null)
            return null;
        return child;
    }

    /**Return a reference to the MibNode that is represented by this
     * oid for the current MibTree object.  This is used to find the
     * reference to an index item where the index is not the same as the
     * Node that has the MibSyntax associated with it.
     * @return Reference to a MibNode or null if not found
     * @param oid An oid that is all ststainged numbers*/
    public MibNode getNearestNode(long[] oid)
    {
        MibNode parent,child=null;
        int i=0;
        if(oid.length < rootOID.length)
            return null;

        while (i<this.rootOID.length && oid[i] == this.rootOID[i])
            i++;
        if(i < rootOID.length)
            return null;
        // The root will either be the final node in the searched tree
        // or will have a syntax item associated with it
        parent = null;
        child = this.root;
        for (int j=i; j<oid.length; j++)
        {
            if(child.syntax != null)
                return child;
            parent = child;
            // Use the oid sub-id number to find the node
            for(Enumeration en=parent.childList.elements(); en.hasMoreElements();)
            {
                child = (MibNode) en.nextElement();
                if(oid[j] == child.subid)
                    break;
                if(!en.hasMoreElements())
                    return parent;
            }
        }
        return child;
    }

    ///////////////////////////////
    // Methods
    ///////////////////////////////
    // Beginning of tree
    protected void initSyntaxes()
    {
        syntaxList.put("INTEGER", new LeafSyntax("INTEGER", (byte) 2));
        syntaxList.put("OCTET STRING", new LeafSyntax("OCTET STRING", (byte) 4));
        syntaxList.put("OBJECT IDENTIFIER", new LeafSyntax("OBJECT IDENTIFIER", (byte) 6));
        syntaxList.put("NetworkAddress", new LeafSyntax("IpAddress", (byte) 64));
        syntaxList.put("IpAddress", new LeafSyntax("IpAddress", (byte) 64));
        syntaxList.put("Counter", new LeafSyntax("Counter", (byte) 65));
        syntaxList.put("Gauge", new LeafSyntax("Gauge", (byte) 66));
        syntaxList.put("TimeTicks", new LeafSyntax("TimeTicks", (byte) 67));
        syntaxList.put("Opaque", new LeafSyntax("Opaque", (byte) 68));
        syntaxList.put("ObjectName", new LeafSyntax("ObjectName", (byte) 6));
        syntaxList.put("DisplayString", new LeafSyntax("DisplayString", (byte) 4));
        syntaxList.put("PhysAddress", new LeafSyntax("PhysAddress", (byte) 4));
    }

    protected void initMacros()
    {
        macroList.put("OBJECT-TYPE", new MibMacro("OBJECT-TYPE",null));
        macroList.put("TRAP-TYPE", new MibMacro("TRAP-TYPE",null));
    }

    protected void initNodes()
    {
        String label[] = { "ccitt",
                           "iso",
                           "org",
                           "dod",
                           "internet",
                           "directory",
                           "mgmt",
                           "experimental",
                           "private",
                           "enterprises"};
        String parentlabels[] = { "",
                            "",
                            "iso",
                            "org",
                            "dod",
                            "internet",
                            "internet",
                            "internet",
                            "internet",
                            "private"};
        long oids[] = { 0,1,3,6,1,1,2,3,4,1};
        MibNode node;
        String fname;
        for (int i=0; i< label.length; i++)
        {
            node = new MibNode();
            node.label = label[i];
            node.parent = (MibNode)nodeList.get(new String("INIT::=" +parentlabels[i]));
            if(node.parent != null)
                node.parent.childList.addElement(node);
            node.subid = oids[i];
            fname = new String("INIT::=" +label[i]);
            nodeList.put(fname,node);
        }
        root = (MibNode) nodeList.get("INIT::=iso");
        rootOID = new long[1];
        rootOID[0] = 1;
        rootOIDString = new String[1];
        rootOIDString[0] = "iso";
    }

    protected Vector parseOID (StreamTokenizer STok) throws MibException, IOException
    {
    	String token, prevToken = null;
        Vector OIDs = new Vector();
        if( (token = getToken(STok)) == null)
            errorToken ("OID: Unexpected end of data",STok);
        if(!token.equals("{"))
            errorToken ("OID: Bad parse, expecting { ",STok);
        // If numbers and dots then break up the first number to make the
        // system happy
        if( (token = getToken(STok)) == null)
            errorToken ("OID: Unexpected end of data",STok);
        if(token.indexOf('.') != -1)
        {
            StringBuffer numberDots = new StringBuffer();
            numberDots.append(token);
            while(!token.equals("}"))
            {
                if( (token = getToken(STok)) == null)
                    errorToken ("OID: Unexpected end of data",STok);
                numberDots.append(token.substring(1));
            }
            StringTokenizer toke = new StringTokenizer(numberDots.toString(),"., \t\n\r");
            while(toke.hasMoreTokens())
                OIDs.addElement(toke.nextToken());
            return OIDs;
        }
        else
        {
            // Regular
            while(!token.equals("}"))
            {
                if(token.equals("("))
                {
                    do
                    {
                        prevToken = token;
                        if( (token= getToken(STok)) == null)
                            errorToken ("OID: Unexpected end of data",STok);
                    }
                    while (!token.equals(")"));
                }
                else
                    OIDs.addElement(token);
                if( (token = getToken(STok)) == null)
                    errorToken ("OID: Unexpected end of data",STok);
            }
            // Detect an OID name followed by a number in parentheses;
            // the number is used in place of the name.  Regular MIBs
            // look like this
            //     { productID 1}
            if(!Character.isDigit((((String)OIDs.lastElement()).charAt(0))))
                OIDs.setElementAt(prevToken,OIDs.size()-1);
            return OIDs;
        }
    }

    protected Vector parseSequence (StreamTokenizer STok) throws MibException, IOException
    {
    	String token;
        Vector OIDs = new Vector();
        Vector temp = null;
        if( (token = getToken(STok)) == null)
            errorToken ("Sequence: Unexpected end of data",STok);
        if(!token.equals("{"))
            errorToken ("Sequence: Bad parse, expecting { ",STok);
        if( (token = getToken(STok)) == null)
            errorToken ("Sequence: Unexpected end of data",STok);
        while(!token.equals("}"))
        {
            isLabel(token,STok);
            OIDs.addElement(token);
            temp = parseSyntax(STok);
            if(!((String)temp.firstElement()).endsWith(","))
            {
                if( (token = getToken(STok)) == null)
                    errorToken ("Sequence: Unexpected end of data",STok);
                if(token.equals("}"))
                    return OIDs;
                else if (!token.equals(","))
                    errorToken ("Sequence: Bad parse, expecting , ",STok);
            }
            if( (token = getToken(STok)) == null)
                errorToken ("Sequence: Unexpected end of data",STok);
        }
        return OIDs;
    }

    protected Vector parseSyntax (StreamTokenizer STok) throws MibException, IOException
    {
        int brack1 = 0;
    	int brack2 = 0;
    	String token;
        if( (token = getToken(STok)) == null)
            errorToken("SYNTAX: Unexpected end of data",STok);
        Vector list = new Vector();
        list.addElement(token);
        token = getToken(STok);
        try
        {
            // Try to see if this is a '(' or '{' start of the creation
            // of the syntax
            if(token.equals("{"))
            {
                brack2++;
                list.addElement(token);
            }
            else if(token.equals("("))
            {
                brack1++;
                list.addElement(token);
            }
            else
                STok.pushBack();
        }
        catch (NullPointerException err) // token was NULL
        {
        }

        // {, }, (, and ) may be returned from the token stream.
        // One may have to track them to determin the name of
        // variables.
        while(brack1 > 0 || brack2 > 0)
        {
            if((token = getToken(STok)) == null)
                errorToken ("Syntax: Unexpected end of data",STok);
            list.addElement(token);
            if(token.equals("{"))
                brack2++;
            else if(token.equals("("))
                brack1++;
            else if(token.equals(")"))
                brack1--;
            else if(token.equals("}"))
                brack2--;
        }
        return list;
    }


    /**This is a utility method used to check to see if the
     * label given is a type of a structured one or a defined
     * one.
     */
    protected boolean isLabel(String label, StreamTokenizer STok) throws MibException, IOException
    {
        // Make sure we don't use a know word as an identifier
        if ( label.equals("DisplayString") || label.equals("PhysAddress"))
            return true;
        if(this.syntaxList.get(label) != null || this.macroList.get(label) != null)
            errorToken(label+" is a reserved word.", STok);
        return true;
    }

    protected void parseImports(Vector names, String fromModule) throws MibException
    {
        MibModule tempmod;
        String tempstring = null;
        Vector removelist = new Vector();
        // Make sure not to remove things already in the list
        for(Enumeration en=names.elements(); en.hasMoreElements();)
        {
            tempstring = (String) en.nextElement();
            String string = tempstring;
            if (tempstring.endsWith(","))
                string = tempstring.substring(0,tempstring.length()-1);
            if( this.syntaxList.get(string) != null
                || nodeList.get(new String(fromModule+"::="+string)) != null
                || nodeList.get(new String("INIT::="+string)) != null
                || this.trapList.get(string) != null
                || this.macroList.get(string) != null)
                removelist.addElement(tempstring);
        }
        // Remove the Items to be removed
        for(Enumeration en=removelist.elements(); en.hasMoreElements();)
            names.removeElement( (String) en.nextElement());
        if(names.size() == 0)
            return;

        // Find the MibModule in question already in the list or if not in the
        // list then in the MIB directory
        tempmod = null;
        for(Enumeration en = this.API.modules.elements(); en.hasMoreElements();)
        {
            tempmod = (MibModule) en.nextElement();
            if(tempmod.name.equals(fromModule))
                break;
            else
                tempmod = null;
        }

        if(tempmod == null)
        {
            // The module wasn't already there - try the mib-dir
            try
            {
            	if(this.applet != null)
                {
                    // convert document base to mib dir
                    URL mibtmp = new URL(this.applet.getDocumentBase(),this.mibFileDir+fromModule);
                    InputStream testsocket = mibtmp.openStream();
                    try
                    {
                        tempmod = new MibModule(testsocket, this.API, this.DEBUG, this.applet);
                    }
                    finally
                    {
                        testsocket.close();
                    }
                }
            	else
                    tempmod = new MibModule(this.mibFileDir+fromModule, this.API, this.DEBUG);
            }
            catch (FileNotFoundException err)
            {
                System.out.println(err);
                throw new MibException("IMPORTS: Cannot find module: "+fromModule);
            }
            catch(Exception e)
            {
                throw new MibException("IMPORTS: module: "+fromModule);
            }
        }
        // Find the names and import them
        MibNode node;
        for(Enumeration en = names.elements();en.hasMoreElements();)
        {
            tempstring = (String) en.nextElement();
            String string = tempstring;
            if (tempstring.endsWith(","))
                string = tempstring.substring(0,tempstring.length()-1);
            Object obj;
            // Search the syntax list
            if( (obj = tempmod.syntaxList.get(string)) != null)
                this.syntaxList.put(string,obj);
            // Search the node list
            else if( (node = (MibNode)tempmod.nodeList.get(new String(tempmod.name+"::="+string))) != null ||
                     (node = getNodeInModules(string)) != null ||
                     (node = (MibNode)nodeList.get(new String("INIT::="+string))) != null)
            {
                // Nodes are shared through the static node list
            }
            // Search the trap list
            else if( (obj = tempmod.trapList.get(string)) != null)
                this.trapList.put(string,obj);
            // Search macros
            else if( (obj = tempmod.macroList.get(string)) != null)
                this.macroList.put(string,obj);
            else
                throw new MibException("IMPORTS: Cannot find "+string+" in "+fromModule);
        }
    }

    protected String getToken (StreamTokenizer STok) throws MibException, IOException
    {
        String token = nextToken(STok);
        if(token == null)
            return null;
        if(token.equals("OBJECT"))
        {
            if( (token = nextToken(STok)) == null)
                return errorToken ("Unexpected EOF",STok);
            if(token.startsWith("IDENTIFIER"))
                return new String("OBJECT " + token);
            else
                errorToken ("OBJECT cannot be a label.",STok);
        }
        if(token.equals("OCTET"))
        {
            if( (token = nextToken(STok))==null )
                errorToken ("Unexpected EOF",STok);
            if(token.startsWith("STRING"))
                return new String("OCTET " + token);
            else
                errorToken ("OCTET cannot be a label.",STok);
        }
        if(token.equals("SEQUENCE"))
        {
            String next;
            if( (next = nextToken(STok)) == null)
                errorToken ("Unexpected EOF",STok);
            if(next.equals("OF"))
                return new String("SEQUENCE " + next);
            else
                STok.pushBack();
        }
        if(token.equals("DEFINITIONS") && this.inModule)
            errorToken ("Unexpected start of new MODULE",STok);
        return token;
    }

    protected String nextToken(StreamTokenizer STok) throws MibException, IOException
    {
        do
        {
            if(STok.nextToken() == STok.TT_EOF)
                return null;
            else if (STok.ttype == '"')
            {
                StringBuffer token = new StringBuffer("\"");
                int line = STok.lineno();
                STok.wordChars(' ',' '); // Allow spaces
                STok.wordChars('\t','\t'); // Allow spaces
                STok.wordChars('.','.'); // Allow decimals
                STok.wordChars('-','-'); // Allow negatives
                STok.wordChars('0','9'); // Allow digits
                STok.wordChars('(','('); // Allow parantheses
                STok.wordChars(')',')'); // Allow parantheses
                STok.wordChars(',',','); // Allow commas
                while(STok.nextToken() != STok.TT_EOF)
                {
                    while(line < STok.lineno())
                    {
                        line++;
                        token.append('\n');  // If there were new-lines, restore them
                    }
                    if(STok.ttype == STok.TT_WORD)
                        token.append(STok.sval);
                    else if(STok.ttype == STok.TT_NUMBER)
                        token.append(Long.toString((long)STok.nval));
                    else
                        token.append(new Character((char)STok.ttype).toString());
                    if(STok.ttype == '"')
                        break; // End of quoted text
                }
                STok.parseNumbers();              // Set the tokenizer to parse again
                STok.whitespaceChars(0,' ');	  // MIBs ignore whites-space and non-printables
                STok.ordinaryChar('.');  // OIDs may have dots in them - 1.3.6.1
                STok.ordinaryChar('(');  // OIDs may have parenthases in them (95)
                STok.ordinaryChar(')');
                STok.ordinaryChar(',');
                return new String(token);
            }
            else if (STok.ttype == '-')
            {
                int line = STok.lineno();
                STok.nextToken();
                if(STok.ttype == '-')
                {
                    // This is a comment
                    while( (STok.nextToken() != STok.TT_EOF) &&
                           (STok.lineno() <= line))
                    {
                    }
                }
                STok.pushBack();
            }
            else
                break;
        }
        while (true);
        if(STok.ttype == StreamTokenizer.TT_WORD)
            return STok.sval;
        else if(STok.ttype == StreamTokenizer.TT_NUMBER)
            return Long.toString((long)STok.nval);
        else
            return new Character((char)STok.ttype).toString();
    }

    protected String errorToken (String string, StreamTokenizer STok) throws MibException
    {
        throw new MibException("Error reading MIB: " + string + "\n"
                + "File: " + this.filename + " Line: " + STok.lineno());
    }

    private MibNode getNodeInModules(String string)
    {
        MibNode node = null;
        MibModule mod;
        for(Enumeration en = this.API.modules.elements(); en.hasMoreElements();)
        {
            mod = (MibModule) en.nextElement();
            if((node = (MibNode) nodeList.get(mod.name+"::="+string)) != null)
                return node;
        }
        return null;
    }


    ///////////////////////////////
    // Constructors
    ///////////////////////////////
    /**This CONSTRUCTOR does not parse a MIB, it only keeps
     * the reference to the SnmpAPI object.
     * */
    public MibModule(SnmpAPI tmp) throws IOException, FileNotFoundException
    {
        this.API = tmp;
    }

    /**This CONSTRUCTOR is used to load a MIB file from the disk
     * reading from start to finish.
     * @param file The name of the file to load
     * @param tmp A reference to the SnmpAPI object that loads this MIB
     * @param debug Value of the debug flag*/
    public MibModule(String file, SnmpAPI tmp, boolean debug) throws MibException, IOException, FileNotFoundException
    {
        this.DEBUG = debug;
        this.API = tmp;
        this.filename = file;
        StreamTokenizer STok;

        int index = file.lastIndexOf("/");
        if(index < 0)
            index = file.lastIndexOf("\\");
        if(index > 0)
            this.mibFileDir = file.substring(0,index+1);
        else // No file separator in filename - file must be in "." dir
            this.mibFileDir="."+File.separator;

        this.fstr = new  FileInputStream(file);
        this.fstr = new  BufferedInputStream(this.fstr);
        BufferedReader FStr  = new  BufferedReader(new InputStreamReader(this.fstr));
        STok = new StreamTokenizer(FStr);

        try
        {
            parseMibModule(STok);
        }
        finally
        {
            this.fstr.close();
        }
    }

    /**This CONSTRUCTOR is used to load a MIB file from a stream instead
     * of the disk.  Avoids all file naming issues.
     * @param stream An input stream
     * @param tmp A reference to the SnmpAPI object that loads this MIB
     * @param debug Value of the debug flag*/
    public MibModule(InputStream stream, SnmpAPI tmp, boolean debug) throws MibException, IOException
    {
        this.DEBUG = debug;
        this.API = tmp;
        StreamTokenizer STok;

        // For now use this as the default
        this.mibFileDir = "./";

        BufferedReader FStr  = new  BufferedReader(new InputStreamReader(stream));
        STok = new StreamTokenizer(FStr);

        parseMibModule(STok);
    }

    /**This CONSTRUCTOR is used to load a MIB file from a stream
     * inside an applet.  The MIBS_DIR applet parameter gives the
     * directory of imported modules.
     * @param stream An input stream
     * @param tmp A reference to the SnmpAPI object that loads this MIB
     * @param debug Value of the debug flag
     * @param apt The applet loading this MIB*/
    public MibModule(InputStream stream, SnmpAPI tmp, boolean debug, Applet apt) throws MibException, IOException
    {
        this.DEBUG = debug;
        this.API = tmp;
        this.applet = apt;
        this.mibFileDir = this.applet.getParameter("MIBS_DIR");
        if(this.mibFileDir == null)
            this.mibFileDir = "./";
        else
            this.mibFileDir = this.mibFileDir + File.separator;
        StreamTokenizer STok;

        BufferedReader FStr  = new  BufferedReader(new InputStreamReader(stream));
        STok = new StreamTokenizer(FStr);

        parseMibModule(STok);
    }
}

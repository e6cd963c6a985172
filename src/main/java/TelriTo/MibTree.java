package TelriTo;

import BriraDor.BriraDorException;

import DranoDor.DranoDorException;
import DranoDor.DranoDorManager;
import DranoDor.DranoDorOID;

import Utility.Filer;
import Utility.FilerException;
import Utility.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

public class MibTree {

  private static final int OID_KEYWORD = 1;
  private static final int FIELD_KEYWORD = 2;
  private static final int FIELDNUM_KEYWORD = 3;
  private static final int INNER_NODE_KEYWORD = 4;
  private static final int PARENT_KEYWORD = 5;
  private static final int ENTRY_KEYWORD = 6;
  private static final int NEXT_FIELD_KEYWORD = 7;
  private static final int DEF_FIELD_KEYWORD = 8;
  private static final int DELETE_VALUE_KEYWORD = 9;
  private static final int DELETE_ENUM_KEYWORD = 10;
  private static final int AUGMENTING_ENTRY_KEYWORD = 11;
  private static final int AUGMENTS_KEYWORD = 12;
  private static final int NEXTKEY_KEYWORD = 13;
  private static final int ALIAS_KEYWORD = 14;
  private static final int FIELD_TO_SET_KEYWORD = 15;
  private static final int SYNTAX_KEYWORD = 16;
  private static final int ACCESS_KEYWORD = 17;
  private static final int FORMAT_KEYWORD = 18;
  private static final int RANGE_KEYWORD = 19;
  private static final int ENUM_KEYWORD = 20;
  private static final int INDEX_KEYWORD = 21;
  private static final int ROW_STATUS_TYPE_KEYWORD = 22;
  private static final int IS_IMPLIED_KEYWORD = 23;
  private static final int MAX_KEYWORD_NUMBER = IS_IMPLIED_KEYWORD;

  private static final String WHITE_SPACES = " \t\n\r";

  private static final String ASCII_KEYWORD_STRING = "ascii";

/*
 * Comments are preceded by either "//" or ";"
 */
  private static final String COMMENT_1 = "//";
  private static final String COMMENT_2 = ";";

  private static final boolean EXACT_SEARCH = true;
  private static final boolean NOT_EXACT_SEARCH = false;

  private static final String SECTION_OPEN = "[";
  private static final String SECTION_CLOSE = "]";

  private static Hashtable keywords = null;
  private static Hashtable keywordValues = null;

/*
 * Note: special keywords must be used for identifiers with variable suffixes
 */
  private static final String FIELD_KEYWORD_STRING = "field";
  private static final String ENUM_KEYWORD_STRING = "enum";
  private static final String INDEX_KEYWORD_STRING = "index";

  private static boolean debug = false;


// maps MIB name to MIB module id:
  private Hashtable mibNames = new Hashtable(10);    

// maps node name to node object
  private Hashtable mibNodes = new Hashtable(1000);   

  private int mibsCounter = 0;

// maps MIB module id to MIB name
  private Vector mibNamesList = new Vector();

  private int mibModule;
  private int fileNumber;
  private OidTreeLevel mibTreeRoot = null;

  /**
   * Directory of the MIB description files
   */

  private String path;

  private String currentFileName;

  private String[] specialKeywords = { FIELD_KEYWORD_STRING,
                                       ENUM_KEYWORD_STRING,
                                       INDEX_KEYWORD_STRING };
     

  private static void initializeKeywords() {
    keywords = new Hashtable(MAX_KEYWORD_NUMBER);
    keywords.put("", new Keyword(0, OID_KEYWORD));
    keywords.put(FIELD_KEYWORD_STRING, new Keyword(0,
                                                 FIELD_KEYWORD));
    keywords.put("fieldnum", new Keyword(0,
                                       FIELDNUM_KEYWORD));
    keywords.put("innernode", new Keyword(0,
                                        INNER_NODE_KEYWORD));
    keywords.put("parent", new Keyword(0,
                                     PARENT_KEYWORD));
    keywords.put("entry", new Keyword(1,
                                    ENTRY_KEYWORD));
    keywords.put("nextfield", new Keyword(1,
                                        NEXT_FIELD_KEYWORD));
    keywords.put("", new Keyword(1,
                                DEF_FIELD_KEYWORD));
    keywords.put("deletevalue", new Keyword(1,
                                          DELETE_VALUE_KEYWORD));
    keywords.put("deletenum", new Keyword(1,
                                        DELETE_ENUM_KEYWORD));
    keywords.put("augmentingentry", new Keyword(2,
                                              AUGMENTING_ENTRY_KEYWORD));
    keywords.put("augments", new Keyword(2,
                                       AUGMENTS_KEYWORD));
    keywords.put("nextkey", new Keyword(1,
                                      NEXTKEY_KEYWORD));
    keywords.put("alias", new Keyword(1,
                                    ALIAS_KEYWORD));
    keywords.put("field-to-set", new Keyword(1,
                                           FIELD_TO_SET_KEYWORD));
    keywords.put("syntax", new Keyword(0,
                                     SYNTAX_KEYWORD));
    keywords.put("access", new Keyword(0,
                                     ACCESS_KEYWORD));
    keywords.put("format", new Keyword(1,
                                     FORMAT_KEYWORD));
    keywords.put("range", new Keyword(1,
                                    RANGE_KEYWORD));
    keywords.put(ENUM_KEYWORD_STRING, new Keyword(1,
                                                ENUM_KEYWORD));
    keywords.put(INDEX_KEYWORD_STRING, new Keyword(2,
                                                 INDEX_KEYWORD));
    keywords.put("rowstatustype", new Keyword(2,
                                            ROW_STATUS_TYPE_KEYWORD));
    keywords.put("implied", new Keyword(2,
                                      IS_IMPLIED_KEYWORD));

    keywordValues = new Hashtable();
    keywordValues.put("syntax$integer",     new Integer(1));
    keywordValues.put("syntax$octetstr",    new Integer(2));
    keywordValues.put("syntax$bitstr",      new Integer(4));
    keywordValues.put("syntax$objid",       new Integer(5));
    keywordValues.put("syntax$mibid",       new Integer(5));
    keywordValues.put("syntax$null",        new Integer(0));
    keywordValues.put("syntax$ipaddr",      new Integer(7));
    keywordValues.put("syntax$addr",        new Integer(7));
    keywordValues.put("syntax$counter",     new Integer(8));
    keywordValues.put("syntax$gauge",       new Integer(9));
    keywordValues.put("syntax$timetick",    new Integer(11));
    keywordValues.put("syntax$seq",         new Integer(16));
    keywordValues.put("syntax$sequence",    new Integer(16));
    keywordValues.put("access$ro",          new Integer(1));
    keywordValues.put("access$rw",          new Integer(2));
    keywordValues.put("access$na",          new Integer(3));
    keywordValues.put("rowstatustype$no",   new Integer(0));
    keywordValues.put("rowstatustype$v1",   new Integer(1));
    keywordValues.put("rowstatustype$v2",   new Integer(2));
    keywordValues.put("implied$no",         new Integer(0));
    keywordValues.put("implied$yes",        new Integer(1));
  }

  /************************************************************************/

  public MibNode getNode(int mibModule,
                         String mibNodeName) {
    MibNode node = (MibNode) mibNodes.get(mibNodeName);
    int requestedMibModule = mibModule;

    if (node == null) {
      StringTokenizer tokens = new StringTokenizer(mibNodeName, ":");
      if (tokens.countTokens() == 2) {
        Object mibModuleObj = mibNames.get(tokens.nextToken());
        if ((mibModuleObj != null) && (mibModuleObj instanceof Integer)) {
          requestedMibModule = ((Integer) mibModuleObj).intValue();
        }
        node = (MibNode) mibNodes.get(tokens.nextToken());
      }
    }

    if ((node != null) && (node.synonim != null)) {
      while ((node != null) &&
             (node.getMibModule() != requestedMibModule)) {
        node = node.synonim;
      }
    }
    return node;
  }

  /************************************************************************/

  public MibNode getNode(String mibNodeName)
                         throws TelriToException {
    MibNode node = (MibNode) mibNodes.get(mibNodeName);
    if (node == null) {
      throw new TelriToException("Node " + mibNodeName + " does " +
                               "not exist");
    }
    if (node.synonim != null) {
      throw new TelriToException("Node name " + mibNodeName + " is " +
                               "ambigous");
    }
    return node;
  }

  /************************************************************************/

  public MibNode getNode(int[] oids,
                         int oidsLength)
                         throws TelriToException {
    return getNode(oids,
                   oidsLength,
                   EXACT_SEARCH);
  }

  /************************************************************************/

  public MibNode getNode(int[] oids,
                         int oidsLength,
                         boolean exactSearch)
                         throws TelriToException {

    OidTreeLevel currentTreeLevel, previousTreeLevel;

    if (oids.length < oidsLength) {
      throw new TelriToException("TelriTo.MibTree.getNode: Length to " +
                               "scan greater than object id length");
    }
    if (oidsLength == 0) {
      return null;
    }

    currentTreeLevel = mibTreeRoot;

    for (int pos = 0;
         pos < (oidsLength - 1);
         ++pos) {
      previousTreeLevel = currentTreeLevel;
      currentTreeLevel = currentTreeLevel.getNextLevel(oids[pos]);
      if (currentTreeLevel == null) {
        if (exactSearch) {
          throw new TelriToException("TelriTo.MibTree.getNode: " +
                                   "Input is not ordered top-down");
        }
        else {
          return previousTreeLevel.getNode(oids[pos]);
        }
      }
    }
    MibNode node;
    node = currentTreeLevel.getNode(oids[oidsLength - 1]);
    if (node == null) {
      throw new TelriToException("TelriTo.MibTree.getNode: node not " +
                               "found");
    }
    return node;
  }

  /************************************************************************/

  private MibNode getInitializedNode(int[] objectIds)
                                     throws TelriToException {
    MibNode mibNode = getNode(objectIds,
                              objectIds.length,
                              NOT_EXACT_SEARCH);

    if (mibNode == null) {
      String errorMessage = "TelriTo.MibTree.getInitializedNode: " +
                            "No such node - ";
      int pos;
      for (pos = 0;
           pos < (objectIds.length - 1);
           ++pos) {
        errorMessage += (objectIds[pos] + ".");
      }
      errorMessage += objectIds[pos];

      throw new TelriToException(errorMessage);
    }

    if (mibNode.initialized == false) {
      int nodeMibModule = mibNode.getMibModule();
      initializeNodes(mibNode.getFileNumber(),
                      nodeMibModule);
      mibNode = getNode(nodeMibModule,
                        mibNode.getName());
    }

    return mibNode;
  }

  /************************************************************************/

  public MibLeaf getLeaf(int[] objectIds)
                         throws TelriToException {
    MibNode mibNode = getInitializedNode(objectIds);

    if (mibNode.isLeaf() == false) {
      throw new TelriToException(mibNode, TelriToException.NOT_LEAF);
    }

    return (MibLeaf) mibNode;
  }

  /************************************************************************/

  public MibTableEntry getTableEntry(int[] objectIds)
                                     throws TelriToException {
    MibNode mibNode = getInitializedNode(objectIds);

    if (mibNode.isTableEntry() == false) {
      throw new TelriToException(mibNode, TelriToException.NOT_TABLE_ENTRY);
    }

    return (MibTableEntry) mibNode;
  }

  /************************************************************************/

  private String errorPrefix(Line line) {
    return errorPrefix(line.lineNumber);
  }

  /************************************************************************/

  private String errorPrefix(int lineNumber) {
    return "File " + currentFileName + " Line " + lineNumber + ": ";
  }

  /************************************************************************/

  private Line skipCommentsAndBlankLines(BufferedReader reader,
                                         int previousLine) {
    Line line = new Line(previousLine);

    while (true) {
      ++line.lineNumber;
      try {
        line.line = reader.readLine();
      }
      catch (IOException ioException) {
// Treated as EOF
        line.lineNumber = 0;
        break;
      }
      if (line.line == null) {
// EOF reached
        line.lineNumber = 0;
        break;
      }
      line.tokens = new StringTokenizer(line.line, WHITE_SPACES);
      if (line.tokens.countTokens() == 0) {
        continue;
      }
      line.lastToken = line.tokens.nextToken();
      if ((line.lastToken.startsWith(COMMENT_1) == false) &&
          (line.lastToken.startsWith(COMMENT_2) == false)) {
        break;
      }
    }

    return line;
  }

  /************************************************************************/

  private String getNextToken(StringTokenizer tokens,
                              int lineNumber,
                              String errorMessage)
                              throws TelriToException {
    try {
      return tokens.nextToken();
    }
    catch (NoSuchElementException noElement) {
    }

    throw new TelriToException(errorPrefix(lineNumber) + errorMessage);
  }

  /************************************************************************/

  private void initializeNodes(int fileNumber,
                               int mibModule)
                               throws TelriToException {

// Build the appropriate vars<nnn> file name
    currentFileName = path + "vars";
    String fileNumberString = "" + fileNumber;

// Pad fileNumberString with 0's to become vars000 - vars999
    for (int pos = 0;
         pos < (3 - fileNumberString.length());
         ++pos) {
      currentFileName += "0";
    }

// Concatenate fileNumberString without padding
    currentFileName += (fileNumberString + "");

    Vector tableEntries = new Vector();
    Vector lineAtTableEntries = new Vector();
    String varName;

    BufferedReader reader;
    try {
      reader = new BufferedReader(new InputStreamReader(
                                  Filer.getInputStream(".." +
                                                       currentFileName)));
    }
    catch (FilerException filerException) {
      throw new TelriToException("File " + currentFileName +
                               " does not exist");
    }

    Line line = skipCommentsAndBlankLines(reader, 0);
    while (line.lineNumber != 0) {
// line.lastToken contains the 1st token of the line
      String sectionTokenString = line.lastToken;
// Make sure that the 1st token starts with a section open [
      if (sectionTokenString.startsWith(SECTION_OPEN) == false) {
        throw new TelriToException(errorPrefix(line) + SECTION_OPEN +
                                 " expected");
      }
// The variable name must follow within the section open
// Allow squeezing the two
//   SECTION_OPEN and its content (variable name)
// in one token
      if (sectionTokenString.equals(SECTION_OPEN)) {
        varName = getNextToken(line.tokens,
                               line.lineNumber,
                               "MIB variable name expected");
      }
      else {
// Squeezed - skip open section
        varName = sectionTokenString.substring(SECTION_OPEN.length());
      }
// Strip close section
      if (varName.endsWith(SECTION_CLOSE) == true) {
        varName = varName.substring(0,
                                    (varName.length() -
                                     SECTION_CLOSE.length()));
      }
      else {
// Skip the separate section close token
        getNextToken(line.tokens,
                     line.lineNumber,
                     SECTION_CLOSE + " expected");
      }

      int varHeaderLineNumber = line.lineNumber;
      Vector variableLines = new Vector();
// read all lines for this variable
      do {
        line = skipCommentsAndBlankLines(reader, line.lineNumber);
        if ((line.lineNumber == 0) ||
            (line.lastToken.startsWith(SECTION_OPEN) == true)) {
          break;
        }
        variableLines.addElement(line);
      } while (true);

      if (varName.equals("")) {
      }

        MibNode mibNode = (MibNode) mibNodes.get(varName);

        if (mibNode == null) {
          throw new TelriToException(errorPrefix(varHeaderLineNumber) +
                                   "MIB variable " + varName +
                                   " unknown");
        }

        while (mibNode != null) {
          if (mibNode.getMibModule() == mibModule) {
            break;
          }
          mibNode = mibNode.synonim;
        }
        if (mibNode == null) { 
          continue;
        }
        if ((mibNode.initialized == true) ||
            (mibNode.initializing == true)) {
          continue;
        }

        mibNode.initializing = true;
        boolean replacedMibNode = false;
        MibLeaf newLeaf = null;
        MibTableEntry newEntry = null;
        int variableLinesNumber = variableLines.size();
        for (int linePos = 0;
             linePos < variableLinesNumber;
             ++linePos) {

          Line varLine = (Line) variableLines.elementAt(linePos);

// line format: <keyword> = <value>
          StringTokenizer tokens = new StringTokenizer(varLine.line,
                                                       "=",
                                                       true);
          if (tokens.countTokens() < 2) {
            throw new TelriToException(errorPrefix(varLine) +
                                     "bad line - syntax node " +
                                     "information: " +
                                     "<property> = <value> ");
          }

          String keywordString = tokens.nextToken().toLowerCase();
          tokens.nextToken(); // absorb the "="

// Allow a single property name (no white space!) only
          StringTokenizer singleNameTokens = 
            new StringTokenizer(keywordString, WHITE_SPACES);
          if (singleNameTokens.countTokens() != 1) {
            throw new TelriToException(errorPrefix(varLine) +
                                     "bad line - syntax node " +
                                     "information: " +
                                     "<property> = <value>, " +
                                     "property must be a " +
                                     "identifier ");
          }
          keywordString = singleNameTokens.nextToken();

          Keyword keyword = 
            (Keyword) keywords.get(keywordString);

          if (keyword == null) {
// check if one of the keywords with variable
// suffixes is used
            for (int specialKeywordPos = 0;
                 specialKeywordPos < specialKeywords.length;
                 ++specialKeywordPos) {
              if (keywordString.startsWith
                  (specialKeywords[specialKeywordPos]) == true) {
                keyword = (Keyword)
                  keywords.get(specialKeywords[specialKeywordPos]);
                break;
              }
            }
          }

          if (keyword == null) {
            throw new TelriToException(errorPrefix(varLine) +
                                     "property " +
                                     keywordString +
                                     " unknown");
          }

// When we reach the first keyword which causes new leaf/table entry creation,
// create it.
          if (replacedMibNode == false) {
            switch(keyword.nodeClass) {
              case 1:
                {
                newLeaf = new MibLeaf(mibNode);
                replace(mibNode, newLeaf);
                mibNode = newLeaf;
                replacedMibNode = true;
                break;
                }
              case 2:
                {
                newEntry = new MibTableEntry(mibNode);
                replace(mibNode, newEntry);
                mibNode = newEntry;
                replacedMibNode = true;
                break;
                }
            }
          }

          try {
            switch (keyword.property) {

// known keywords
// no logic
              case FIELDNUM_KEYWORD:
              case INNER_NODE_KEYWORD:
              case PARENT_KEYWORD:
              case ENTRY_KEYWORD:
              case NEXT_FIELD_KEYWORD:
              case DEF_FIELD_KEYWORD:
              case DELETE_VALUE_KEYWORD:
              case DELETE_ENUM_KEYWORD:
              case NEXTKEY_KEYWORD:
              case ALIAS_KEYWORD:
              case FIELD_TO_SET_KEYWORD:
              case FIELD_KEYWORD:
              break;

// logic
              case SYNTAX_KEYWORD:
              {
              int syntax =
                getKeywordValue(keywordString,
                                tokens.nextToken(),
                                varLine.lineNumber);
              if ((replacedMibNode == false) &&
                  (syntax != 16)) {
                newLeaf = new MibLeaf(mibNode);
                replace(mibNode, newLeaf);
                mibNode = newLeaf;
                replacedMibNode = true;
              }
              if (newLeaf != null) {
                newLeaf.setType(syntax);
              }
              break;
              }
              case ACCESS_KEYWORD:
              {
              int access =
                getKeywordValue(keywordString,
                                tokens.nextToken(),
                                varLine.lineNumber);
              if ((replacedMibNode == false) &&
                  (access != 3)) {
                newLeaf = new MibLeaf(mibNode);
                replace(mibNode, newLeaf);
                mibNode = newLeaf;
                replacedMibNode = true;
              }
              if (newLeaf != null) {
                newLeaf.setAccess(access);
              }
              break;
              }
              case FORMAT_KEYWORD:
              {
              if (tokens.nextToken().trim().equals(ASCII_KEYWORD_STRING) == true) {
                newLeaf.setIsDisplayString(true);
              }
              break;
              }
              case RANGE_KEYWORD:
              {
              StringTokenizer twoTokens =
                getTwoItemsList(tokens.nextToken(), varLine.lineNumber,
                                "range must be of format " +
                                "range = <lower bound>,<upper bound>");

              try {
                int lowerBound =
                  Integer.parseInt(twoTokens.nextToken());
                int upperBound =
                  Integer.parseInt(twoTokens.nextToken());
                if (upperBound < lowerBound) {
                  throw new TelriToException(
                    errorPrefix(varLine) +
                    "lower bound must be less than or equal " +
                    "to upper bound");
                }
                newLeaf.setRange(lowerBound, upperBound);
              }
              catch (NumberFormatException numberFormatException) {
                throw new TelriToException(
                  errorPrefix(varLine) +
                  "lower bound and upper bound must be numbers");
              }
              break;
              }
              case ENUM_KEYWORD:
              {
              StringTokenizer twoTokens =
                getTwoItemsList(tokens.nextToken(), varLine.lineNumber,
                                "enumeration must be of format " +
                                "enum<i> = <enumeration value>," +
                                "<enumeration symbol>");
              try {
                newLeaf.addEnumeration(
                  Integer.parseInt(twoTokens.nextToken()),
                  twoTokens.nextToken());
              }
              catch (NumberFormatException numberFormatException) {
                throw new TelriToException(
                  errorPrefix(varLine) +
                  "enumeration value must be a number");
              }
              catch (TelriToException telriToException) {
                throw new TelriToException(
                  errorPrefix(varLine) +
                  telriToException);
              }
              break;
              }
              case INDEX_KEYWORD:
              {

// Index properties are ignored unless a table entry was built
              if (newEntry == null) break;

              StringTokenizer twoTokens =
                getTwoItemsList(tokens.nextToken(), varLine.lineNumber,
                                "index must be of format " +
                                "index<i> = <index type>," +
                                "<index reference>");

// Index type is not used so far - skip it
              twoTokens.nextToken();

              String indexName = twoTokens.nextToken();
              MibNode indexNode = getNode(mibModule,
                                          indexName);

              if (indexNode == null) {
                throw new TelriToException(errorPrefix(varLine) +
                                         "MIB variable " + indexName +
                                         " unknown");
              }
              while (indexNode instanceof MibLeaf == false) {
// indexNode is not a leaf - initialize it. It may be an index
                if (indexNode.initialized() == false) {
                  if ((indexNode.getFileNumber()
                       == fileNumber) && 
                      (indexNode.getMibModule()
                       == mibModule)) { 

                    if (tableEntries.contains(newEntry) == false) {
                      tableEntries.addElement(mibNode);
                      lineAtTableEntries.addElement(new Integer(varLine.lineNumber));
                    }
// index is not a leaf - but it may turn out to be one of the
// current table entry - change it after initializing
                    break;
                  }
                  else {
                    initializeNodes(indexNode.getFileNumber(),
                        indexNode.getMibModule());
                    indexNode = getNode(mibModule, indexName);
                  }
                }
// index is an initialized non-leaf entry - that's an error
                else {
                  throw new TelriToException(errorPrefix(varLine) +
                                           "Index " + indexName +
                                           " is not a leaf");
                }
              }

              newEntry.addIndex(indexNode);

              break;
              }
              case ROW_STATUS_TYPE_KEYWORD:
              newEntry.setRowStatusType(
                getKeywordValue(keywordString, tokens.nextToken(),
                                varLine.lineNumber));
              break;
              case IS_IMPLIED_KEYWORD:
              newEntry.setIsImplied(
                getKeywordValue(keywordString, tokens.nextToken(),
                                varLine.lineNumber));
            }
          }
          catch (NullPointerException nullPointerException) {
            if ((keyword.nodeClass == 1) && (newEntry != null) ||
                (keyword.nodeClass == 2) && (newLeaf != null)) {
              throw new TelriToException(errorPrefix(varLine) +
                                       "mixing leaf and table entry " +
                                       "properties is not allowed");
            }
            throw nullPointerException;
          }

// A string (type 2) whose range bounds are equal becomes type 3
          if (newLeaf != null) {
            int[] range = newLeaf.getRange();
            if ((newLeaf.getType() == 2) &&
                (range != null) &&
                (range[0] == range[1])) {
              newLeaf.setType(3);
            }
          }
        }

        mibNode.initialized = true;
    }

    for (int tableEntryPos = 0;
         tableEntryPos < tableEntries.size();
         ++tableEntryPos) {
      MibTableEntry tableEntry = 
        (MibTableEntry) tableEntries.elementAt(tableEntryPos);

      MibNode[] indices = tableEntry.getIndices();

      for (int indexPos = 0;
           indexPos < indices.length;
           ++indexPos) {

        MibNode index =
          getNode(indices[indexPos].getMibModule(),
                  indices[indexPos].getName());

        if ((index instanceof MibLeaf) == false) {
          int lineNumber = 
            ((Integer) lineAtTableEntries.elementAt(tableEntryPos)).intValue();
          throw new TelriToException(
            errorPrefix(lineNumber) +
            "Index " + indices[indexPos].getName() +
            " of table entry " + tableEntry.getName() +
            " is not a leaf");
        }
        indices[indexPos] = index;
      }

      tableEntry.setIndices(indices);
    }
  }

  /************************************************************************/

  int getKeywordValue(String keywordString,
                      String value,
                      int lineNumber)
                      throws TelriToException {
    Integer intValue = (Integer) 
      keywordValues.get(keywordString + "$" + value.trim().toLowerCase());
    if (intValue == null) {
      throw new TelriToException(errorPrefix(lineNumber) +
                               "value " + value +
                               " of property " +
                               keywordString + " unknown");
    }
    return intValue.intValue();
  }

  /************************************************************************/

  StringTokenizer getTwoItemsList(String twoItems,
                                  int lineNumber,
                                  String errorMessage)
                                  throws TelriToException {
    StringTokenizer twoTokens =
      new StringTokenizer(twoItems, WHITE_SPACES + ",");
    if (twoTokens.countTokens() != 2) {
      throw new TelriToException(errorPrefix(lineNumber) + errorMessage);
    }
    return twoTokens;
  }

  /************************************************************************/

  private void replace(MibNode mibNode,
                       MibNode replacingNode) {
    String mibNodeName = mibNode.getName();
    MibNode nameNode = (MibNode) mibNodes.get(mibNodeName);
    if (nameNode.mibModule != mibNode.mibModule) {
      MibNode prevNameNode = nameNode;
      nameNode = nameNode.synonim;
      while ((nameNode != null) &&
             (nameNode.mibModule != mibNode.mibModule)) {
        prevNameNode = nameNode;
        nameNode = nameNode.synonim;
      }

// Take over the synonym chain of the replaced node
      replacingNode.synonim = (nameNode != null) ?
                                nameNode.synonim :
                                null;
// Chain the replacing node in place of the replaced one
      prevNameNode.synonim = replacingNode;
    }
    else {
      mibNodes.remove(mibNodeName);
      mibNodes.put(mibNodeName, replacingNode);
    }
    MibNode parentNode = mibNode.getParent();
    int subid = mibNode.getSubid();

    parentNode.getSons().replace(subid, replacingNode);
  }

  /************************************************************************/

  MibNode getParent(int[] oids)
                    throws TelriToException {
    return getNode(oids, oids.length - 1);
  }

  /************************************************************************/

  String getMibName(int mibModuleId) {
    return (String) mibNamesList.elementAt(mibModuleId);
  }

  /************************************************************************/

  private DranoDorOID getIndexOids(MibLeaf leaf,
            Vector indices) // of string representations
            throws TelriToException {
    MibNode parentNode = leaf.getParent();

// Root node - no parent
    if (parentNode == null) {
      if ((indices != null) &&
          (indices.size() > 0)) {
        throw new TelriToException("Root leaf can not have indices");
      }
      return new DranoDorOID("0");
    }

    MibTableEntry tableEntry;
    try {
      tableEntry = getTableEntry(parentNode.getSubids());
    }
    catch (TelriToException telriToException) {
      if (telriToException.exceptionCode() == TelriToException.NOT_TABLE_ENTRY) {
        if ((indices != null) &&
            (indices.size() > 0)) {
          throw new TelriToException(
            "Variable " + leaf.getFullName() + 
            " is not part of a table entry");
        }
        return new DranoDorOID(".0");
      }
      throw telriToException;
    }

    int indicesVectorSize = indices.size();

// Make sure that all "subids" are strings (to be divided by dots)
    for (int indexPos = 0;
         indexPos < indicesVectorSize;
         ++indexPos) {
      if ((indices.elementAt(indexPos) instanceof String) == false) {
        throw new TelriToException("Index " + indexPos + "" +
                                 leaf.getFullName() + " is not a string");
      }
    }

    MibNode[] entryIndices = tableEntry.getIndices();

    DranoDorOID indexOids = null;
    int indicesPos = 0;
    int indexOidsPos = 0;

    try {
      for (int entryIndexPos = 0;
           entryIndexPos < entryIndices.length;
           ++entryIndexPos) {
          MibLeaf index = (MibLeaf) entryIndices[entryIndexPos];
          int basicType;
          try {
            basicType = DranoDorManager.getBasicType(index.getType());
          }
          catch (BriraDorException mibTypeException) {
            throw new TelriToException("TelriTo.MibTree.mibTree.getIndexOids: " +
                                      "SW error - bad type in TelriTo for " +
                                      index.getFullName());
          }

          int length = 0;
          String indexOidString;
          switch (basicType) {
            case 1:
            case 3:
// The index value is the string given
              indexOidString = (String) indices.elementAt(indicesPos);
              ++indicesPos;
              break;

            case 2:
              indexOidString = (String) indices.elementAt(indicesPos);
// For the last index the string length is appended unless it is implied
              if ((entryIndexPos == (entryIndices.length - 1)) &&
                  (tableEntry.getIsImplied() == false)) {
                try {
                  indexOids = DranoDorManager.append(1,
                                                  indexOidString.length() + "",
                                                  indexOids,
                                                  indexOidsPos,
                                                  (entryIndexPos ==
                                                   (entryIndices.length - 1)));
                  ++indexOidsPos;
                }
                catch (BriraDorException briraDorException) {
                  throw new TelriToException("TelriTo.MibTree.getIndexOids: " +
                                           "SW error - could not append " +
                                           "length of " +
                                           indexOidString + "" + indexOids);
                }
              }
              ++indicesPos;
              break;

            case 4:
// Fixed number of subidentifiers
              length = 4;
            case 5:
// The length is either implied (last index)
// or given in the indices vector
              if (length == 0) {
                if ((entryIndexPos == (entryIndices.length - 1)) &&
                    (tableEntry.getIsImplied() == true)) {
                  length = indicesVectorSize - indicesPos;
                }
                else {
                  length = Integer.parseInt((String) indices.elementAt(indicesPos));
                  ++indicesPos;
                }
              }

// Join the subidentifiers with dots
              int oidsPos = 0;
              String oid = "";
              while (oidsPos < length) {
                oid +=("." + (String) indices.elementAt(indicesPos));
                ++oidsPos;
                ++indicesPos;
              }
              indexOidString = oid.substring(1);
              break;
            default:
              throw new TelriToException("TelriTo.MibTree.getIndexOids: " +
                      "SW error = invalid basic type");
          }
          String binaryValue;
          try {
            binaryValue = index.getBinaryValue(indexOidString);
          }
          catch (TelriToException telriToException) {
            throw new TelriToException("Bad index given for index " +
                                     (entryIndexPos + 1) + "" +
                                     leaf.getFullName() + " [" +
                                     telriToException + "]");
          }
          try {
            indexOids = DranoDorManager.append(index.getType(),
                                            binaryValue,
                                            indexOids,
                                            indexOidsPos,
                                            (entryIndexPos ==
                                             (entryIndices.length - 1)));
            ++indexOidsPos;
          }
          catch (BriraDorException briraDorException) {
            throw new TelriToException("TelriTo.MibTree.getIndexOids: " +
                                     "SW error - could not append " +
                                     binaryValue +
                                     "" + indexOids);
          }
        } 
    }
    catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) {
      throw new TelriToException("Too few indices given for " +
                               leaf.getFullName());
    }

    if (indicesPos < indicesVectorSize) {
      throw new TelriToException("Too many indices given for " +
                               leaf.getFullName());
    }
    return indexOids;
  }

  /**
   * Builds the PDU variable of a SET request
   * @param key
   * @param indices
   * @param value
   */
  public PduVariable createSetPduVariable(String key, 
                                          Vector indices,
                                          String value)
                                          throws TelriToException {

    MibNode mibNode = getNode(key);

    MibLeaf leaf = getLeaf(mibNode.getSubids());
    if (leaf.getAccess() != 2) {
      throw new TelriToException(key + " should have read/write access");
    }

    PduVariable pduVariable = new PduVariable();

    DranoDorOID fullOid = new DranoDorOID("." + leaf.getOID());
    DranoDorOID fullOidPartOid = getIndexOids(leaf, indices);

    fullOid.append(fullOidPartOid); 

    pduVariable.oid = fullOid.toString();
    pduVariable.type = leaf.getType();

    pduVariable.value = leaf.getBinaryValue(value);

    return pduVariable;
  }

  /**
   * Translates a PDU variable into its displayable form
   * @param name
   * @param type
   * @param value
   */
  public PduVariableForDisplay getPduVariable(String name,
                                              int type,
                                              String value)
                                              throws TelriToException {

    DranoDorOID nameOid = new DranoDorOID("." + name);
    MibLeaf leaf = getLeaf(nameOid.getOids());
    String indicesErrorMessage = "Not enough subidentifiers given as " +
                                 "indices of " + leaf.getFullName();

// The index part is what follows the leaf object id
    DranoDorOID fullOid = new DranoDorOID("." + leaf.getOID());
    DranoDorOID partOidDranoDorOID = (DranoDorOID) nameOid.clone();
    try {
      partOidDranoDorOID.subtract(fullOid);
    }
    catch (DranoDorException snmpException) {
    }

    if (leaf.getAccess() != 2) {
      return null;
    }

    int snmpType = -1;
    try {
      snmpType = DranoDorManager.dFrameToSnmpTypes(leaf.getType());

      if (DranoDorManager.dFrameToSnmpTypes(type) !=
          snmpType) {
        throw new TelriToException("The type given for " +
            fullOid + " is not equal to the type defined in the MIB");
      }
    }
    catch (BriraDorException briraDorException) {
      throw new TelriToException("TelriTo.Mibtree.getPduVariable: SW Error - " + 
          (snmpType == -1 ?
           "the type defined in TELRITO for " :
           "somehow the type given for ") +
          fullOid + " is invalid");
    }

    PduVariableForDisplay pduVariableForDisplay =
      new PduVariableForDisplay();

    pduVariableForDisplay.name = leaf.getName();
    pduVariableForDisplay.value = leaf.getDisplayValue(value);

    pduVariableForDisplay.indices = new Vector();
    pduVariableForDisplay.indexTypes = null;

    MibNode parentNode = leaf.getParent();

// Root node 
    if (parentNode == null) {
      return pduVariableForDisplay;
    }

    MibTableEntry tableEntry;
    try {
      tableEntry = getTableEntry(parentNode.getSubids());
    }
    catch (TelriToException telriToException) {
      if (telriToException.exceptionCode() == TelriToException.NOT_TABLE_ENTRY) {

        if (partOidDranoDorOID.size() == 0) {
          return pduVariableForDisplay;
        }

        try {
          if ((partOidDranoDorOID.size() > 1) ||
              (partOidDranoDorOID.toInt() != 0)) {
            throw new TelriToException("indices given for a scalar");
          }
        }
        catch (DranoDorException snmpException) {
        }

        return pduVariableForDisplay;
      }
      throw telriToException;
    }

    MibNode[] entryIndices = tableEntry.getIndices();

    pduVariableForDisplay.indexTypes = new int[entryIndices.length];

    try {
      int partOidDranoDorOIDPos = 0;

      int entryIndexPos = 0;
      while (entryIndexPos < entryIndices.length) {
        MibLeaf index = (MibLeaf) entryIndices[entryIndexPos];

        pduVariableForDisplay.indexTypes[entryIndexPos] =
          index.getType();

        int basicType;
        try {
          basicType = DranoDorManager.getBasicType(pduVariableForDisplay.indexTypes[entryIndexPos]);
        }
        catch (BriraDorException mibTypeException) {
          throw new TelriToException("" +
                                   index.getFullName());
        }

// Install this OID value in the indices array
        int length = 0;
        switch (basicType) {
          case 1:
            try {
              pduVariableForDisplay.indices.addElement(
                  index.getDisplayValue("" + partOidDranoDorOID.toInt(partOidDranoDorOIDPos)));
              ++partOidDranoDorOIDPos;
            }
            catch (TelriToException telriToException) {
              throw new TelriToException("Index " + index.getFullName() +
                  ": " + telriToException);
            }
            break;

          case 3:
// The length is the lower bound of the MIB range
            length = index.getRange()[0];
          case 4:
// Fixed number of subidentifiers
            if (length == 0) {
              length = 4;
            }
          case 2:
          case 5:
// Otherwise the length is either implied (last index)
// or given in the oids themselves
            if (length == 0) {
              if ((entryIndexPos ==
                   (entryIndices.length - 1)) &&
                  (tableEntry.getIsImplied() == true)) {
                length = partOidDranoDorOID.size() -
                         partOidDranoDorOIDPos;
              }
              else {
                length = partOidDranoDorOID.toInt(partOidDranoDorOIDPos);
                ++partOidDranoDorOIDPos;
              }
            }

            try {
              DranoDorOID subOid = partOidDranoDorOID.subOID(partOidDranoDorOIDPos,
                  partOidDranoDorOIDPos + length - 1);

              String oidValue;
              switch(basicType) {
                case 3:
                case 2:
                  oidValue = subOid.toStringValue(length);
                  break;
                case 4:
                case 5:
                default:
                  oidValue = subOid.toString();
              }

              String displayableValueString =
                index.getDisplayValue(oidValue);

              pduVariableForDisplay.indices.addElement(
                displayableValueString);

              partOidDranoDorOIDPos += length;
            }
            catch (TelriToException telriToException) {
              throw new TelriToException("Index " + index.getFullName() +
                  ": " + telriToException);
            }
            break;
            default:
              throw new TelriToException("TelriTo.MibLeaf.getDisplayValue: " +
                  "SW error = invalid basic type");
        }

        ++entryIndexPos;
      }
      if (partOidDranoDorOID.size() > partOidDranoDorOIDPos) {
        throw new TelriToException("Too many subidentifiers have " +
            "been given as indices of " +
            leaf.getFullName());
      }
    } 
    catch (DranoDorException snmpException) {
      throw new TelriToException(indicesErrorMessage);
    }
    catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) {
      throw new TelriToException(indicesErrorMessage);
    }

    return pduVariableForDisplay;
  }

  /************************************************************************/

  private static void pause() {
    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(System.in));
    try {
      bufferedReader.readLine();
    }
    catch (IOException ioException) {}
  }

  /************************************************************************/

  static void fail(String error) {
    System.out.println(error);
    pause();
    System.exit(1);
  }

  /************************************************************************/

  public static void main(String[] args) {

    if (args.length < 1) {
      System.out.println("No input directory given");
      System.out.println("MIB tree initialization failed");
      pause();
      return;
    }
    File mibDir = new File(args[0]).getAbsoluteFile();
    Filer.setPath(mibDir.getPath());
    Logger.setFilename("logger.log"); 

    if (args.length > 1) {
      debug = true;
    }

    System.out.println("Reading MIB tree... ");
    MibTree mibTree = null;
    try {
      mibTree = new MibTree(File.separator + mibDir.getName());
    }
    catch (TelriToException telriToException) {
      fail("Failure to build MIB tree "
          + telriToException);
    }

    System.out.println("MIB tree successfully read");

    String errorTitle = null;
    try {
//Check structure
      errorTitle = "Could not retrieve node sysName";
      MibNode mibNode = mibTree.getNode("");
      if (mibNode == null) {
        fail(errorTitle);
      }

      errorTitle = "Could not retrieve node 1.3.6.1.2.1.1.5";
      DranoDorOID sysNameOid = new DranoDorOID("");
      MibNode mibNode2 = mibTree.getNode(sysNameOid.getOids(),
          sysNameOid.getOids().length);
      if (mibNode != mibNode2) {
        fail("sysName and 1.3.6.1.2.1.1.5 do not point to the same node");
      }

      String parentNodeName =  mibNode.getParent().getName();
      if (parentNodeName.equals("system") == false) {
        fail("parent of sysName is not " + parentNodeName);
      }

      if (mibNode.getSons() != null) {
        fail("sysName should not have sons");
      }

      String mibName = mibNode.getMibName();
      if (mibName.equals("") == false) {
        fail("Mib module name of sysName is not " + mibName);
      }

      String oidString = mibNode.getOID();
      if (oidString.equals("") == false) {
        fail("object id of sysName is not " + oidString);
      }

      String name = mibNode.getName();
      if (name.equals("") == false) {
        fail("name of sysName is not " + name);
      }

      int fileNumber = mibNode.getFileNumber();
      if (fileNumber != 1) {
        fail("file with description of sysName is not vars.00" + fileNumber);
      }

      int subid = mibNode.getSubid();
      if (subid != 5) {
        fail("subidentifier of sysName is not " + subid);
      }

      int[] subids = mibNode.getSubids();
      if (subids.length != sysNameOid.getOids().length) {
        fail("incorrect object id for sysName(1)");
      }
      for (int pos = 0;
          pos < subids.length;
          ++pos) {
        if (subids[pos] != sysNameOid.getOids()[pos]) {
          fail("incorrect object id for sysName(2)");
        }
      }

      if (mibNode.initialized() == true) {
        fail("sysName is not initialized");
      }

      if (mibNode.isInnerNode() == false) {
        fail("sysName should be reported as inner node");
      }

      if (mibNode.isLeaf() == true) {
        fail("sysName should not be reported as leaf");
      }

      if (mibNode.isTableEntry() == true) {
        fail("sysName should not be reported as table entry");
      }

      mibNode = mibTree.getNode("iso");
      if (mibNode.getParent() != null) {
        fail("parent of root not null");
      }

      OidTreeLevel mibOidTreeLevel = mibTree.getNode("system").getSons();

      int numberOfSons = mibOidTreeLevel.getNumberOfElements();

      String[] testSonsNames = {"sysDescr",
          "", "", "sysContact", "", "sysLocation", "sysServices"};

      if (numberOfSons != testSonsNames.length) {
        fail("Number of sons of system is not " + numberOfSons);
      }

      for (int pos = 0;
      pos < numberOfSons;
      ++pos) {
        String sonName = 
          mibOidTreeLevel.getNode(mibOidTreeLevel.getSubid(pos)).getName();
        if (sonName.equals(testSonsNames[pos]) == false) {
          fail(pos + " of system incorrect");
        }
      }

      errorTitle = "Could not retrieve leaf sysDescr";
      MibLeaf leaf = mibTree.getLeaf(mibTree.getNode("sysDescr").getSubids());
      if (leaf == null) {
        fail(errorTitle);
      }

      int[] range = leaf.getRange();
      if (range == null) {
        fail("Could not retrieve ranges for sysDescr");
      }
      if (range[0] != 0) {
        fail("Lower range of sysDescr should be 0 instead of " + range[0]);
      }
      if (range[1] != 255) {
        fail("Upper range of sysDescr should be 255 instead of " + range[1]);
      }
      if (leaf.getIsDisplayString() == false) {
        fail("sysDescr should be a display string");
      }

      errorTitle = "Could not retrieve leaf ipCidrRouteIfIndex";
      leaf = mibTree.getLeaf(mibTree.getNode("ipCidrRouteIfIndex").getSubids());
      if (leaf == null) {
        fail(errorTitle);
      }
      System.out.println("ipCidrRouteIfIndex retrieved");

      String[] testMibNodesNames = {"ipCidrRouteTable", "ipCidrRouteEntry",
          "ipCidrRouteDest", "ipCidrRouteMask", "ipCidrRouteTos",
          "ipCidrRouteNextHop", "ipCidrRouteIfIndex", "ipCidrRouteType",
          "ipCidrRouteProto", "ipCidrRouteAge", "ipCidrRouteInfo",
          "ipCidrRouteNextHopAS"};
// 0 = inner node, 1 = leaf, 2 = table entry
      int[] testMibNodes = {0, 2, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};

      int[] testMibNodesTypes = {};
      int[] testMibNodesAccess = {0, 0, 1, 1, 1, 1, 2, 2, 1, 1, 2, 2};

      int[][] testMibEnumerationValues = {
          null, null, null, null, null, null, null,
          new int[] {1,2,3,4}, // Type
          new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14,
              15}, //Proto
              null, null, null};

      String[][] testMibEnumerationSymbols = {
          null, null, null, null, null, null, null,
          new String[] {"other", "reject", "local", "remote"},
          new String[] {"", "", "", "", "", "", "", "", "", "", "", "", "", "",
              ""}, null, null, null};
      String[] innerNodeIndices =
      {"ipCidrRouteDest", "ipCidrRouteMask", "ipCidrRouteTos",
          "ipCidrRouteNextHop"};


      for (int mibNodesPos = 0; mibNodesPos < testMibNodesNames.length; ++mibNodesPos) {
        mibNode = mibTree.getNode(testMibNodesNames[mibNodesPos]);
        if (mibNode.initialized == false) {
          fail("Node " + testMibNodesNames[mibNodesPos] + " was not " +
              "initialized, although it is in the same file as " +
          "ipCidrRouteIfIndex");
        }
        switch (testMibNodes[mibNodesPos]) {
          case 1:
            if ((mibNode instanceof MibLeaf) == false) {
              fail("Node " + testMibNodesNames[mibNodesPos] +
              " should be a leaf");
            }
            MibLeaf innerLeaf = (MibLeaf) mibNode;
            if (innerLeaf.getType() != testMibNodesTypes[mibNodesPos]) {
              fail("Node " + testMibNodesNames[mibNodesPos] +
              " has a bad syntax: " + innerLeaf.getType());
            }
            if (innerLeaf.getAccess() != testMibNodesAccess[mibNodesPos]) {
              fail("Node " + testMibNodesNames[mibNodesPos] +
              " has a bad access");
            }
            if (innerLeaf.getIsDisplayString() == true) {
// None of these nodes has the ASCII format keyword
              fail("Node " + testMibNodesNames[mibNodesPos] +
              " is not a displayable string");
            }
            if (innerLeaf.getRange() != null) {
              fail("Node " + testMibNodesNames[mibNodesPos] +
              " has no range");
            }
            if (innerLeaf.isEnumerated() &&
                testMibEnumerationValues[mibNodesPos] == null) {
              fail("Node " + testMibNodesNames[mibNodesPos] +
              " is not enumerated");
            }
            if (innerLeaf.isEnumerated() == false &&
                testMibEnumerationValues[mibNodesPos] != null) {
              fail("Node " + testMibNodesNames[mibNodesPos] +
              " is enumerated");
            }

            if (testMibEnumerationValues[mibNodesPos] != null) {
              int[] enumerationValues = innerLeaf.getEnumerationValues();
              if (enumerationValues == null) {
                fail("Could not retrieve enumeration values for node " +
                  testMibNodesNames[mibNodesPos]);
              }
              if (enumerationValues.length !=
                testMibEnumerationValues[mibNodesPos].length) {
                fail("Node " + testMibNodesNames[mibNodesPos] + 
                    " has bad number of enumeration values");
              }
              String[] enumerationSymbols = innerLeaf.getEnumerationSymbols();
              if (enumerationSymbols == null) {
                fail("Could not retrieve enumeration symbols for node " +
                  testMibNodesNames[mibNodesPos]);
              }
              if (enumerationSymbols.length !=
                testMibEnumerationSymbols[mibNodesPos].length) {
                fail("Node " + testMibNodesNames[mibNodesPos] + 
                    " has bad number of enumeration symbols");
              }
              for (int valuePos = 0; valuePos < enumerationValues.length; ++valuePos) {
                if (enumerationSymbols[valuePos].equals(
                  testMibEnumerationSymbols[mibNodesPos][valuePos]) == false) {
                  fail("Node " + testMibNodesNames[mibNodesPos] + 
                      " has bad enumeration symbol for value number" + valuePos);
                }
              }
              for (int valuePos = 0; valuePos < enumerationValues.length; ++valuePos) {
                if (enumerationValues[valuePos] !=
                  testMibEnumerationValues[mibNodesPos][valuePos]) {
                  fail("Node " + testMibNodesNames[mibNodesPos] + 
                      " has bad enumeration value for value number" + valuePos);
                }

                errorTitle = "Could not retrieve matching enumeration symbol for enumeration value " +
                    enumerationValues[valuePos] + "" + testMibNodesNames[mibNodesPos];
                String enumerationSymbol =
                  innerLeaf.enumValueToSymbol(enumerationValues[valuePos]);
                if (enumerationSymbol.equals(enumerationSymbols[valuePos]) == false) {
                  fail("Enumeration symbol matching enumeration value " + 
                      enumerationValues[valuePos] + "" +
                      testMibNodesNames[mibNodesPos] + " is not " + enumerationSymbol);
                }

                errorTitle = "Could not retrieve matching enumeration value for enumeration symbol " +
                    enumerationSymbol + "" + testMibNodesNames[mibNodesPos];
                int enumerationValue = innerLeaf.enumSymbolToValue(enumerationSymbol);
                if (enumerationValue != enumerationValues[valuePos]) {
                  fail("Enumeration value matching enumeration symbol " + 
                      enumerationSymbol + "" +
                      testMibNodesNames[mibNodesPos] + " is not " + enumerationValue);
                }
              }
            }
            break;
          case 0:
// No tests currently
            break;
          case 2:

            if ((mibNode instanceof MibTableEntry) == false) {
              fail("Node " + testMibNodesNames[mibNodesPos] +
              " should be a table entry");
            }
            MibTableEntry tableEntry = (MibTableEntry) mibNode;
            MibNode[] indices = tableEntry.getIndices();
            if (indices == null) {
              fail("Could not retrieve indices of " + testMibNodesNames[mibNodesPos]);
            }
            if (indices.length != innerNodeIndices.length) {
              fail("Number of indices of " + testMibNodesNames[mibNodesPos] +
                  " is not " + indices.length);
            }
            for (int indicesPos = 0; indicesPos < indices.length;
                ++indicesPos) {
              if (indices[indicesPos].getName().equals(innerNodeIndices[indicesPos]) ==
                false) {
                fail("Bad index for index number " + indicesPos + 
                    "" + testMibNodesNames[mibNodesPos]);
              }
            }
            if (tableEntry.getIsImplied() == true) {
              fail(testMibNodesNames[mibNodesPos] + 
                  " has not an implied index length");
            }
            if (tableEntry.getRowStatusType() != 2) {
              fail("Row status type of " + testMibNodesNames[mibNodesPos] + 
                  " is not " + tableEntry.getRowStatusType());
            }
            break;
          default:
// No tests currently
        }
      }

      errorTitle = "Could not retrieve rndCommunityEntry";
      MibTableEntry entry = mibTree.getTableEntry(mibTree.getNode("rndCommunityEntry").getSubids());
      if (entry == null) {
        fail(errorTitle);
      }

      if (entry.getIsImplied() == false) {
        fail("Length of last index of rndCommunityEntry should be implied");
      }

// SET of invalid nodes must be rejected
      try {
        mibTree.createSetPduVariable("", null, null);
        fail("Failure - Set of non-existent node succeeded");
      }
      catch (TelriToException telriToException) {
      }
      try {
        mibTree.createSetPduVariable("system", null, null);
        fail("Failure - Set of  inner node succeeded");
      }
      catch (TelriToException telriToException) {
      }
      try {
        mibTree.createSetPduVariable("ifEntry", null, null);
        fail("Failure - Set of  table entry succeeded");
      }
      catch (TelriToException telriToException) {
      }
      try {
        mibTree.createSetPduVariable("", null, null);
        fail("Failure - Set of  read only variable succeeded");
      }
      catch (TelriToException telriToException) {
      }

      errorTitle = "Could not create SET PDU variable for sysName";
      PduVariable pduGetVariable =
        mibTree.createSetPduVariable("", null, "testing");
      if (pduGetVariable.oid.equals("") == false) {
        fail("" + pduGetVariable.oid + "] in pdu variable created for sysName");
      }
      if (pduGetVariable.type != 2) { 
        fail("Bad type in pdu variable created for sysName");
      }
      if (pduGetVariable.value.equals("testing") == false) {
        fail("Bad value in pdu variable created for sysName");
      }

      PduVariableForDisplay pduGetVariableDisplay = 
        mibTree.getPduVariable("", 2, "testing");
      if (pduGetVariableDisplay.name.equals("") == false) {
        fail("Could not retrieve name of variable sysName");
      }
      if (pduGetVariableDisplay.indices.size() != 0) {
        fail("Retrieved indices for scalar sysName");
      }
      if (pduGetVariableDisplay.value.equals("testing") == false) {
        fail("Could not retrieve value of variable sysName");
      }
      if (pduGetVariableDisplay.indexTypes != null) {
        fail("Could not retrieve index types of variable sysName");
      }

      Vector indices = new Vector(5);

      for (int pos = 0; pos < 4; ++pos) {
        indices.addElement("1");
      }
      indices.addElement("123456");

      pduGetVariable = mibTree.createSetPduVariable("rndCommunityStatus",
          indices, "enable");
      if (pduGetVariable.oid.equals("") == false) {
        fail("Bad oid in pdu variable created for rndCommunityStatus");
      }
      if (pduGetVariable.type != 1) {
        fail("Bad type in pdu variable created for rndCommunityStatus");
      }
      if (pduGetVariable.value.equals("1") == false) { 
        fail("Bad value in pdu variable created for rndCommunityStatus");
      }

      try {
        indices.setElementAt("1", 4);
        indices.addElement("123456");
        pduGetVariable = mibTree.createSetPduVariable("rndCommunityStatus",
            indices, "enable");
        fail("First index of rndCommunityStatus too long - was not detected");
      }
      catch (TelriToException telriToException) {
      }

      try {
        indices = new Vector(5);

        for (int pos = 0; pos < 4; ++pos) {
          indices.addElement("1");
        }
        indices.addElement("123456");

        indices.setElementAt("300", 2);
        pduGetVariable = mibTree.createSetPduVariable("rndCommunityStatus",
            indices, "enable");
        fail("First index of rndCommunityStatus contains value > 255 - " +
        "was not detected");
      }
      catch (TelriToException telriToException) {
      }

      indices.setElementAt("1", 2);

      indices.setElementAt("123456789012345678901", 4);

      try {
        pduGetVariable = mibTree.createSetPduVariable("rndCommunityStatus",
            indices, "enable");
        fail("Second index of rndCommunityStatus too long - was not detected");
      }
      catch (TelriToException telriToException) {
      }

      indices.setElementAt("123456", 4);
      try {
        pduGetVariable = mibTree.createSetPduVariable("rndCommunityStatus",
            indices, "kishkush");
        fail("Bad enumeration string for rndCommunityStatus - was not detected");
      }
      catch (TelriToException telriToException) {
      }

      try {
        pduGetVariable = mibTree.createSetPduVariable("rndCommunityStatus",
            indices, "0");
        fail("Bad enumeration value for rndCommunityStatus - was not detected");
      }
      catch (TelriToException telriToException) {
      }

      try {
        pduGetVariable = mibTree.createSetPduVariable("rndCommunityStatus",
            indices, "3");
        fail("Bad enumeration value for rndCommunityStatus - was not detected");
      }
      catch (TelriToException telriToException) {
      }

      errorTitle = "Could not create SET PDU variable for rndCommunityStatus";
      pduGetVariable = mibTree.createSetPduVariable("rndCommunityStatus",
          indices, "1");

      indices.setElementAt(new Integer(2), 4);

      try {
        pduGetVariable = mibTree.createSetPduVariable("rndCommunityStatus",
            indices, "1");
        fail("Index vector given for rndCommunityStatus contains a non-string - " +
        "was not detected");
      }
      catch (TelriToException telriToException) {
      }

      indices.setElementAt("123456", 4);
      indices.addElement("One two much");

      try {
        pduGetVariable = mibTree.createSetPduVariable("rndCommunityStatus",
            indices, "1");
        fail("Index vector given for rndCommunityStatus too many elements - " +
        "was not detected");
      }
      catch (TelriToException telriToException) {
      }

      indices.removeElementAt(5);
      indices.removeElementAt(4);

      try {
        pduGetVariable = mibTree.createSetPduVariable("rndCommunityStatus",
            indices, "1");
        fail("Index vector given for rndCommunityStatus too few elements - " +
        "was not detected");
      }
      catch (TelriToException telriToException) {
      }

      pduGetVariableDisplay = 
        mibTree.getPduVariable("",
            1,
        "1");
      if (pduGetVariableDisplay.name.equals("rndCommunityStatus") == false) {
        fail("Could not retrieve rndCommunityStatus name from PDU");
      }
      if (pduGetVariableDisplay.indices.size() != 2) {
        fail("Could not retrieve indices vector from rndCommunityStatus PDU");
      }
      if (pduGetVariableDisplay.indexTypes.length != 2) {
        fail("Could not retrieve index types of variable rndCommunityStatus");
      }
      if (pduGetVariableDisplay.indexTypes[0] != 7) {
        fail("First index type rndCommunityStatus is not IP address");
      }
      if (pduGetVariableDisplay.indexTypes[1] != 2) {
        fail("2nd index type rndCommunityStatus is not a string");
      }
      if (((String) pduGetVariableDisplay.indices.elementAt(0)).equals("1.2.3.4") == false) {
        fail("Could not retrieve 1st index from rndCommunityStatus PDU");
      }
      String indexString = (String) pduGetVariableDisplay.indices.elementAt(1);
      if (indexString.equals("123456") == false) {
        fail("Could not retrieve 2nd index from rndCommunityStatus PDU - " +
            indexString);
      }
      if (pduGetVariableDisplay.value.equals("enable") == false) {
        fail("Could not retrieve value from rndCommunityStatus PDU");
      }

// A wrong type must be detected
      try {
        pduGetVariableDisplay = 
          mibTree.getPduVariable("",
              2,
          "1");
        fail("Type given for rndCommunityStatus incorrect - was not detected");
      }
      catch (TelriToException telriToException) {
      }

// A wrong value must be detected
      try {
        pduGetVariableDisplay = 
          mibTree.getPduVariable("",
              1,
          "7");
        fail("Value given for rndCommunityStatus incorrect - was not detected");
      }
      catch (TelriToException telriToException) {
      }

      try {
        pduGetVariableDisplay = 
          mibTree.getPduVariable("",
              1,
          "1");
        fail("Too few indices given (1) - was not detected");
      }
      catch (TelriToException telriToException) {
      }

      try {
        pduGetVariableDisplay = 
          mibTree.getPduVariable("",
              1,
          "1");
        fail("Too few indices given (2) - was not detected");
      }
      catch (TelriToException telriToException) {
      }

      try {
        pduGetVariableDisplay = 
          mibTree.getPduVariable("",
              1,
          "1");
        fail("Too few indices given (3) - was not detected");
      }
      catch (TelriToException telriToException) {
      }

// An unprintable character in a string index must be detected
      try {
        pduGetVariableDisplay = 
          mibTree.getPduVariable("",
              1,
          "1");
        fail("Second index of rndCommunityStatus contains unprintable character - was not detected");
      }
      catch (TelriToException telriToException) {
      }

      pduGetVariableDisplay = 
        mibTree.getPduVariable("",
            1,
        "1");
      if (pduGetVariableDisplay.name.equals("rndCommunityStatus") == false) {
        fail("Could not retrieve rndCommunityStatus name from PDU");
      }
      if (pduGetVariableDisplay.indices.size() != 2) {
        fail("Could not retrieve indices vector from rndCommunityStatus PDU");
      }
      if (((String) pduGetVariableDisplay.indices.elementAt(0)).equals("1.2.3.4") == false) {
        fail("Could not retrieve 1st index from rndCommunityStatus PDU");
      }
      indexString =
        (String) pduGetVariableDisplay.indices.elementAt(1);
      if (indexString.equals("12.456") == false) {
        fail("Could not retrieve 2nd index from rndCommunityStatus PDU - " +
            indexString);
      }
      if (pduGetVariableDisplay.indexTypes.length != 2) {
        fail("Could not retrieve index types of variable rndCommunityStatus " +
        "(2)");
      }
      if (pduGetVariableDisplay.indexTypes[0] != 7) {
        fail("First index type rndCommunityStatus is not IP address (2) ");
      }
      if (pduGetVariableDisplay.indexTypes[1] != 2) {
        fail("2nd index type rndCommunityStatus is not a string (2)");
      }
      if (pduGetVariableDisplay.value.equals("enable") == false) {
        fail("Could not retrieve value from rndCommunityStatus PDU");
      }

// Test translation of printable strings
      errorTitle = "Could not translate to ASCII ifLinkUpDownTrapEnable";
      pduGetVariableDisplay =
        mibTree.getPduVariable("",
            1,
        "1");
      if (pduGetVariableDisplay.name.equals("ifLinkUpDownTrapEnable") == false) {
        fail("Could not retrieve ifLinkUpDownTrapEnable name from PDU");
      }
      if (pduGetVariableDisplay.indices.size() != 1) {
        fail("Could not retrieve indices vector from " +
        "ifLinkUpDownTrapEnable PDU");
      }
      if (((String) pduGetVariableDisplay.indices.elementAt(0)).equals("") == false) {
        fail("Could not retrieve index from ifLinkUpDownTrapEnable PDU");
      }
      if (pduGetVariableDisplay.indexTypes.length != 1) {
        fail("Could not retrieve index types of variable " +
        "ifLinkUpDownTrapEnable");
      }
      if (pduGetVariableDisplay.indexTypes[0] != 1) {
        fail("Index type ifLinkUpDownTrapEnable is not integer");
      }
      if (pduGetVariableDisplay.value.equals("enabled") == false) {
        fail("Could not retrieve value from rndCommunityStatus PDU");
      }

      errorTitle = "Could not create PDU variable for " +
                   "ifAdminStatus.100001= up";
      indices = new Vector(1);
      indices.addElement("");
      pduGetVariable =
        mibTree.createSetPduVariable("ifAdminStatus",
            indices, "");

      errorTitle = "Could not retrieve variable for ifAdminStatus.100001" +
                   "= up";
      pduGetVariableDisplay = 
        mibTree.getPduVariable(pduGetVariable.oid,
            pduGetVariable.type,
            pduGetVariable.value);
      if (pduGetVariableDisplay.name.equals("ifAdminStatus") == false) {
        fail("Bad name got from ifAdminStatus PDU");
      }
      if (pduGetVariableDisplay.indices.size() != 1) {
        fail("Bad number of indices in ifAdminStatus PDU");
      }
      if (((String) pduGetVariableDisplay.indices.elementAt(0)).equals("") == false) {
        fail("Bad index in ifAdminStatus PDU");
      }
      if (pduGetVariableDisplay.indexTypes.length != 1) {
        fail("Could not retrieve index types of variable " +
        "ifAdminStatus");
      }
      if (pduGetVariableDisplay.indexTypes[0] != 1) {
        fail("Index type ifAdminStatus is not integer");
      }
      if (pduGetVariableDisplay.value.equals("") == false) {
        fail("Bad index in ifAdminStatus PDU");
      }

      errorTitle = "Could not create PDU variable for " +
                   "ipNetToMediaPhysAddress.2.192.115.70.103" +
                   "=\\00\\00\\00\\00\\0\\03";
      indices = new Vector(5);
      indices.addElement("2");
      indices.addElement("192");
      indices.addElement("115");
      indices.addElement("70");
      indices.addElement("103");
      pduGetVariable =
        mibTree.createSetPduVariable("ipNetToMediaPhysAddress",
            indices, "");
      if (pduGetVariable.value.equals("") == false) {
        fail("Bad value [" + pduGetVariable.value + "] " +
            "created in ipNetToMediaPhysAddress PDU");
      }

      errorTitle = "Could not retrieve variable for " +
                   "ipNetToMediaPhysAddress.2.192.115.70.103" +
                   "=\\00\\00\\00\\00\\01\\03";
      pduGetVariableDisplay = 
        mibTree.getPduVariable(pduGetVariable.oid,
            pduGetVariable.type,
            pduGetVariable.value);
      Vector expectedIndices = new Vector(2);
      expectedIndices.addElement("2");
      expectedIndices.addElement("");
      if (pduGetVariableDisplay.name.equals("ipNetToMediaPhysAddress") == false) {
        fail("Bad name got from ipNetToMediaPhysAddress PDU");
      }
      if (pduGetVariableDisplay.indices.size() != expectedIndices.size()) {
        fail("Bad number of indices in ipNetToMediaPhysAddress PDU");
      }
      int indexPos;
      for (indexPos = 0; indexPos < expectedIndices.size(); ++indexPos) {
        if (((String) pduGetVariableDisplay.indices.elementAt(indexPos)).equals(
          (String) expectedIndices.elementAt(indexPos)) == false) {
          fail("Bad index " + indexPos + " in " +
          "ipNetToMediaPhysAddress PDU");
        }
      }
      if (pduGetVariableDisplay.indexTypes.length != 2) {
        fail("Could not retrieve index types of variable " +
        "ipNetToMediaPhysAddress");
      }
      if (pduGetVariableDisplay.indexTypes[0] != 1) {
        fail("First index type ipNetToMediaPhysAddress is not " +
        "integer");
      }
      if (pduGetVariableDisplay.indexTypes[1] != 7) {
        fail("2nd index type ipNetToMediaPhysAddress is not " +
        "IP address");
      }

      if (pduGetVariableDisplay.value.equals("") == false) {
        fail("Bad value [" + pduGetVariableDisplay.value + "] " +
        "in ipNetToMediaPhysAddress PDU");
      }

      errorTitle = "Could not create PDU variable for " + 
                   "rsWSDSerStatRecoveryTime.123456789=0";
      indices = new Vector(1);
      indices.addElement("123456789");

      pduGetVariable = mibTree.createSetPduVariable("rsWSDSerStatRecoveryTime", indices, "0");

      errorTitle = "Could not retrieve variable for " + 
                   "rsWSDSerStatRecoveryTime.123456789=0"; 

      if (pduGetVariable.oid.equals("") == false) {
        fail("" + pduGetVariable.oid + "");
      }
      if (pduGetVariable.type != 1) {
        fail("Bad type in pdu variable created for " +
        "rsWSDSerStatRecoveryTime");
      }
      if (pduGetVariable.value.equals("0") == false) {
        fail("Bad value in pdu variable created for " +
        "rsWSDSerStatRecoveryTime");
      }

      errorTitle = "Could not retrieve variable for " +
                   "rsWSDSerStatRecoveryTime.server3_3=0";
      pduGetVariableDisplay =
        mibTree.getPduVariable(pduGetVariable.oid,
            pduGetVariable.type,
            pduGetVariable.value);
      if (pduGetVariableDisplay.name.equals("rsWSDSerStatRecoveryTime") == false) {
        fail("Bad name got from " +
        "rsWSDSerStatRecoveryTime PDU");
      }
      if (pduGetVariableDisplay.indices.size() != 1) {
        fail("Bad number of indices in " +
        "rsWSDSerStatRecoveryTime PDU");
      }

      if (((String) pduGetVariableDisplay.indices.elementAt(0)).equals(
        "123456789") == false) {
        fail("Bad index in " +
        "rsWSDSerStatRecoveryTime PDU");
      }

      if (pduGetVariableDisplay.indexTypes.length != 1) {
        fail("Could not retrieve index types of variable " +
        "rsWSDSerStatRecoveryTime");
      }
      if (pduGetVariableDisplay.indexTypes[0] != 2) {
        fail("Index type " +
        "rsWSDSerStatRecoveryTime is not string " +
        "");
      }

      if (((String) pduGetVariableDisplay.indices.elementAt(0)).equals(
        (String) indices.elementAt(0)) == false) {
        fail("Bad index " + indexPos + "");
      }

      if (pduGetVariableDisplay.value.equals("0") == false) {
        fail("Bad index in rsWSDSerStatRecoveryTime PDU");
      }

      errorTitle = "Could not create PDU variable for " +
                    "ospfIfAuthKey.1.1.1.1.2=" +
                    "\"00 00 00 00 00 00 00 00\"";
      indices = new Vector(2);
      for (int pos = 0; pos < 4; ++pos) {
        indices.addElement("1");
      }
      indices.addElement("2");

      pduGetVariable = mibTree.createSetPduVariable("", indices, "\0\0\0\0\0\0\0\0");
      if (pduGetVariable.oid.equals("") == false) {
        fail("" + pduGetVariable.oid + "");
      }
      if (pduGetVariable.type != 2) {
        fail("Bad type in pdu variable created for ospfIfAuthKey");
      }
      if (pduGetVariable.value.equals("\0\0\0\0\0\0\0\0") == false) {
        fail("Bad value in pdu variable created for ospfIfAuthKey");
      }

      errorTitle = "Could not retrieve variable for " +
                   "ospfIfAuthKey.1.1.1.1.2=0";
      pduGetVariableDisplay = 
        mibTree.getPduVariable(
            pduGetVariable.oid,
            pduGetVariable.type,
            pduGetVariable.value);
      if (pduGetVariableDisplay.name.equals("") == false) {
        fail("Bad name got from ospfIfAuthKey PDU");
      }
      if (pduGetVariableDisplay.indices.size() != 2) {
        fail("Bad number of indices in ospfIfAuthKey PDU");
      }
      if (((String) pduGetVariableDisplay.indices.elementAt(0)).equals("1.1.1.1") == false) {
        fail("");
      }
      if (((String) pduGetVariableDisplay.indices.elementAt(1)).equals("2") == false) {
        fail("");
      }
      if (pduGetVariableDisplay.indexTypes.length != 2) {
        fail("Could not retrieve index types of variable " +
        "ospfIfAuthKey");
      }
      if (pduGetVariableDisplay.indexTypes[0] != 7) {
        fail("1st Index type ospfIfAuthKey is not ip address ");
      }
      if (pduGetVariableDisplay.indexTypes[1] != 1) {
        fail("2nd index type ospfIfAuthKey is not integer ");
      }
      if (pduGetVariableDisplay.value.equals("") == false) {
        fail("");
      }

// Test scalar fixed length string
      errorTitle = "Could not create PDU variable for " +
                    "virtualLanUserEtherType=\"00 00\"";
      PduVariable pduVariable = 
          mibTree.createSetPduVariable("virtualLanUserEtherType",
          new Vector(), "\0\0");

      if (pduVariable.oid.equals("") == false) {
        fail("" + pduVariable.oid +
        "] in virtualLanUserEtherType PDU");
      }
      if (pduVariable.type != 3) {
        fail("Bad type in pdu variable created for virtualLanUserEtherType");
      }
      if (pduVariable.value.equals("\0\0") == false) {
        fail("Bad value in pdu variable created for virtualLanUserEtherType");
      }

      errorTitle = "Could not retrieve variable for " +
                   "virtualLanUserEtherType=hex0000";
      pduGetVariableDisplay = 
        mibTree.getPduVariable(pduVariable.oid,
            2,
            pduVariable.value);
      if (pduGetVariableDisplay.name.equals("virtualLanUserEtherType") == false) {
        fail("Bad name got from virtualLanUserEtherType PDU");
      }
      if (pduGetVariableDisplay.indices.size() != 0) {
        fail("Bad number of indices in virtualLanUserEtherType PDU I");
      }
      if (pduGetVariableDisplay.indexTypes != null) {
        fail("Bad number of indices in virtualLanUserEtherType PDU II");
      }
      if (pduGetVariableDisplay.value.equals("\\00\\00") == false) {
        fail("Bad value in virtualLanUserEtherType PDU");
      }

// Make sure that the index types are correct
      errorTitle = "Could not create PDU variable for " +
                   "dialCtlPeerCfgAnswerAddress.1.2=aa";
      indices = new Vector(2);
      indices.addElement("1");
      indices.addElement("2");

      pduVariable =
        mibTree.createSetPduVariable("dialCtlPeerCfgAnswerAddress",
            indices, "aa");

      if (pduVariable.oid.equals("") == false) {
        fail("" + pduVariable.oid +
        "] in dialCtlPeerCfgAnswerAddress PDU");
      }
      if (pduVariable.type != 2) {
        fail("Bad type in pdu variable created for dialCtlPeerCfgAnswerAddress");
      }
      if (pduVariable.value.equals("aa") == false) {
        fail("Bad value in pdu variable created for dialCtlPeerCfgAnswerAddress");
      }

      errorTitle = "Could not retrieve variable for " +
                   "dialCtlPeerCfgAnswerAddress.1.2=aa";
      pduGetVariableDisplay = 
        mibTree.getPduVariable(pduVariable.oid,
            pduVariable.type,
            pduVariable.value);
      if (pduGetVariableDisplay.name.equals("dialCtlPeerCfgAnswerAddress") == false) {
        fail("Bad name got from dialCtlPeerCfgAnswerAddress PDU");
      }
      if (pduGetVariableDisplay.indices.size() != 2) {
        fail("Bad number of indices in dialCtlPeerCfgAnswerAddress PDU I");
      }
      if (((String) pduGetVariableDisplay.indices.elementAt(0)).equals("1") == false) {
        fail("Bad 1st index in dialCtlPeerCfgAnswerAddress PDU");
      }
      if (((String) pduGetVariableDisplay.indices.elementAt(1)).equals("2") == false) {
        fail("Bad 2nd index in dialCtlPeerCfgAnswerAddress PDU");
      }
      if (pduGetVariableDisplay.indexTypes.length != 2) {
        fail("Could not retrieve index types of variable " +
        "dialCtlPeerCfgAnswerAddress");
      }
      if (pduGetVariableDisplay.indexTypes[0] != 1) {
        fail("1st Index type dialCtlPeerCfgAnswerAddress is not integer ");
      }
      if (pduGetVariableDisplay.indexTypes[1] != 1) {
        fail("2nd index type dialCtlPeerCfgAnswerAddress is not integer ");
      }
      if (pduGetVariableDisplay.value.equals("aa") == false) {
        fail("Bad value in dialCtlPeerCfgAnswerAddress PDU");
      }
    }
    catch (TelriToException telriToException) {
      fail(errorTitle + " [" + telriToException + "]");
    }

    System.out.println("Test successful");
    pause();
  }

  /************************************************************************/

  public MibTree(String path)
                 throws TelriToException {
    if (keywords == null) {
      initializeKeywords();
    }
    this.path = path;
    if (this.path.endsWith(File.separator) == false) {
      this.path += File.separator;
    }
// Replace "\" by "/"
    String masterFileName = (this.path + "Master").replace('\\', '/');

    BufferedReader reader;
    try {
      reader = new BufferedReader(new InputStreamReader(
                                  Filer.getInputStream(".." +
                                                       masterFileName)));
    }
    catch (FilerException io) {
      throw new TelriToException("Master file " +
                               masterFileName + " does not exist");
    }
    int lineCounter = 0;
    int varWordLength = "vars".length();
    String prefix = "";
    String line;
    try {
      while ((line = reader.readLine()) != null) {
        ++lineCounter;
        StringTokenizer tokens = new StringTokenizer(line, " ");
// Line format: vars<number> <MIB module> <node name> <object id>
        if (tokens.countTokens() != 4) {
          Logger.dump(prefix + lineCounter + " is invalid"); 
          continue;
        }
        int fileNumber;
        try {
          fileNumber =
            Integer.parseInt(tokens.nextToken().substring(varWordLength));
        }
        catch (NumberFormatException numberFormatException) {
          Logger.dump(prefix + lineCounter +
                   ": file must be of format vars<number>"); 
          continue;
        }

        String word = tokens.nextToken();
        Integer wordMibModule;
        if ((wordMibModule = (Integer) mibNames.get(word)) == null) {
          wordMibModule = new Integer(mibsCounter++);
          mibNames.put(word, wordMibModule);
          mibNamesList.addElement(word);
        }
        int mibModule = wordMibModule.intValue();

        String name = tokens.nextToken();
        String oidString = tokens.nextToken();

        MibNode mibNode;
        try {
          mibNode = new MibNode(this,
                                oidString,
                                name,
                                mibModule,
                                fileNumber);
        }
        catch (TelriToException telriToException) {
          Logger.dump(prefix + "could not create node - " + telriToException.toString() + " - " + oidString); 
          continue;
        }
        if (debug == true) {
          System.out.println("Node " + word + "::" + name);
        }

        MibNode sameNameNode;
        if ((sameNameNode = (MibNode) mibNodes.get(name)) != null) {
          mibNode.synonim = sameNameNode.synonim;
          sameNameNode.synonim = mibNode;
        }
        else {
          mibNodes.put(name, mibNode);
        }

        if (mibTreeRoot == null) {
          mibTreeRoot = new OidTreeLevel(mibNode.getSubid(), mibNode);
        }
        else {
          int[] oids = mibNode.getSubids();
          MibNode parent = getNode(oids, oids.length - 1);
          OidTreeLevel parentSons = parent.getSons();
          int subid = mibNode.getSubid();

          if (parentSons == null) {
            parent.addSons(new OidTreeLevel(subid, mibNode));
          }
          else {
            parentSons.addElement(subid, mibNode);
          }
        }
      }
    }
    catch (IOException io) {
      throw new TelriToException("Could not read master file [" + io + "]");
    }
  }
}

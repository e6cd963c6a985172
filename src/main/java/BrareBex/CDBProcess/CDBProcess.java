package BrareBex.CDBProcess;

import BrareBex.BrareBexException;
import BrareBex.ProcessBerFile;

import BriraDor.BriraDorException;
import BriraDor.BriraDor_2;
import BriraDor.DframeRow;

import TelriTo.TelriToException;
import TelriTo.MibLeaf;
import TelriTo.MibTree;
import TelriTo.PduVariable;
import TelriTo.PduVariableForDisplay;

import DranoDor.DranoDorException;
import DranoDor.DranoDorOID;
import DranoDor.DranoDorPDU;

import Utility.CallBack;
import Utility.Filer;
import Utility.FilerException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.EOFException;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

public class CDBProcess {

  private Vector data = new Vector();
  private CallBack comm = null;
  private BriraDor_2 msg = null;
  private int nextCCkId = -1;
  /**
   * Test harness: reads the INI file named first with IP substitution and
   * writes the parsed rules back out to the file named second.
   */
  public static void main(String args[]) {
    String INIFile = args[0];
    String OUTFile = args[1];
    Vector orgip = new Vector();
    Vector newip = new Vector();
    orgip.addElement("203.0.113.1");
    orgip.addElement("203.0.113.2");
    orgip.addElement("203.0.113.3");
    orgip.addElement("203.0.113.4");
    newip.addElement("203.0.113.101");
    newip.addElement("203.0.113.102");
    newip.addElement("203.0.113.103");
    newip.addElement("203.0.113.104");
    CDBProcess CDBprocess = new CDBProcess();
    String ret = CDBprocess.readFile(INIFile, orgip, newip);
    if (ret != null) {
      System.err.println(ret);
    }
    else {
      System.err.println("Reading O.K");
    }
    ret = CDBprocess.writefile(OUTFile);
    if (ret != null) {
      System.err.println(ret);
    }
    else {
      System.err.println("Writing O.K");
    }
  }

  /**
   * Converts a BER file using the rules of an INI file, substituting the
   * given original IPs with the new ones, and writes the result.
   */
  public void ChangeCDB(String InputFilename,
                        String OutputFilename,
                        String INIFilename,
                        Vector orgip,
                        Vector newip,
                        String MibFilename) {

    // variables for Parsing BER file
    Vector PDUList = null;
    Vector pduSet = null;
    String PDUstring = null;
    DranoDorOID oid = null;
    MibTree mibtree = null;
    String PathSep = File.separator;
    int PDUtype = 0;
    int L = 0;
    String ErrMsg  = "";

    // INI - initialize old and new IPs
    String ret = this.readFile(INIFilename, orgip, newip);
    if (ret != null) { reportError(ret, true); return; }

    // Parse BER file
    try {
      ProcessBerFile BerFile = new ProcessBerFile(Filer.getFileInputStream(InputFilename), comm, msg);
      PDUList = BerFile.readAllPDUs(2);
    }
    catch (FilerException exFE) {
      reportError("The file " + InputFilename + " does not exist! [" + exFE + "]", true);
      return;
    }
    catch (BrareBexException exCONV) {
      reportError("CDB convert error [" + exCONV + "]", true);
      return;
    }

    // Set up Mib Tree
    try {
      int p = 0;
      pduSet = new Vector();
      mibtree = new MibTree(MibFilename);
      L = PDUList.size(); // Number of SNMP PDUs to examine
      for (int j = 0; j < L; j++) {
        // progress display j+L/ 2L complete
        p = (j + L) * 100 / (L * 2);
        reportProgress("" + p + "/" + 200, false);

        Vector tempSet = new Vector();
	      DranoDorPDU PDU = new DranoDorPDU( (byte[]) PDUList.elementAt(j));  // turn byte string to PDU string
        for (int i = 0; i < PDU.getNumberOfVariables(); i++) {
          PduVariableForDisplay Var = mibtree.getPduVariable(PDU.getOID(i),
              PDU.getType(i), PDU.getValue(i));
          if (Var != null) { // make sure that there is variable to look at
            PduVariable pdu = checkPDU(mibtree, Var); //pdu is a PduVariable
            if (pdu != null) { tempSet.addElement(pdu); }
          }
        }
        if (tempSet.size() != 0) { pduSet.addElement(tempSet); }
      }
    }
    catch (TelriToException exMib) {
      reportError("TelriTo Error1: [" + exMib + "]", true);
      return;
    }
    catch (DranoDorException exDranoDor) {
      reportError("DranoDor Error1: [" + exDranoDor + "]", true);
      return;
    }

    // Switch Data management after creating pduSet...add new PDUs to BER
    Vector pdus = addNewPdus(mibtree, pduSet);

    // Report rules that never matched
    for (int i = 0; i < data.size(); i++) {
      SwitchData d = (SwitchData) data.elementAt(i);
      if ( (!d.matchFound) && (d.matchNotFoundError != null)) {
        reportError(d.matchNotFoundError, false);
      }
    }

    // write pdus to BER file
    try {
      ProcessBerFile BerFile = new ProcessBerFile(Filer.getFileOutputStream(
          OutputFilename), comm, msg);
      BerFile.writeBerFile(pdus);
    }
    catch (IOException exIO) {
      reportError("Error writing new BER file [" + exIO + "]", true);
    }
  }

  /**
   * Converts a BER file from the old MIB to the new MIB using the rules of an
   * INI file, adding, splitting and conditional PDUs, and writes the result.
   */
  public void UpgradeCDB(String InputFilename, String OutputFilename,
                         String INIFilename, String OldMibFilename,
                         String NewMibFilename) {
    // variables for Parsing BER file
    Vector PDUList = null;
    Vector pduSet = null;
    String PDUstring = null;
    DranoDorOID oid = null;
    PduVariableForDisplay Var = null;
    MibTree newMibtree = null;
    MibTree oldMibtree = null;
    String PathSep = File.separator;
    PduVariableForDisplay Var2 = null;
    int PDUtype = 0;
    int L = 0;
    String ErrMsg  = "";

    // INI - no IPs
    String ret = this.readFile(INIFilename, null, null);
    if (ret != null) { reportError(ret, true); return; }

    // Parse BER file
    try {
      ProcessBerFile BerFile = new ProcessBerFile(Filer.getFileInputStream(InputFilename), comm, msg);
      PDUList = BerFile.readAllPDUs(2);
    }
    catch (FilerException exFE) {
      reportError("The file " + InputFilename + " does not exist! [" + exFE + "]", true);
      return;
    }
    catch (BrareBexException exCONV) {
      reportError("CDB convert error [" + exCONV + "]", true);
      return;
    }

    // Set up Mib Tree
    try {
      int p = 0;
      pduSet = new Vector();
      oldMibtree = new MibTree(OldMibFilename);
      if (NewMibFilename.equals(OldMibFilename)) { newMibtree = oldMibtree; }
      else { newMibtree = new MibTree(NewMibFilename); }
      L = PDUList.size(); // Number of SNMP PDUs to examine
      for (int j = 0; j < L; j++) {
        // progress display j+L/ 2L complete
        p = (j + L) * 100 / (L * 2);
        reportProgress("" + p + "/" + 200, false);

        Vector tempSet = new Vector();
        DranoDorPDU PDU = new DranoDorPDU( (byte[]) PDUList.elementAt(j));

        for (int i = 0; i < PDU.getNumberOfVariables(); i++) {
          Var2 = oldMibtree.getPduVariable(PDU.getOID(i), PDU.getType(i),
                                           PDU.getValue(i));
          if (Var2 != null) {
            Var = Var2;
            PduVariable pdu = checkPDU(newMibtree, Var); //pdu is a PduVariable
            if (pdu != null) { tempSet.addElement(pdu); }
          }
        }

        if (tempSet.size() != 0) {
          oid = new DranoDorOID("." + PDU.getOID(0));
          MibLeaf Leaf = oldMibtree.getLeaf(oid.getOids());

          Vector tempSet1 = addNewPduBrothers(newMibtree, tempSet, Leaf, Var);

          Vector tempSet2 = new Vector();  //Set 2 of new split SET
          Vector tempSet3 = new Vector();  //Set 3 to add cont after
          boolean issplit = SplitSET(newMibtree, tempSet1, Leaf, tempSet2,
                                     tempSet3);
          if (issplit) {
            pduSet.addElement(tempSet2);  //Set 2 of new split SET
            pduSet.addElement(tempSet3); //Set 3 to add cont after
          }
          else { pduSet.addElement(tempSet1); }
        }
      }
    }
    catch (TelriToException exMib) {
      reportError("TelriTo Error1: [" + exMib + "]", true);
      return;
    }
    catch (DranoDorException exDranoDor) {
      reportError("DranoDor Error1: [" + exDranoDor + "]", true);
      return;
    }

    // Switch Data management after creating pduSet...add new PDUs to BER
    Vector pdus = addNewPdus(newMibtree, pduSet);

    // Add/place Conditional PDUs
    pdus = addConditionalPdus(newMibtree, pdus);

    // Report rules that never matched
    for (int i = 0; i < data.size(); i++) {
      SwitchData d = (SwitchData) data.elementAt(i);
      if ( (!d.matchFound) && (d.matchNotFoundError != null)) {
        reportError(d.matchNotFoundError, false);
      }
    }

    // write pdus to BER file
    try {
      ProcessBerFile BerFile = new ProcessBerFile(Filer.getFileOutputStream(
          OutputFilename), comm, msg);
      BerFile.writeBerFile(pdus);
    }
    catch (IOException exIO) {
      reportError("Error writing new BER file [" + exIO + "]", true);
    }
  }

  private Vector addConditionalPdus(MibTree mibtree, Vector pdus) {
    Vector pdus2 = (Vector) pdus.clone();
    SwitchData d = null;
    String objName = null;

    Vector tempVector1 = null;
    Vector tempVector2 = new Vector();
    boolean apply = false;
    boolean last = true;

    // Find if conditional PDUs exist
    for (int i = 0; i < data.size(); i++) {
      d = (SwitchData) data.elementAt(i);
      if (d.condition != null) {
        objName = d.mib;
        apply = false;
        last = true;

        if (d.condition.equals("EXIST")) { apply = true; }

        try {
          // check for existance
          if (apply == true) { // search for at least one PDU named objName
            for (int j=0; ( ((j < pdus.size()) ? true : false) & last); j++) {
              tempVector1 = (Vector) pdus.elementAt(j);

              for (int k=0; ( ((k < tempVector1.size()) ? true : false) & last); k++) {
                PduVariable tempPdu = (PduVariable) tempVector1.elementAt(k);
                DranoDorOID tempDranoDor = new DranoDorOID("." + tempPdu.oid);
                String tempName = (mibtree.getLeaf(tempDranoDor.getOids())).getName();
                if (tempName.equals(objName)) {
                  d.applyRule = true; // we can add this conditional PDU
                  last = false;
                }
              }
            }
          }
          else {
            // check for non existance
            for (int j=0; ( ((j < pdus.size()) ? true : false) & last ); j++) {
              tempVector1 = (Vector) pdus.elementAt(j);

              for (int k=0; ( ((k < tempVector1.size()) ? true : false) & last); k++) {
                PduVariable tempPdu = (PduVariable) tempVector1.elementAt(k);
                DranoDorOID tempDranoDor = new DranoDorOID("." + tempPdu.oid);
                String tempName = (mibtree.getLeaf(tempDranoDor.getOids())).getName();
                if (tempName.equals(objName)) { last = false; }
              }
            }
            if (last == true) { d.applyRule = true; }
          }
        }
        catch (TelriToException exMib) {
          reportError("TelriTo Error1: [" + exMib + "]", true);
        }

        // Add conditional PDUs
        if (d.applyRule) {
          if (d.orgOID.equals("null") && (!d.newOID.equals("null"))) {
            Vector keys = new Vector();
            if (d.newKeys != null) {
              for (int k = 0; k < d.newKeys.size(); k++) {
                separateKeys( (String) d.newKeys.elementAt(k), keys);
              }
            }
            try {
              PduVariable newVar = mibtree.createSetPduVariable(d.newOID, keys,
                  d.newValue);
              // Some times PDUs need to be separated from other.
              if (d.newPDU.equals("2")) {
                tempVector2.addElement(newVar);
                d.matchFound = true;
              }
              else {  //standard way... everything else
                if (tempVector2.size() != 0) {
                  pdus2.addElement(tempVector2);
                  tempVector2 = new Vector();
                }
                tempVector2.addElement(newVar);
                d.matchFound = true;
              }
            }
            catch (TelriToException exMib) {
              reportError("Error ceating PDU [" + exMib + "]", true);
            }
          }
          else {
            if (tempVector2.size() != 0) {
              pdus2.addElement(tempVector2);
              tempVector2 = new Vector();
            }
          }
        }
      }
    }
    if (tempVector2.size() != 0) { pdus2.addElement(tempVector2); }
    return pdus2;
  }

  /**
   *  if split is found this methot takes the new proposed PDU and split
   *  according to choice.
   */
  private boolean SplitSET(MibTree mibtree, Vector pdus, MibLeaf LeafToAdd,
                         Vector TempPDULine1, Vector TempPDULine2) {
    Vector pdus2 = (Vector) pdus.clone();
    SwitchData d = null;
    boolean found = false;
    String objName = null;
    String objNewName = null;

    PduVariableForDisplay objVector = null;

    for (int i = 0; i < data.size(); i++) {
      d = (SwitchData) data.elementAt(i);
      objNewName = d.newOID;
      String split = d.split;

      if ( (split != null) && (!split.equals(""))) {

        try {
          for (int k = 0; k < pdus.size(); k++) {
            PduVariable tempPdu = (PduVariable) pdus.elementAt(k);
            objVector = mibtree.getPduVariable(tempPdu.oid, tempPdu.type,
                                               tempPdu.value);
            objName = objVector.name;

            // we do need to split?
            if (objNewName.equals(objName)) {
              found = true;
              if (split.equals("BOTH")) {
                TempPDULine1.addElement(tempPdu);
                TempPDULine2.addElement(tempPdu);
              }
              else if (split.equals("SET1")) {
                TempPDULine1.addElement(tempPdu);
              }
              else if (split.equals("SET2")) {
                TempPDULine2.addElement(tempPdu);
              }
            }
          }
        }
        catch (TelriToException exMib) {
          reportError("TelriTo Error1: [" + exMib + "]", true);
        }
      }
    }

    return found;
  }

  private Vector addNewPduBrothers(MibTree mibtree, Vector pdus,
                                   MibLeaf LeafToAdd,
                                   PduVariableForDisplay obj2) {
    Vector pdus2 = (Vector) pdus.clone();
    SwitchData d = null;
    String tempName = "";
    String objNewName = null;
    Vector tempVector2 = new Vector();

    for (int i = 0; i < data.size(); i++) {
      d = (SwitchData) data.elementAt(i);
      String colsName = d.parentName;

      // add all brothers INTO vector if entry exists
      if ( (colsName != null) &&
          (colsName.equals( (LeafToAdd.getParent()).getName()))) {

        Vector keys = new Vector();
        // create keys FIRST
        if (d.newKeys != null) {
          for (int k = 0; k < d.newKeys.size(); k++) {
            separateKeys( (String) d.newKeys.elementAt(k), keys);
          }
        }
        else {
          // Some times OIDs need to be constructed from previous obj
          Vector temp = obj2.indices;
          keys = new Vector();
          for (int j = 0; j < temp.size(); j++) {
            String temp2 = (String) temp.elementAt(j);
            if ( (obj2.indexTypes[j] == 2) &&
                (temp2.indexOf(".") != -1)) { // quote index of type 2 that contains dots
              temp2 = "\"" + temp2 + "\"";
            }
            separateKeys(temp2, keys);
          }
        }

        // Create new PDU with exact same input as new variable
        try {
          if ( (d.newOID.equals("rsWSDServerCckID")) |
              (d.newOID.equals("rsMLBServerCCKId")) |
              (d.newOID.equals("rsCSDServerCCKId"))) {
            // OIDs need to be constructed from cckid counter
            nextCCkId += 1;
            d.newValue = (new Integer(nextCCkId)).toString();
          }
          else if (d.newOID.equals("rsWSDReportLclSuperFarmAddr")) {
            continue; // not added
          }
          else if (d.newOID.equals("rsWSDReportDstSuperFarmAddr")) {
            for (int j=0; j < 4; j++) {
              keys.addElement("0"); //the IP is 0.0.0.0
            }
          }

          PduVariable newVar = mibtree.createSetPduVariable(d.newOID, keys,
              d.newValue);
          pdus2.addElement(newVar);
          d.matchFound = true;
        }
        catch (TelriToException exMib) {
          reportError("Error ceating PDU [" + exMib + "]", true);
        }

      }
    }
    return pdus2;
  }

  private PduVariable checkPDU(MibTree newMibtree, PduVariableForDisplay Var) {
    String orgOID = "";
    String newOID = "";
    SwitchData d = null;
    boolean IS = false;
    boolean Match = true;
    PduVariable newVar = null;

    String ServerString = Var.name; // name of the MIB object
    String serverVal = Var.value;

    // Try every rule read from the INI file
    for (int i = 0; i < data.size(); i++) {
      IS = true;
      d = (SwitchData) data.elementAt(i);
      // rules without an original OID are additions, handled in addNewPdus
      if (!d.orgOID.equals("null")) {

        Vector keys = new Vector();
        if (d.orgOID.equals(ServerString)) { // OIDs match
          //check keys for match
          if (d.orgOID.equals(d.newOID)) { // OIDs stay the same
            if (d.orgKeys != null) { // keys exist in file
              boolean[] orgKeys = (boolean[]) match(d.orgKeys, Var.indices);
              for (int j = 0; j < d.orgKeys.size(); j++) {
                if (orgKeys[j]) {
                  if (!d.newKeys.elementAt(j).equals("null")) {
                    separateKeys((String) d.newKeys.elementAt(j), keys);
                    continue;
                  }
                }
                else {
                  IS = false;
                }
                // keep old key if user adds nothing OR the key does not match
                String oldKey = (String) Var.indices.elementAt(j);
                if ( (Var.indexTypes[j] == 2) &&
                    (oldKey.indexOf(".") != -1)) { // quote index of type 2 that contains dots
                  oldKey = "\"" + oldKey + "\"";
                }
                separateKeys(oldKey, keys);
              }
            }
          }
          else {  //OIDs changed
            if (d.orgKeys != null) { // keys exist in file
              boolean[] orgKeys = (boolean[]) match(d.orgKeys, Var.indices);
              for (int j = 0; j < orgKeys.length; j++) {
                if (orgKeys[j] == false) {
                  IS = false;
                  break;
                }
              }
            }
            if (IS && !d.isError()) {
              if (d.newOID.equals("null")) { //if we can zap rule
                d.matchFound = true;
                return null;
              }
              else {
                if (d.newKeys != null) {
                  for (int j = 0; j < d.newKeys.size(); j++) {
                    separateKeys((String) d.newKeys.elementAt(j), keys);
                  }
                }
                else {
                  if (d.keyState != null && d.keyState.equals("SAME")) {
                    if (d.orgKeys != null) { // keys exist in file
                      boolean[] orgKeys = (boolean[]) match(d.orgKeys,
                          Var.indices);
                      // the original keys are marked SAME in the INI file and
                      // have to be put into the new file
                      for (int j = 0; j < d.orgKeys.size(); j++) {
                        String oldKey = (String) Var.indices.elementAt(j);
                        if ( (Var.indexTypes[j] == 2) &&
                            (oldKey.indexOf(".") != -1)) { // quote index of type 2 that contains dots
                          oldKey = "\"" + oldKey + "\"";
                        }
                        separateKeys(oldKey, keys);
                      }
                    }
                  }
                }
                ServerString = d.newOID;
              } //end of if-else
            } //end of if(IS)
          } //end of OIDs change
          // SET value when keys and value match
          if (IS && (Boolean) match(d.orgValue, Var.value)) {
            d.matchFound = true;
            if (d.isError()) {
              d.matchFound = true;
              reportError(d.matchFoundError, false);
              return null;
            }
            else {
              if (!d.newValue.equals("null")) {
                serverVal = d.newValue;
              }
              try {
                newVar = newMibtree.createSetPduVariable(ServerString, keys,
                    serverVal);
              }
              catch (TelriToException exMib) {
                reportError("Error ceating PDU [" + exMib + "]", true);
              }
              return newVar;
            }
          }
        }
      }
    }

    // we are unable to find a match: copy the variable unchanged
    Vector keys = new Vector();
    Vector temp = Var.indices;
    for (int j = 0; j < temp.size(); j++) {
      String temp2 = (String) temp.elementAt(j);
      if ( (Var.indexTypes[j] == 2) &&
          (temp2.indexOf(".") != -1)) { // quote index of type 2 that contains dots
        temp2 = "\"" + temp2 + "\"";
      }
      separateKeys(temp2, keys);
    }
    try {
      newVar = newMibtree.createSetPduVariable(Var.name, keys, Var.value);
    }
    catch (TelriToException exMib) {
      reportError("Error2 ceating PDU [" + exMib + "]", true);
    }
    return newVar;
  }

  private Vector addNewPdus(MibTree mibtree, Vector pdus) {
    Vector pdus2 = (Vector) pdus.clone();
    SwitchData d = null;
    String tempName = "";
    String objNewName = null;
    Vector tempVector2 = new Vector();

    for (int i = 0; i < data.size(); i++) {
      d = (SwitchData) data.elementAt(i);

      // gather together all the ones we need to be ADDs into vector
      if ( (d.orgOID.equals("null")) && (!d.newOID.equals("null"))) {

        if (d.condition == null) { // conditional adds are handled in addConditionalPdus

          Vector keys = new Vector();
          if (d.newKeys != null) {
            for (int k = 0; k < d.newKeys.size(); k++) {
              separateKeys( (String) d.newKeys.elementAt(k), keys);
            }
          }

          // Create new PDU with exact same input as new variable
          try {
            if ( (d.newOID.equals("rsCCKNextElementId")) && (nextCCkId != -1)) {
              // OIDs need to be constructed from cckid counter
              d.newValue = (new Integer(nextCCkId + 1)).toString();
              PduVariable newVar = mibtree.createSetPduVariable(d.newOID,
                  keys, d.newValue);
              // Some times PDUs need to be separated from other.
              if (d.newPDU.equals("2")) {
                tempVector2.addElement(newVar);
                d.matchFound = true;
              }
              else {  //standard way... everything else
                if (tempVector2.size() != 0) {
                  pdus2.addElement(tempVector2);
                  tempVector2 = new Vector();
                }
                tempVector2.addElement(newVar);
                d.matchFound = true;
              }
            }
            else if (d.parentName == null) { // added here only when not attached to a parent
              PduVariable newVar = mibtree.createSetPduVariable(d.newOID, keys, d.newValue);
              // Some times PDUs need to be separated from other.
              if (d.newPDU.equals("2")) {
                tempVector2.addElement(newVar);
                d.matchFound = true;
              }
              else {  //standard way... everything else
                if (tempVector2.size() != 0) {
                  pdus2.addElement(tempVector2);
                  tempVector2 = new Vector();
                }
                tempVector2.addElement(newVar);
                d.matchFound = true;
              }
            }
          }
          catch (TelriToException exMib) {
            reportError("Error ceating PDU [" + exMib + "]", true);
          }
        }
      }
      else {
        if (tempVector2.size() != 0) {
          pdus2.addElement(tempVector2);
          tempVector2 = new Vector();
        }
      }
    }
    if (tempVector2.size() != 0) { pdus2.addElement(tempVector2); }
    return pdus2;
  }

  private Object match(Object orgVal, Object newVal) {
    Object returnValue = null;
    boolean[] matches = null;
    String one = null;
    String two = null;

    if ( (orgVal instanceof Vector) && (newVal instanceof Vector)) {
      Vector orgValue = (Vector) orgVal;
      Vector newValue = (Vector) newVal;
      matches = new boolean[orgValue.size()]; //array we're returning, ok

      for (int i = 0; i < orgValue.size(); i++) {
        // check each key; "null" matches anything
        if (orgValue.elementAt(i).equals("null") ||
            ( ( (String) orgValue.elementAt(i)).equals( (String) newValue.elementAt(
            i)))) {
          matches[i] = true;
        }
        else {
          matches[i] = false;
        }
      }
    }
    else if ( (orgVal instanceof String) && (newVal instanceof String)) {
      one = (String) orgVal;
      two = (String) newVal;
      if (one.equals("null") || (one.equals(two))) {
        returnValue = new Boolean(true);
      }
      else {
        returnValue = new Boolean(false);
      }
    }
    if (matches != null) {
      return matches;
    }
    else {
      return returnValue;
    }
  }

  private void separateKeys(String key, Vector keys) {
    StringTokenizer stringT = new StringTokenizer(key, ".");

    String temp = "";
    String temp2 = "";
    while (stringT.hasMoreTokens()) {

      temp2 = stringT.nextToken();

      // check for octet string with "."
      if (temp2.startsWith("\"") && (!temp2.endsWith("\""))) {
        temp = temp2;
        temp2 = stringT.hasMoreTokens() ? stringT.nextToken() : null; //go to next dot
        while ( (temp2 != null) && !temp2.endsWith("\"")) {
          temp = temp + "." + temp2;
          temp2 = stringT.hasMoreTokens() ? stringT.nextToken() : null; //go to next dot
        }
        if (temp2 == null) {
          reportError("Wrong file format: unmatched quotes in " + temp, false);
          temp2 = temp;
        }
        else { temp2 = temp + "." + temp2; }
        if ( (temp2.indexOf(".") != -1) && temp2.endsWith("\"")) {
          temp2 = temp2.substring(1, temp2.length() - 1);
        }
      }
      keys.addElement(temp2);
    }
  }

  private String writefile(String filename) {
    if (data == null) {
      return "CDBProcess:Error no data to write to " + filename;
    }
    String err = null;
    SwitchData d = null;
    BufferedWriter out = null;
    try{
      out = new BufferedWriter(new FileWriter(filename));
      for (int i = 0; i < data.size(); i++) {
        d = (SwitchData)data.elementAt(i);
        out.write(d.decode());
        out.newLine();
      }
      out.close();
    }
    catch(EOFException eof){ }
    catch(IOException ioe){
      err = "CDBProcess:Error in writing " + filename +  ioe;
    }
    finally {
      if (out != null) { try { out.close(); } catch (IOException e) { } }
    }
    return err;
  }
  private String readFile(String iniFile, Vector orgip, Vector newip) {
    if (! ( ( (orgip != null) && (newip != null) &&
             (orgip.size() == newip.size())) || (
      (orgip == null) && (newip == null)))) {
      return "CDBProcess:Error in parameter " + orgip + newip;
    }
    String old1 = null;
    String new1 = null;
    if (orgip != null) {
      for (int i = 0; i < orgip.size(); i++) {
        if ( (orgip.elementAt(i) != null) && (newip.elementAt(i) != null) &&
            (!orgip.elementAt(i).equals("")) &&
            (!newip.elementAt(i).equals(""))) {
          old1 = (String) orgip.elementAt(i);
          new1 = (String) newip.elementAt(i); // keep the last non-empty pair
        }
      }
    }
    String err = null;
    SwitchData d = null;
    BufferedReader in = null;
    try{
      in = new BufferedReader(new FileReader(iniFile));
      String input = in.readLine();
      while (input != null) {
        if (input.trim().startsWith("//") || input.trim().equals("")) {
          // ignore comment and cont
          input = in.readLine();
        }
        else{
        if ( (input.indexOf("!1")!=-1) && (old1 != null) ){
          input = replace(input, "!1", old1);
        }
        if ( (input.indexOf("!2")!=-1) && (new1 != null) ){
          input = replace(input, "!2", new1);
        }
        if (input.indexOf("#1")!=-1 && (orgip != null)) {  // block of lines repeated for every IP pair
          boolean notfound = true;
          boolean isOrg = true;
          Vector lines = new Vector();
          while (notfound && (input != null)) {
            if (!input.trim().startsWith("//") && !input.trim().equals("")) {
              d = SwitchData.encode(input);
              if (d == null){ return "CDBProcess:Error in encoding " + iniFile  + " line = " + input; }
              if (isOrg || d.newPDU.equals("2")) { //we do part of the table
                lines.addElement(input);
                input = in.readLine();
                isOrg = false;
              }
              else { notfound = false;}
            }
            else {
              input = in.readLine();
            }
          }
          String temp = input;
          for (int i = 0; i < orgip.size(); i++) {
            for (int j = 0; j < lines.size(); j++) {
              temp = replace((String) lines.elementAt(j), "#1", (String)orgip.elementAt(i));
              if (temp.indexOf("#2") == -1){ return "CDBProcess:Error in encoding need #1 and #2 in file " + iniFile  + " line = " + input; }
              d = SwitchData.encode(replace(temp, "#2", (String)newip.elementAt(i)));
              if (d == null){
                err = "CDBProcess:Error in encoding " + iniFile  + " line = " + input;
                return err;
              }
              if (orgip.elementAt(i) == null || newip.elementAt(i) == null
                  || orgip.elementAt(i).equals("") || newip.elementAt(i).equals("") ){
                d.newOID = "null";
                if (d.newKeys != null){
                  for (int m = 0; m < d.newKeys.size(); m++){ d.newKeys.setElementAt("null", m); }
                }
                d.newValue = "null";
              }
              this.data.addElement(d);
            }
          }
        }
        // single line
        else{
          d = SwitchData.encode(input);
          if (d == null){
            err = "CDBProcess:Error in encoding " + iniFile  + " line = " + input;
            break;
          }
          this.data.addElement(d);
          input = in.readLine();
        }
        }
      }
      in.close();
    }
    catch(EOFException e){}
    catch(IOException ioe){
      err = "CDBProcess:Error in reading " + iniFile +  ioe;
    }
    finally {
      if (in != null) { try { in.close(); } catch (IOException e) { } }
    }
    return err;
  }

  /**
   *
   * @param str String to replace part of.
   * @param x Replacee string.
   * @param y Replacement string.
   * @return String Modified string.
   */
  public String replace(String str, String x, String y) {
    if (str == null || x == null || y == null) return str;
    int B = 0;
    while((B = str.indexOf(x)) != -1) {
      str = str.substring(0, B)+y+str.substring(B+x.length());
    }
    return str;
  }

  private void reportProgress(String progress, boolean lastCall){
     long source = 0;
     if (comm != null){
         BriraDor_2 dm = null;
         try{
           dm = new BriraDor_2(0L,6,msg.getSource(),0);
           dm.setName(msg.getName());
           DframeRow dRow = new DframeRow();
           dRow.addValue(progress);
           dm.addRow(dRow);
           if(lastCall){dm.setIsLastReply(true);}
           Vector results = new Vector(1);
           results.addElement(dm);
           comm.callBack(results);
         }catch(BriraDorException dfme){ }
     }else{
         System.err.print(".");
     }
  }

  private void reportError(String err, boolean serious){
  //procedure for handling parsing errors
    BriraDor_2 dm = null;
    if(comm != null){
                try{
                    dm = new BriraDor_2(0L,6,msg.getSource(),0);
                    dm.setName(msg.getName());
                    DframeRow dRow = new DframeRow();
                    dRow.addValue(err);
                    dm.addRow(dRow);
                    dm.setType(15);
                    dm.setResults(1, -1, err);
                    dm.setIsLastReply(true);
                    Vector results = new Vector(1);
                    results.addElement(dm);
                    comm.callBack(results);
                    if(serious){comm.callBack("FINISH");}
                }catch(BriraDorException dfme){ }
    }else{
        System.err.println("Error: " + err);
    }
  }

  public CDBProcess() {}

 /**
  * @param comm Communication interface to main program.
  * @param msg Request message whose source and name the replies use.
  */
 public CDBProcess(CallBack comm, BriraDor_2 msg) {
   this.comm = comm;
   this.msg = msg;
 }

}

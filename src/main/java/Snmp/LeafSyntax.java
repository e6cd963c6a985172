package Snmp;

import java.util.Enumeration;
import java.util.Vector;

public class LeafSyntax {
  public String name;
  public String description;
  public byte type;
  public String equivName;
  // Following for a complex, enumerated type
  public String enumLabel[];
  public int enumInt[];
  public int size = Integer.MAX_VALUE;
  public long MIN = Integer.MIN_VALUE;
  public long MAX = Integer.MAX_VALUE;

  public SnmpVar createVariable(String text) throws SnmpException {
    if (type == ASNTypes.ASN_OCTET_STR)
      return new SnmpString(text);
    if (type == 64) // IpAddress
      return new SnmpIpAddress(text);
    if (type == 68) // Opaque
      return new SnmpOpaque(text);
    if (type == ASNTypes.ASN_OBJECT_ID)
      return new SnmpOID(text);
    if (type == ASNTypes.ASN_INTEGER) {
      Integer i = null;
      try {
        i = new Integer(text);
      } catch(NumberFormatException e) {
        throw new SnmpException("Invalid format for : " + text);
      }
      return new SnmpInt(i.intValue());
    }
    if (type == 67) { // TimeTicks
      Long l = null;
      try {
        l = new Long(text);
      } catch(NumberFormatException e) {
        throw new SnmpException("Invalid format for : " + text);
      }
      return new SnmpTimeticks(l.longValue());
    }
    if (type == 65) { // Counter
      Long l = null;
      try {
        l = new Long(text);
      } catch(NumberFormatException e) {
        throw new SnmpException("Invalid format for : " + text);
      }
      return new SnmpCounter(l.longValue());
    }
    if (type == 66) { // Gauge
      Long l = null;
      try {
        l = new Long(text);
      } catch(NumberFormatException e) {
        throw new SnmpException("Invalid format for : " + text);
      }
      return new SnmpGauge(l.longValue());
    }
    return null;
  }

  public String toString() {
    return name;
  }

  public String toTagString() {
    return description;
  }

  public String getLabel(int value) {
    if (enumInt == null)
      return null;
    for (int i = 0; i < enumInt.length; i++) {
      if (enumInt[i] == value) {
        return enumLabel[i];
      }
    }
    return null;
  }

  public int getInt(String label) {
    if (enumInt == null)
      return -1;
    for (int i = 0; i < enumInt.length; i++) {
      if (enumLabel[i].equals(label)) {
        return enumInt[i];
      }
    }
    return -1;
  }

  public boolean checkValue(int value) {
    if (enumInt != null) {
      for (int i = 0; i < enumInt.length; i++) {
        if (enumInt[i] == value) {
          return true;
        }
      }
      return false;
    } else {
      if (value < MIN)
        return false;
      if (value > MAX)
        return false;
      return true;
    }
  }

  public boolean checkValue(String label) {
    if (enumLabel != null) {
      for (int i = 0; i < enumInt.length; i++) {
        if (label.equals(enumLabel[i]))
          return true;
      }
      return false;
    } else {
      if (label.length() > size)
        return false;
      else
        return true;
    }
  }

  String nextUsefulToken(Enumeration e) {
    String t;
    while (e.hasMoreElements()) {
      t = (String)e.nextElement();
      if (t.equals("{") || t.equals("}") || t.equals("(") || t.equals(")") ||
          t.equals(",") || t.equals("|") || t.equals("."))
        continue;
      return t;
    }
    return null;
  }

  /**
   * To parse a Hex number which starts with a quote (')
   * and ends with the suffix 'h or 'H. Throws NumberFormatException if can't parse
   */
  long parseHexToLong(String number) throws NumberFormatException {
    if (number.charAt(0) == '\'' &&
        (number.substring(number.length() - 2).equals("'h") ||
         number.substring(number.length() - 2).equals("'H")))
      return Long.parseLong(number.substring(1, number.length() - 2), 16);
    throw new NumberFormatException();
  }

  int parseHexToInt(String number) throws NumberFormatException {
    if (number.charAt(0) == '\'' &&
        (number.substring(number.length() - 2).equals("'h") ||
         number.substring(number.length() - 2).equals("'H")))
      return Integer.parseInt(number.substring(1, number.length() - 2), 16);
    throw new NumberFormatException();
  }

  // This is for a leaf node
  public LeafSyntax( String name, byte asnp_type ) {
    this.name = name;
    this.type = asnp_type;
    if( asnp_type == 64 ) // IpAddress
      size = 4;
    else if (asnp_type == 66) { // Gauge
      MIN = 0;
      MAX = 0xffffffffL;
    } else if (asnp_type == 65) { // Counter
      MIN = 0;
      MAX = 0xffffffffL;
    } else if (asnp_type == 67) { // TimeTicks
      MIN = 0;
      MAX = 0xffffffffL;
    } else if (asnp_type == 71) { // Counter64
      MIN = 0;
      MAX = 0xffffffffL;
    }
  }

  // This is for an enumerated type or array
  public LeafSyntax( String name, Vector tokens, LeafSyntax oldType ) throws MibException {
    if (name.equals("Node")) {
      // Join the tokens into the name, writing a leading "0." as ".."
      StringBuffer joinedTokens = new StringBuffer();
      for(Enumeration e = tokens.elements(); e.hasMoreElements();) {
        String token = (String)e.nextElement();
        if (token.startsWith("0.")) {
          joinedTokens.append(".." + token.substring(2) + " ");
        } else
          joinedTokens.append(token + " ");
      }
      this.name = joinedTokens.toString();
    } else
      this.name = name;
    if (oldType == null)
      return;
    equivName = oldType.name;
    type = oldType.type;
    size = oldType.size;
    MIN  = oldType.MIN;
    MAX  = oldType.MAX;
    enumLabel = oldType.enumLabel;
    enumInt   = oldType.enumInt;
    // Because we could have something like: NetworkAddress ::= [APPLICATION 0]
    // IMPLICIT IpAddress
    if (tokens.size() <= 1)
      return;
    Enumeration e = tokens.elements();
    String token = (String)e.nextElement();  // Skip our name
    token = (String)e.nextElement();  // And if there's no '{' (enum.) check for the second token
    if (!token.equals("{")) {
      token = nextUsefulToken(e);
      if (token == null)
        throw new MibException("Cannot parse Size (?): " + this.name);
      if (token.equals("SIZE") || token.equals("size")) {
        token = nextUsefulToken(e);
        if (token == null)
          throw new MibException("Cannot parse Size SIZE(?): " + this.name);
      }
      // Try parsing the value
      try {
        MIN = Long.parseLong(token);
      } catch (NumberFormatException _e) {
        try {
          MIN = parseHexToLong(token);
        } catch (NumberFormatException e2) {
          System.err.println("Cannot parse MIN value: " + e2);
        }
      }
      //This is the case when we have an OctetString
      if (type == ASNTypes.ASN_OCTET_STR)
        size = (int)MIN;
      else if (type == 68) // Opaque
        size = (int)MIN;
      else if (type == 64) // IpAddress
        size = (int)MIN;
      // Here we see if we have a MAX value in our group.
      // If we have, we try to parse it.
      token = nextUsefulToken(e);
      if (token == null) {
        MAX = MIN;
        MIN = Integer.MIN_VALUE;
        size = (int)MAX;
        return;
      }
      if (token.startsWith("0."))
        token = token.substring(2);
      // Ok, we know we have a MAX value. We try to parse then.
      try {
        MAX = Long.parseLong(token);
      } catch (NumberFormatException _e) {
        try {
          MAX = parseHexToLong(token);
        } catch (NumberFormatException e2) {
          System.err.println("Cannot parse MAX value: " + e2);
        }
      }
      if (type == ASNTypes.ASN_OCTET_STR)
        size = (int)MAX;
      else if (type == 68) // Opaque
        size = (int)MAX;
      else if (type == 64) // IpAddress
        size = (int)MAX;
      return;
    }
    Vector vLabel = new Vector();
    Vector vInt = new Vector();
    // First: label, then the number
    String tagLabel;
    while ( (tagLabel = nextUsefulToken(e)) != null) {
      vLabel.addElement(tagLabel);
      while (true) {  // Look for the next number
        String val;
        if ( (val = nextUsefulToken(e)) != null) {
          try {
            vInt.addElement(new Integer((new Double(val).intValue())));
            break;
          } catch (NumberFormatException ex) {
            // Some MIBs write the enumerated values as hex numbers, like 'ff'h
            try {
              vInt.addElement(new Integer(parseHexToInt(val)));
              break;
            } catch (NumberFormatException e2) {
              // We judge that this is extra information in the label, so append it to our label
              vLabel.setElementAt( vLabel.lastElement() + val, vLabel.size() - 1);
            }
          }
        } else
          throw new MibException("Cannot parse enumerated: " + this.name);
      }
    }
    // And now, create the ENUM values and labels
    enumInt = new int[vInt.size()];
    enumLabel = new String[vLabel.size()];
    for (int i = 0; i < vInt.size(); i++) {
      enumInt[i] = ((Integer) vInt.elementAt(i)).intValue();
      enumLabel[i] = (String) vLabel.elementAt(i);
    }
  }
}

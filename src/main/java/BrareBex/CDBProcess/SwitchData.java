package BrareBex.CDBProcess;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

//****************************************************************
//BrareBex.CDBProcess extension
//****************************************************************
/**
* BrareBex class to store switches, these also include erros/conditions etc.
*<p>
*
*/

public class SwitchData
{
	/** Original OID */
	public String orgOID = null;
	/** New OID */
	public String newOID = null;
	/** Keys for original OID */
	public Vector orgKeys = null;
	/** Keys for new OID */
	public Vector newKeys = null;
	/** Original value */
	public String orgValue = null;
	/** New value */
	public String newValue = null;
	/** PDUs for translation */
	public String newPDU = "0";
	/** Match found error */
	public String matchFoundError = null;
	/** Match not found error */
	public String matchNotFoundError = null;
	/** Boolean field indicating whether match found or not */
	public boolean matchFound = false;
	/** Name of parent for split action */
	public String parentName = null;
	/** State of key for split action */
	public String keyState = null;
	/** Value/OID for condition action */
	public String condition = null;
	/** Value/Object to split on for split action */
	public String split = null;
	/** Name of mib to find value in MIB */
	public String mib = null; 
	/** Applies rule */
	public boolean applyRule = false;
		
	/**
	 * Prepares the contents as a string.
	 *
	 * @return String The string value, null if any error occurs.
	 */
	public String decode() {
		int newSize = 0;
		if (! isLegal()) return null;

		String result = orgOID + ":";

		if (orgKeys != null) {
	  		newSize = orgKeys.size();
			for (int i = 0; i < newSize - 1; i++)
				result += valueToString(orgKeys.elementAt(i)) + ",";
			result += valueToString(orgKeys.lastElement());
        }
        
        result += "=" + valueToString(orgValue)+";";
		
		if (matchFoundError != null) {
			result += "ERROR="+matchFoundError;
		} else {
			result += valueToString(newOID) + ":";

			if (newKeys != null) {
				newSize = newKeys.size();
				for (int i = 0; i < newSize - 1; i++)
					result += valueToString(newKeys.elementAt(i)) + ",";
				result += valueToString(newKeys.lastElement());
			}
			
			result += "=" + valueToString(newValue);

			if (matchNotFoundError != null) {
				result += ";ERROR="+matchNotFoundError;
			} else if (split != null) {
				result += ";SPLIT="+split+";"+(parentName != null ? "PARENT="+parentName : "");
			} else if (parentName != null) {
				result += ";PARENT="+parentName;
			} else if (keyState != null) {
				result += ";KEY="+keyState;
			} else if (condition != null) {
				result += ";CONDITION="+condition+"="+mib+";"+newPDU;
			} else {
				result += ";"+newPDU;
			}
		}
		return result;
	}


	/**
	 * Extracts the contents from a string.
	 *
	 * @param	cdbString  String containing the encoded information.
	 * @return	Object that contains extracted information (null if error occurs).
	 */
	public static SwitchData encode(String cdbString) {
		if (cdbString==null)
			return null;

		SwitchData newSwitch = new SwitchData();
		StringTokenizer tempTokenizer = new StringTokenizer(cdbString,":=;",true);
		String tempString = null;

		try {
			newSwitch.orgOID = tempTokenizer.nextToken();

			tempString = tempTokenizer.nextToken().trim();
			if (!tempString.equals(":")) { return null; }

			tempString = tempTokenizer.nextToken().trim();
			if (!tempString.equals("=")) {
					newSwitch.orgKeys = new Vector();
					StringTokenizer st2 = new StringTokenizer(tempString,",");

					while (st2.hasMoreElements()) {
						newSwitch.orgKeys.addElement(st2.nextToken().trim());
					}
					
					tempString = tempTokenizer.nextToken().trim();
					if (!tempString.equals("=")) { return null; }
			}

			newSwitch.orgValue = tempTokenizer.nextToken().trim();

			tempString = tempTokenizer.nextToken().trim();
			if (!tempString.equals(";")) { return null; }
			
			
			
			// or error or second oid follows
			tempString = tempTokenizer.nextToken().trim();
						
			if (tempString.equals("ERROR")) {
				tempString = tempTokenizer.nextToken();
				newSwitch.matchFoundError = tempTokenizer.nextToken("\n");
			} else {
				newSwitch.newOID = tempString;
			
				tempString = tempTokenizer.nextToken().trim();
				if (!tempString.equals(":")) { return null; }
			
				tempString = tempTokenizer.nextToken().trim();
				if (!tempString.equals("=")) {
					newSwitch.newKeys = new Vector();
					StringTokenizer st2 = new StringTokenizer(tempString,",");

					while (st2.hasMoreElements()) {
						newSwitch.newKeys.addElement(st2.nextToken().trim());
					}
					
					tempString = tempTokenizer.nextToken().trim();
					if (!tempString.equals("=")) { return null; }
				}

				newSwitch.newValue = tempTokenizer.nextToken().trim();

				if (tempTokenizer.hasMoreElements()) {
                    
					tempString = tempTokenizer.nextToken().trim();
					if (!tempString.equals(";")) { return null; }

					tempString = tempTokenizer.nextToken().trim();
					
					if (tempString.equals("ERROR")) {
						tempString = tempTokenizer.nextToken();
						newSwitch.matchNotFoundError = tempTokenizer.nextToken("\n");
					} else if (tempString.equals("PARENT")) {
						tempString = tempTokenizer.nextToken();
						newSwitch.parentName = tempTokenizer.nextToken("\n");
					} else if (tempString.equals("KEY")) {
						tempString = tempTokenizer.nextToken();
						newSwitch.keyState = tempTokenizer.nextToken("\n");
					} else if (tempString.equals("SPLIT")) {
						tempString = tempTokenizer.nextToken();
						newSwitch.split = tempTokenizer.nextToken().trim();
						tempString = tempTokenizer.nextToken();
						
						if (tempTokenizer.hasMoreElements()){
						tempString = tempTokenizer.nextToken().trim();
							if (tempString.equals("PARENT")) {
								tempString = tempTokenizer.nextToken();
								newSwitch.parentName = tempTokenizer.nextToken("\n");
								}
						}

					} else if (tempString.equals("CONDITION")) {
						tempString = tempTokenizer.nextToken();
						newSwitch.condition = tempTokenizer.nextToken().trim();
						tempString = tempTokenizer.nextToken();
						newSwitch.mib = tempTokenizer.nextToken().trim();
						// if there are more elements	
						if (tempTokenizer.hasMoreElements()){
							tempString = tempTokenizer.nextToken();	
							newSwitch.newPDU = tempTokenizer.nextToken("\n");
						}

					} else {
						newSwitch.newPDU = tempString;
					}
				}
			}
		} catch (NoSuchElementException e) {
			return null;
		}

		if (newSwitch.isLegal())
			return newSwitch;
		return null;
	}

	/**
	* Handles <code>null</code> in the object.
	*/
	protected String valueToString(Object obj) {
		if (obj == null) return "null";
		return obj.toString();
	}

	/**
	 * Checks if the CDB change is valid
	 *
	 * @return boolean true if CDB change is valid and false otherwise
	 */
	protected boolean isLegal() {
		if (this.matchFoundError != null) {
			if (this.orgOID == null) return false;
			return true;
        } else if (this.orgOID == null || this.newOID == null) {
			return false;
		} else if ((this.newKeys == null && this.orgKeys == null) || (this.newKeys != null && this.orgKeys != null && this.newKeys.size() == this.orgKeys.size())) {
			return true;
		} else if (!this.orgOID.equals(this.newOID)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Returns indication whether the current CDB/CDBOid is inproper
	 *
	 * @return boolean true if there was a error in processing cdb otherwise false
	 */
	public boolean isError() {
		return (this.matchFoundError != null);
	}
}
//****************************************************************
// EOF
//****************************************************************

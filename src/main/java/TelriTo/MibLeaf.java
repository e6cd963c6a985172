package TelriTo;

import BriraDor.BriraDorException;
import BriraDor.OidString;

import DranoDor.DranoDorManager;
import DranoDor.DranoDorOID;

import java.util.Vector;

/** objects of class MibLeaf are the nodes of a MIB database
 * that correspond to SNMP scalar objects */
public class MibLeaf extends MibNode
{
	/** ASN.1 type of the MIB object; one of the DranoDorManager
	 * type values */
	private int type;
	/** SNMP access for the MIB Object; one of the DranoDorManager access
	 * values */
	private int access;
	/** if true, the SNMP value of the object is a display string;
	 * otherwise, it is a hexadecimal string with backslashes
	 * signaling literal representation */
	private boolean displayString;
	/** range for values or sizes of values */
	private int[] range = null;

	// Two parallel vectors give the correspondence between values
	// and names for enumerated type
	/** vector of defined enumeration values for an enumerated type */
	private Vector<Integer> enumerationValues = null;
	/** vector of symbols corresponding to defined enumeration values
	 * for an enumerated type */
	private Vector<String> enumerationSymbols = null;

	/** get type of a MIB object.
	 * @return the ASN.1 type for the SNMP object represented by this
	 * MIB object; one of the DranoDorManager type values
	 */
	public int getType() {return type;}

	/** Set type.
	 * @param type ASN.1 type
	 */
	public void setType(int type) {this.type = type;}

	/** find out whether this is an SNMP DisplayString.
	 * @return true if the MIB object is an SNMP DisplayString;
	 * 	otherwise false
	 */
	public boolean getIsDisplayString() {return displayString;}

	/** set whether this is an SNMP DisplayString.
	 * @param displayString true if the MIB object is an SNMP
	 * 	DisplayString; otherwise false
	 */
	public void setIsDisplayString(boolean displayString)
		{this.displayString = displayString;}

	/** get SNMP access
	 * @return the SNMP access; one of the DranoDorManager access values
	 */
	public int getAccess() {return access;}

	/** set SNMP access
	 * @param access SNMP access; one of the DranoDorManager access values
	 */
	public void setAccess(int access) {this.access = access;}

	/** get range for values or sizes of values of the MIB object.
	 * @return low and high values for the range; if not specified,
	 *		null is returned
	 */
	public int[] getRange() {return range;}

	/** set range for values or sizes of values of the MIB object
	 * @param low low value for the range
	 * @param high high value for the range
	 */
	public void setRange(int low, int high)
	{
		range = new int[2];
		range[0] = low;
		range[1] = high;
	}

	/** return whether the MIB leaf had assigned a list of enumeration
	 * values.
	 */
	public boolean isEnumerated()
	{
		return (enumerationValues != null);
	}

	/** get the defined enumeration values for an enumerated type
	 * @return defined enumeration values; null if the object
	 * 	type is not an enumerated type
	 */
	public int[] getEnumerationValues()
	{
		if (enumerationValues == null)
			return null;
		int[] values = new int[enumerationValues.size()];
		for (int i = 0; i < values.length; i++)
			values[i] = enumerationValues.elementAt(i).intValue();
		return values;
	}

	/** get the symbols corresponding to defined enumeration values
	 * for an enumerated type
	 * @return symbols corresponding to defined enumeration values;
	 * 	null if the object type is not an enumerated type
	 */
	public String[] getEnumerationSymbols()
	{
		if (enumerationValues == null)
			return null;
		String[] symbols = new String[enumerationValues.size()];
		for (int i = 0; i < symbols.length; i++)
			symbols[i] = enumerationSymbols.elementAt(i);
		return symbols;
	}

	/** get symbol corresponding to an enumeration value for an
	 * enumerated type
	 * @return corresponding symbol
	 * @throws TelriToException if the object type is not an enumerated
	 * 	type or the value is not a defined enumeration value
	 */
	public String enumValueToSymbol(int value) throws TelriToException
	{
		if (enumerationValues == null)
			throw new TelriToException(getErrorPrefix() +
				"No enumeration was assigned to this MIB leaf");
		int index;
		if ((index = enumerationValues.indexOf(new Integer(value))) != -1)
			return enumerationSymbols.elementAt(index);
		throw new TelriToException(getErrorPrefix() + value +
				" is not an enumeration value of this MIB leaf");
	}

	/** get enumeration value corresponding to a symbol for an
	 * enumerated type
	 * @return the enumeration value
	 * @throws TelriToException if the object type is not an enumerated
	 * 	type or the symbol is not a defined enumeration symbol
	 */
	public int enumSymbolToValue(String symbol) throws TelriToException
	{
		if (enumerationValues == null)
			throw new TelriToException(getErrorPrefix() +
				"No enumeration was assigned to this MIB leaf");
		int index;
		if ((index = enumerationSymbols.indexOf(symbol)) != -1)
			return enumerationValues.elementAt(index).intValue();
		throw new TelriToException(getErrorPrefix() + symbol +
				" is not an enumeration symbol of this MIB leaf");
	}

	/** add an enumeration value and its corresponding symbol to the MIB
	 * object.
	 * @param value enumeration value
	 * @param symbol enumeration symbol
	 * @throws TelriToException if the same enumeration value or symbol was
	 *		already added
	 */
	public void addEnumeration(int value, String symbol)
				throws TelriToException
	{
		// if the MIB leaf has no enumeration values, create space for
		// a list of values
		if (enumerationValues == null)
		{
			enumerationValues = new Vector<>();
			enumerationSymbols = new Vector<>();
		}
		Integer integer = new Integer(value);
		if (enumerationValues.contains(integer))
			throw new TelriToException(getErrorPrefix() +
					"Enumeration values list already contains " +
					value);
		if (enumerationSymbols.contains(symbol))
			throw new TelriToException(getErrorPrefix() +
					"Enumeration symbols list already contains " +
					symbol);
		enumerationValues.addElement(integer);
		enumerationSymbols.addElement(symbol);
	}

	/** get the binary SNMP value of a display value.
	 * @param displayValue display value of the MIB object
	 * @exception TelriToException if the display value can not be
	 * 		translated into a binary SNMP value
	 */
	public String getBinaryValue(String displayValue)
		throws TelriToException
	{
		String result = "";
		int basicType;
		try
		{
			basicType = DranoDorManager.getBasicType(type);
		}
		catch (BriraDorException dme)
		{
			throw new TelriToException("TelriTo.MibLeaf.getBinaryValue " +
				getErrorPrefix() + "SW error = invalid type");
		}
		switch (basicType)
		{
			case 1: // integral
			{
				// check enumeration
				if (enumerationSymbols != null)
				{
					int index =
						enumerationSymbols.indexOf(displayValue);
					if (index != -1)
						return
							((
							enumerationValues.elementAt(index)).
							toString());
				}
				int ivalue;
				try
				{
					ivalue = Integer.parseInt(displayValue);
				}
				catch (NumberFormatException nfe)
				{
					throw new TelriToException(getErrorPrefix() +
						displayValue + " is a bad value for " +
						"integral MIB object");
				}
				if ((enumerationValues != null)  &&
					!enumerationValues.contains(new Integer(ivalue)))
					throw new TelriToException(getErrorPrefix() +
						displayValue + " is none of the " +
						"enumeration values defined for this " +
						"MIB object");
				if ((range != null) &&
					((range[0] > ivalue) || (ivalue > range[1])))
					throw new TelriToException(getErrorPrefix() +
						displayValue + " is not in the value range " +
						"{" + range[0] + "," + range[1] + "} " +
						"defined for this MIB object");
				result = displayValue;
				break;
			}
			case 2: // octet strings
			case 3:
			{
				if (!displayString)
				{
					int len = displayValue.length();
					for (int i = 0; i < len; i++)
					{
						if (displayValue.charAt(i) == '\\')
						{
							if (i == len - 1)
								throw new TelriToException(
									getErrorPrefix() + displayValue +
									": a hexadecimal digit or a " +
									"backslash should follow " +
									"the backslash at position " +
									(i + 1));
							if (displayValue.charAt(i + 1) == '\\')
							{
								// an escaped backslash stands for one backslash
								result += "\\";
								i++;
							}
							else
							{
								int digit = Character.digit(
										displayValue.charAt(i + 1), 16);
								if (digit == -1)
								{
									throw new TelriToException(
										getErrorPrefix() + displayValue +
										": character at position " +
										(i + 2) + " is not a " +
										"hexadecimal digit");
								}
								i++;
								// check for second hexadecimal digit
								if (i + 1 < len)
								{
									int digit1 = Character.digit(
										displayValue.charAt(i + 1), 16);
									if (digit1 == -1)
									{
										throw new TelriToException(
											getErrorPrefix() +  displayValue +
											": character at position " +
											(i + 3) + " is not a " +
											"hexadecimal digit");
									}
									digit = digit * 16 + digit1;
									i++;
								}
								byte[] myByte = new byte[1];
								myByte[0] = (byte) digit;
								try
								{
									result += new String(myByte, "8859_1");
								}
								catch (Exception e) // unsupported encoding
								{
								}
							}
						}
						else
						{
							result += String.valueOf(displayValue.charAt(i));
						}
					}
				}
				else
					result = displayValue;

				if ((range != null) &&
					((range[0] > result.length()) ||
					(result.length() > range[1])))
					throw new TelriToException(getErrorPrefix() +
						"size of '" + displayValue + "' is not in " +
						"the range {" + range[0] + "," + range[1] +
						"} defined for the size of this MIB object");
				break;
			}
			case 4: // IP address and object identifier
			case 5:
			{
				DranoDorOID oid;
				try
				{
					oid = new DranoDorOID(new OidString(displayValue));
				}
				catch (BriraDorException dfme)
				{
					throw new TelriToException(getErrorPrefix() +
							displayValue +
							" is not formatted as dot-separated " +
							"non-negative integers");
				}
				// for IP address additional check that address has
				// four parts
				if (basicType == 4)
				{
					int[] oids = oid.getOids();
					if (oids.length != 4)
						throw new TelriToException(getErrorPrefix() +
								displayValue +
								": IP addresses should have 4 " +
								"numerical components " +
								"separated by dots.");
					// check that each component is between 0 and 255
					for (int i = 0; i < oids.length; i++)
					{
						if ((oids[i] < 0) || (oids[i] > 255))
							throw new TelriToException(getErrorPrefix() +
								displayValue + ": component " + (i + 1) +
								" of IP address is not in range " +
								"[0,255]");

					}
				}
				result = displayValue;
				break;
			}
			default:
			{
				throw new TelriToException("TelriTo.MibLeaf." +
					"getBinaryValue " + getErrorPrefix() +
					"SW error = invalid basic type");
			}
		}
		return result;
	}

	/** get the display value of a binary SNMP value.
	 * @param binaryValue binary SNMP value of the MIB object
	 * @exception TelriToException if the binary SNMP value can not be
	 * 		translated into a display value
	 */
	public String getDisplayValue(String binaryValue)
		throws TelriToException
	{
		int basicType;
		try
		{
			basicType = DranoDorManager.getBasicType(getType());
		}
		catch (BriraDorException dme)
		{
			throw new TelriToException("TelriTo.MibLeaf.getDisplayValue " +
				getErrorPrefix() + "SW error - bad type in TelriTo for " +
				getFullName());
		}
		String result;
		switch (basicType)
		{
			case 1: // integral
			{
				int value;
				try
				{
					value = Integer.parseInt(binaryValue);
				}
				catch (NumberFormatException nfe)
				{
					throw new TelriToException(getErrorPrefix() +
						" must be a number - " + binaryValue);
				}
				// check enumeration
				if (enumerationValues != null)
				{
					int index =
						enumerationValues.indexOf(new Integer(value));
					if (index != -1)
						result = enumerationSymbols.elementAt(index);
					else
						throw new TelriToException(getErrorPrefix() +
							"Bad enumerated value - " + binaryValue);
				}
				else
				{
					if ((range != null) &&
						((range[0] > value) || (value > range[1])))
						throw new TelriToException(getErrorPrefix() +
							binaryValue + " is not in the value range " +
							"{" + range[0] + "," + range[1] + "} " +
							"defined for this MIB object");
					result = binaryValue;
				}
				break;
			}
			case 2: // octet strings
			case 3:
			{
				int len = binaryValue.length();
				if ((range != null) &&
					((range[0] > len) || (len > range[1])))
					throw new TelriToException(getErrorPrefix() +
						"size of '" + binaryValue + "' is not in " +
						"the range {" + range[0] + "," + range[1] +
						"} defined for the size of this MIB object");
				result = "";
				for (int i = 0; i < len; i++)
				{
					char myChar = binaryValue.charAt(i);
					if (Character.isISOControl(myChar) ||
						(myChar > 159))
					{
						// check if this is allowed (SNMP DisplayString
						// or TC DisplayString)
						if (displayString)
							throw new TelriToException(
								getErrorPrefix() +
								"character at position " + (i + 1) +
								"of the MIB object value is " +
								"unprintable");
						result += "\\";
						String hex = Integer.toHexString(myChar < 0 ? myChar + 256 : myChar);
						// left pad with 0 if necessary
						if (hex.length() == 1)
							hex = "0" + hex;
						result += hex;
					}
					else if (!displayString && myChar == '\\')
						result += "\\\\";
					else
						result += String.valueOf(myChar);
				}
				break;
			}
			case 4: // IP address and object identifier
			case 5:
			{
				// get the dot separated representation of the OID
				DranoDorOID oid;
				try
				{
					oid = new DranoDorOID(new OidString(binaryValue));
				}
				catch (BriraDorException dfme)
				{
					throw new TelriToException(getErrorPrefix() +
							binaryValue +
							" is not formatted as dot-separated " +
							"non-negative integers");
				}
				// for IP address additional check that address has
				// four parts
				if (basicType == 4)
				{
					int[] oids = oid.getOids();
					if (oids.length != 4)
						throw new TelriToException(getErrorPrefix() +
								binaryValue +
								": IP addresses should have 4 " +
								"numerical components " +
								"separated by dots.");
					// check that each component is between 0 and 255
					for (int i = 0; i < oids.length; i++)
					{
						if ((oids[i] < 0) || (oids[i] > 255))
							throw new TelriToException(getErrorPrefix() +
								binaryValue + ": component " + (i + 1) +
								" of IP address is not in range " +
								"[0,255]");

					}
				}
				result = binaryValue;
				break;
			}
			default:
			{
				throw new TelriToException("TelriTo.MibLeaf." +
					"getDisplayValue " + getErrorPrefix() +
					"SW error = invalid basic type");
			}
		}
		return result;
	}

	/** MibLeaf constructor for cast object.
	 * args: node -- the MIB node that will be upcast to MibLeaf
	 */
	MibLeaf(MibNode node)
	{
		super(node);
		displayString = false;
	}
}

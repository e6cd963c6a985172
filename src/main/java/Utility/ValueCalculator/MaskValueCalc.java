package Utility.ValueCalculator;

import java.util.Enumeration;
import java.util.Vector;

public class MaskValueCalc extends ValueCalculator
{
	private Vector calculatorHandler = new Vector();
	public void setMask(Object mask) throws SWErrorException
	{
		if (mask == null || mask.equals(""))
			throw new SWErrorException(ErrorMessage.keywords[ErrorMessage.illegalMask]); // 6 = bad mask definition
		this.mask = mask.toString();
		try
		{
			setCalculatorHandler(this.mask);
			if (calculatorHandler.size() == 1)
				((ValueCalculator)calculatorHandler.elementAt(0)).setSize(this.size);
		}
		catch (SWErrorException e)
		{
			throw new SWErrorException(e.getMessage());
		}

	}
	// this method set the CalculatorHandler Vector according to the mask
	// this mask is actually a regular expression, and there are several
	// kinds of calculatores that do this job, one of them is the CalcString
	// it is also possible to return a few calculators (i.e. CalcString & CalcDecimal)
	// that may join the final expression.
	private void setCalculatorHandler(String mask) throws SWErrorException
	{
		calculatorHandler.removeAllElements();
		ValueCalculator valueCalculator;			// the way to calculate one element
		int index = 0;												// the index for reading the mask
		while (index < mask.length())
		{
			// first we'll detect the value calculator
			if (mask.charAt(index++) == '%')
			{
				switch((index < mask.length() ? mask.charAt(index++) : '\0'))
				{
					// this is the case of decimal number
					case 'd' :
					{
						if (mask.substring(index).startsWith("<"))
						{
							int j = mask.indexOf(">", index);
							if (j != -1)
							{
								int max_decimal = j + 1;
								String maxDecimals = mask.substring(index, max_decimal);
								index = max_decimal;
								valueCalculator = new CalcDecimal(maxDecimals);
							}
							else
								throw new SWErrorException(ErrorMessage.keywords[ErrorMessage.illegalMask]); // 6 = bad mask definition
						}
						else
							valueCalculator = new CalcDecimal("");
					}
					break;
					// this is the case of negotiator regular expression.
					case 'r' :
					{
						String regularExpression = mask.substring(index);
						valueCalculator = new CalcRegularExpression(regularExpression);
						index = mask.length();
					}
					break;
					// this is the case of remainder ASCII string.
					case 's' :
					{
						valueCalculator = new CalcString();
					}
					break;
					// this is the case of remainder Hex number.
					case 'h' :
					{
						valueCalculator = new CalcHexadecimalNumber();
					}
					break;
					// this is the case of stackable elements.
					case 'a' :
					{
						valueCalculator = new CalcStackable();
					}
					break;
					case 't' :
 					{
 						int indexOfSimpleType;

 						// find the index of the type in the type list.
 						for (indexOfSimpleType=1; indexOfSimpleType<SimpleType.keywords.length; ++indexOfSimpleType)
 						{
 							if (mask.substring(index).startsWith(SimpleType.keywords[indexOfSimpleType]))
 								break;
 						}
 						if (indexOfSimpleType == SimpleType.keywords.length)
 							throw new SWErrorException(ErrorMessage.keywords[ErrorMessage.illegalMask]); // 6 = bad mask definition

 						// according to the type index, create the approperiate object.
 						index = index + SimpleType.keywords[indexOfSimpleType].length();
 						switch (indexOfSimpleType)
 						{
 							case SimpleType.string :
 							{
 								valueCalculator = new CalcString();
 							}
 							break;
 							case SimpleType.octetString :
 							{
 								valueCalculator = new CalcOctetString();
 							}
 							break;
 							case SimpleType.numOctetString :
 							{
 								valueCalculator = new CalcOctetStringAsNumber();
 							}
 							break;
 							case SimpleType.bitString :
 							{
 								valueCalculator = new CalcBitString();
 							}
 							break;
 							case SimpleType.octetBitString :
 							{
 								valueCalculator = new CalcOctetBitString();
 							}
 							break;
 							case SimpleType.hexString :
 							{
 							    int j = mask.indexOf("%", index);
 							    String separator;
 							    if (j != -1)
 							    {
    								separator = mask.substring(index, j);
    								index = j;
 							    }
 							    else
 							    {
    								separator = mask.substring(index);
    								index = mask.length();
     						    }
 								valueCalculator = new CalcHexString(separator);
 							}
 							break;
 							case SimpleType.date :
 							{
    							int j = mask.indexOf("%", index);
    							String format;
    							if (j != -1)
    							{
     								format = mask.substring(index, j);
     								index = j;
    							}
    							else
    							{
     								format = mask.substring(index);
     								index = mask.length();
     						    }
 								valueCalculator = new CalcDate(format);
 							}
 							break;
 							case SimpleType.time :
 							{
 								valueCalculator = new CalcTime();
 							}
 							break;
 							case SimpleType.integer :
 							{
 								valueCalculator = new CalcInteger();
 							}
 							break;
 							case SimpleType.hexInteger :
 							{
 								valueCalculator = new CalcHexInteger();
 							}
 							break;
 							case SimpleType.objectId :
 							{
 								valueCalculator = new CalcObjectId();
 							}
 							break;
 							case SimpleType.ipAddress :
 							{
 								valueCalculator = new CalcIpAddress(false);
 							}
 							break;
 							case SimpleType.noSubnetIpAddress :
 							{
 								valueCalculator = new CalcIpAddress(true);
 							}
 							break;
 							case SimpleType.macAddress :
 							{
 								valueCalculator = new CalcMacAddress();
 							}
 							break;
 							case SimpleType.ipxAddress :
 							{
 								valueCalculator = new CalcIpxAddress();
 							}
 							break;
 							default:
 								throw new SWErrorException(ErrorMessage.keywords[ErrorMessage.illegalMask]); // 6 = bad mask definition
 						} // end of switch (simple type)
 					} // end of case('t')
 					break;
 					default:
						throw new SWErrorException(ErrorMessage.keywords[ErrorMessage.illegalMask]); // 6 = bad mask definition
				} // end of switch(mask.charAt(index++))
			} // end of if (mask.charAt(index++)
			else
			{
				index--; // to make it pointing to the current character again
				// so we learn that there is a constant string from here untill the next %
				// or untill the end of the mask.
				int j = mask.indexOf("%", index);
				String constantString = "";
				if (j != -1)
				{
					constantString = mask.substring(index, j);
					index = j;
				}
				else
				{
					constantString = mask.substring(index);
					index = mask.length();
				}
				valueCalculator = new CalcConstantString(constantString);
			}
			calculatorHandler.addElement(valueCalculator);
		} // end of while (index < mask.length()
	} // end of private void setCalculatorHandler(String mask)

	public Object calcValue(String value) throws Exception
	{
		if (value == null)
			throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.nullStr]); // 1 = illegal value
		if (value.length() > size)
			throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.overlongStr]); // 3 = string too long

		try
		{
			Object calcVal = doMatch(calculatorHandler, calculatorHandler.size() - 1, value, size, true);
			return calcVal;
		}
		catch (IllegalValueException e)
		{
			throw new IllegalValueException(e.getMessage());
		}
	}

	public Object calcLabel(Object bytesToParse) throws Exception
	{
		if (bytesToParse == null)
						return null;

		if (!(bytesToParse instanceof String))
						bytesToParse = bytesToParse.toString();

		try
		{
			Object label = doMatch(calculatorHandler, calculatorHandler.size() - 1, bytesToParse.toString(), size, false);
			return label;
		}
		catch (IllegalValueException e)
		{
			throw new IllegalValueException(e.getMessage());
		}
	}

	/**
	 * this method gets the response for the queries of the user interface anout a field,
	 * in which this value calculator is involved.
	 * @return the answer for the $answerTypeName question parameterized with the given (optional) $parameter.
	 */
	public String calcAutoText(String answerTypeName, String parameter)
	{
	    if (calculatorHandler.size() == 1)
		return ((ValueCalculator)calculatorHandler.elementAt(0)).calcAutoText(answerTypeName, parameter);
	    else
		return parameter;
	}

	public int getPosition()
	{
			if (calculatorHandler.size() == 1)
							return ((ValueCalculator)calculatorHandler.elementAt(0)).getPosition();
			else	return -1;
	}

	public void setPosition(int position)
	{
			if (calculatorHandler.size() == 1)
							((ValueCalculator)calculatorHandler.elementAt(0)).setPosition(position);
			return;
	}

	public int getMandatory()
	{
			if (calculatorHandler.size() == 1)
							return ((ValueCalculator)calculatorHandler.elementAt(0)).getMandatory();
			else	return -1;
	}

	public void setMandatory(int mandatory)
	{
	    super.setMandatory(mandatory);

		if (calculatorHandler.size() == 1)
				((ValueCalculator)calculatorHandler.elementAt(0)).setMandatory(mandatory);
		return;
	}

	public void resetEmptyEntries()
	{
		((ValueCalculator)calculatorHandler.elementAt(0)).resetEmptyEntries();
	}

	public void addEmptyEntry(Object label)
	{
		((ValueCalculator)calculatorHandler.elementAt(0)).addEmptyEntry(label.toString());
	}

	// matches the value against the calculators from the last one backwards,
	// trying every length of the tail for the current calculator, so that
	// masks with several consecutive parts (i.e. %h%h%h) are supported.
	private String doMatch(Vector calculatorHandler, int index, String value, int maxSize, boolean isValue) throws IllegalValueException
	{
		String finalValue = "";
		if (index == -1)
		{
			if (value.length() == 0)
				return "";
			else
				if (isValue)
					throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.general]);
				else
					throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.illegalValue]);
		}
		ValueCalculator vc = (ValueCalculator)calculatorHandler.elementAt(index);
		int len = value.length();
		int min = 0;
		String valueToTry = "";
		String otherPartOfValue = "";
		for(int i=len; i>=min; i--)
		{
			try
			{
				valueToTry = match(vc, i, value, maxSize, isValue);
				otherPartOfValue = doMatch(calculatorHandler, index-1, value.substring(0, value.length() - i), maxSize, isValue);
				finalValue = otherPartOfValue + valueToTry;
				return finalValue;
			}
			catch (IllegalValueException e)
			{
				if (i == 0)
					throw new IllegalValueException(e.getMessage());
			}
		}
		if (isValue)
			throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.general]);
		else
			throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.illegalValue]);
	}
	private String match(ValueCalculator vc, int i, String value, int maxSize, boolean isValue) throws IllegalValueException
	{
		String valueToExamine = "";
		String finalValue = "";
		try
		{
			if (i == 0)
				valueToExamine = "";
			else
				valueToExamine = value.substring(value.length() - i);
			if (isValue)
				finalValue = vc.calcValue(valueToExamine, maxSize).toString();
			else
				finalValue = vc.calcLabel(valueToExamine, maxSize);
			return finalValue;
		}
		catch (Exception e)
		{
			throw new IllegalValueException(e.getMessage());
		}
	}

	// this method make an exact duplication of the object
	public Object clone()
	{
	    MaskValueCalc m = (MaskValueCalc)super.clone();
	    m.calculatorHandler = new Vector();
	    for (int i = 0; i < calculatorHandler.size(); i++)
	        m.calculatorHandler.addElement(((ValueCalculator)calculatorHandler.elementAt(i)).clone());
	    return m;
	}

	public String finalFix(String value) throws IllegalValueException
	{
		if (calculatorHandler.size() == 1)
		{
			ValueCalculator valueCalculator = (ValueCalculator)calculatorHandler.elementAt(0);
			String valueToReturn = "";
			try
			{
				valueToReturn = valueCalculator.finalFix(value);
				return valueToReturn;
			}
			catch (Exception e)
			{
				throw new IllegalValueException(e.getMessage());
			}
		}
		else
		{
	    	return value;
		}
	}

	public String isValidValueCalculator()
	{
		String res = null;

		Enumeration e = calculatorHandler.elements();
		while (e.hasMoreElements()) {
			res = ((ValueCalculator)e.nextElement()).isValidValueCalculator();
			if (res != null)
				break;
		}
		return res;
	}

	public void addParameter(Object parameter) throws SWErrorException
	{
		boolean acceptedByOne = false;
		Enumeration en = calculatorHandler.elements();
		while (en.hasMoreElements())
		{
			try
			{
				ValueCalculator vc = (ValueCalculator)en.nextElement();
				vc.addParameter(parameter);
				acceptedByOne = true;
			}
			catch (SWErrorException e)
			{
			}
		}
		if (!acceptedByOne)
			throw new SWErrorException("ValueCalculator.MaskValueCalc.addParameter:  " +
										"No child value calculator has accepted the parameter");
	}

	public MaskValueCalc()
	{
		isMandatory = OPTIONAL;
		emptyValues = null;
	}
}

/*
 * Encodes a list of labels as a dotted object id and decodes it back, using a CommonGUI_2 list
 * that addParameter must supply first. calcValue splits the input on the mask string, looks up
 * each piece's 1-based position in the list and appends it to "1.1". calcLabel strips "1.1.",
 * turns each number into the list's VALUE entry at that position minus one, and joins the results
 * with the mask.
 */
package Utility.ValueCalculator;

import CommonGUI.ActionType;
import CommonGUI.CommonGUI_2;

import java.util.StringTokenizer;

public class ObjectIdAttachmentValueCalculator extends ValueCalculator {

	protected CommonGUI_2 labelsList = null;

	public void addParameter(Object parameter) throws SWErrorException
	{
			if (!(parameter instanceof CommonGUI_2))
							throw new SWErrorException("not a commonGUI parameter as ObjectIdList ValueCalculator");
			labelsList	= (CommonGUI_2)parameter;
	}

	/**
	 * Scans LABEL entries from index 0 until an exact match, returning its 1-based position.
	 * Running off the list's end, signalled by ArrayIndexOutOfBoundsException or
	 * NullPointerException, returns -1.
	 */
	protected int findLocation(String label)
	{
		int loc = 0;
		while (true) {
			String candidate;
			try
			{
				candidate = (String)labelsList.getValue(ActionType.LABEL, loc);
			}
			catch (ArrayIndexOutOfBoundsException ex)
			{
				return -1;
			}
			catch (NullPointerException e)
			{
				// if the field is unknown, it is found in the recored, but exception is thrown
				return -1;
			}
			if (candidate.equals(label)) return loc + 1;
			++loc;
		}
	}

	protected Object calcValue(String value) throws Exception
	{
		int next = 0;
		String id = "1.1";
		while( next != -1) {
			next = value.indexOf(mask);
        	if(next != -1) {
				String attachment = value.substring(0, next);
				int loc = findLocation(attachment);
				if ( loc > 0 )
					id += "." + loc;
				value = value.substring(next+mask.length());
			}
			else {
				int i = findLocation(value);
				if ( i > 0 )
	        		id += "." + i;
			}
		}
		return id;
	}

	protected Object calcLabel(Object bytesToParse) throws Exception
	{


		int i;
		String label;
		String value = (String)bytesToParse;
		label = "";
		// Only ids with the "1.1." prefix are decoded; anything else, including "1.1" alone, gives
		// an empty label.
		if( value.startsWith("1.1.") ) {
			value = value.substring(4);
			StringTokenizer st = new StringTokenizer(value,".");
			while(st.hasMoreTokens()) {
				i = Integer.parseInt(st.nextToken());
				if (label.length() == 0)
					label = (String) labelsList.getValue(ActionType.VALUE,i-1);
				else
					label += mask + (String) labelsList.getValue(ActionType.VALUE,i-1);
			}
		}
		else
			label = "";
		return label;
	}

	// this method make an exact duplication of the object
	public Object clone()
	{
		ObjectIdAttachmentValueCalculator o = (ObjectIdAttachmentValueCalculator)super.clone();
		o.labelsList = (CommonGUI_2)labelsList.clone();
	    return o;
	}

	public ObjectIdAttachmentValueCalculator()
	{
		isMandatory = OPTIONAL;
		emptyValues.addElement("");
	}
}

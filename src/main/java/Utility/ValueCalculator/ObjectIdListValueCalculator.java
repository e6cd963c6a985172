/*
 * Works like its parent but handles labels as a Vector. findValues builds a "1.1" id from the
 * labels' positions. calcLabel turns an id back into a Vector of the list's VALUE entries.
 */
package Utility.ValueCalculator;

import CommonGUI.ActionType;

import java.util.StringTokenizer;
import java.util.Vector;

public class ObjectIdListValueCalculator extends ObjectIdAttachmentValueCalculator {

	public Object findValues(Vector labelsToUse)
	{
		String id = "1.1";
		int i;
		for(int j=0; j<labelsToUse.size(); j++) {
			i = findLocation((String)labelsToUse.elementAt(j));
			// findLocation returns -1 or a position of at least 1, so this test drops only labels
			// that were not found.
			if (i >= 0)
				id += "." + i;
		}
		return id;
	}

	protected Object calcValue(String value) throws Exception
	{
		return "NOT IMPLEMENTED YET";
	}

	protected Object calcLabel(Object bytesToParse) throws Exception
	{
		int i;
		Vector labels = new Vector();

		String value = (String)bytesToParse;
		if (value.startsWith("1.1."))
		{
			value = value.substring(4);
			StringTokenizer st = new StringTokenizer(value, ".");
			while (st.hasMoreTokens())
			{
				i = Integer.parseInt(st.nextToken());
				labels.addElement(labelsList.getValue(ActionType.VALUE, i-1));
			}
		}
		return labels;
	}

	public ObjectIdListValueCalculator()
	{
		isMandatory = OPTIONAL;
		emptyValues.addElement("");
	}
}

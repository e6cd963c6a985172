/*
 * Translates between display names and stored keywords with two mirrored tables. calcValue maps a
 * display name to its keyword, calcLabel maps it back, and any string missing from the tables
 * passes through unchanged. "None" and the empty string map to each other, so an empty stored
 * value shows as "None".
 */
package Utility.ValueCalculator;

public class NamesValueCalculator extends ValueCalculatorExtend {

	/**
	 * A null value raises IllegalValueException. Matching is exact and case-sensitive, so "dhcp"
	 * entered as a name is returned unchanged.
	 */
	protected Object calcValue(String value) throws IllegalValueException {
		if (value == null)
			throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.nullStr]);

		if (!(value instanceof String))
			throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.notString]);

		String s = value;
		if (s.equals("DHCP"))
			return "dhcp";
		if (s.equals("Power IP"))
			return "powerip";
		if (s.equals("All"))
			return "all";
		if (s.equals("None"))
			return "";
		if (s.equals("RS"))
			return "rs";
		if (s.equals("RE"))
			return "re";
		if (s.equals("RE+"))
			return "replus";
		if (s.equals("Features"))
		    return "features";
		return s;
	}

	/**
	 * Unlike calcValue, this also rejects any non-String input with an exception.
	 */
	protected Object calcLabel(Object bytesToParse) throws IllegalValueException {

		if (bytesToParse == null)
			throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.nullStr]);
		if (!(bytesToParse instanceof String))
			throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.notString]);

		String s = (String)bytesToParse;
		if (s.equals("dhcp"))
			return "DHCP";
		if (s.equals("powerip"))
			return "Power IP";
		if (s.equals("all"))
			return "All";
		if (s.equals(""))
			return "None";
		if (s.equals("rs"))
			return "RS";
		if (s.equals("re"))
			return "RE";
		if (s.equals("replus"))
			return "RE+";
		if (s.equals("features"))
	            return "Features";
		return s;
	}

	public NamesValueCalculator()
	{
		isMandatory = MANDATORY;
	}
}

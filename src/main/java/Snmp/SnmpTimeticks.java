/*
 * Stores a TimeTicks count of hundredths of a second in the inherited long, and formats it as
 * days, hours, minutes and seconds in a long or a compact clock form. It sets and encodes tag 67.
 */
package Snmp;

/**
 * This class implements the TimeTicks data type. A TimeTick value represents
 * time in hundredths of seconds since an event. All TimeTick values are read
 * only.
 * 
 */
public class SnmpTimeticks extends SnmpUnsignedInt {

	/**
	 * Hundredths are dropped first. Example: 9000000 is 90000 s, giving "1 day, 1 hours, 0
	 * minutes, 0 seconds. ".
	 */
	public String toString() {
		StringBuffer retstring = new StringBuffer();
		long tseconds = value / 100;
		int days = (int) (tseconds / (60 * 60 * 24));
		long remainder = tseconds % (60 * 60 * 24);
		int hours = (int) (remainder / (60 * 60));
		remainder = remainder % (60 * 60);
		int minutes = (int) (remainder / 60);
		int seconds = (int) (remainder % 60);
		if (days == 1) {
			retstring.append("1 day, ");
		} else if (days != 0) {
			retstring.append(days + " days, ");
		}
		retstring.append(hours + " hours, ");
		retstring.append(minutes + " minutes, ");
		retstring.append(seconds + " seconds. ");
		return (retstring.toString());
	}

	/**
	 * Same split with two-digit fields: 9000000 gives "1d 01:00:00", and a zero day count is left
	 * out.
	 */
	public String toShortString() {
		StringBuffer retstring = new StringBuffer();
		long tseconds = value / 100;
		int days = (int) (tseconds / (60 * 60 * 24));
		long remainder = tseconds % (60 * 60 * 24);
		int hours = (int) (remainder / (60 * 60));
		remainder = remainder % (60 * 60);
		int minutes = (int) (remainder / 60);
		int seconds = (int) (remainder % 60);
		if (days == 1) {
			retstring.append("1d ");
		} else if (days != 0) {
			retstring.append(days + "d ");
		}
		retstring.append(fmt(hours) + ":");
		retstring.append(fmt(minutes) + ":");
		retstring.append(fmt(seconds));
		return (retstring.toString());
	}

	public String toTagString() {
		return ("TimeTicks: " + toString());
	}

	int encode(byte[] tmpBuffer, int idx)
			throws ArrayIndexOutOfBoundsException {
		// Only the low 32 bits of value are passed to encodeUInt.
		idx = ASNTypes.encodeUInt(tmpBuffer, idx, (int) value,
				SnmpAPI.TIMETICKS);
		return (idx);
	}

	/**
	 * Pads to two digits only; 5 gives "05" and 123 stays "123".
	 */
	String fmt(int value) {
		String newString = String.valueOf(value);
		if (newString.length() < 2) {
			newString = "0" + newString;
		}
		return (newString);
	}

	public SnmpTimeticks(long value) {
		super(value);
		Type = SnmpAPI.TIMETICKS;
	}
}

/*
 * Counter type: a 32-bit unsigned value from SnmpUnsignedInt tagged COUNTER. It adds encoding
 * under the counter tag and computes the difference between two samples, allowing for wraparound.
 */
package Snmp;

/**
 * Application defined type of unsigned integer.
 * Typically used with MIB objects whose value monotonically
 * increases while the value is relevant.
 *
 * The maximum range to expect is 0 to 4294967295.
 */
public class SnmpCounter extends SnmpUnsignedInt {
    public String toTagString() {
	return "Counter: "+Long.toString(value);
    }
    
    int encode(byte[] buf, int offset) throws ArrayIndexOutOfBoundsException {
	// Narrowing to int keeps the low 32 bits, e.g. 4294967295 is passed to encodeUInt as -1.
	return ASNTypes.encodeUInt(buf, offset, (int)value, SnmpAPI.COUNTER);
    }

    /**
     * Return a long value containing the difference from
     * <B>oldval</B> to the current counter value.
     * Handles the case where the counter wrapped from high 32-bit's to low.
     */
    public long getIncrement(SnmpCounter oldval) {
	return getIncrement(oldval.longValue()); 
    }

    /**
     * Return a long value containing the difference from
     * <B>oldval</B> to the current counter value.
     * Handles the case where the counter wrapped from high 32-bit's to low.
     */
    public long getIncrement(long oldval) {
	long diff;
	long newval = this.longValue();

	diff = newval - oldval;
	if (diff < 0) {  // wrapped around
	    // With old 4294967290 and new 5, diff is negative, so the result is 5 + 4294967296 -
	    // 4294967290 = 11.
	    diff = newval + (1L << 32) - oldval;
	}
	return diff;
    }

    public SnmpCounter(long val) {
	super(val);
	Type = SnmpAPI.COUNTER;
    }
}

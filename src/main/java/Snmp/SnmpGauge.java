/*
 * Gauge type: an SnmpUnsignedInt tagged GAUGE and encoded from the low 32 bits of its value
 * through encodeUInt.
 */
package Snmp;

public class SnmpGauge extends SnmpUnsignedInt {
    public String toTagString() {
	return "Gauge: "+Long.toString(value);
    }
    
    int encode(byte[] buf, int offset) throws ArrayIndexOutOfBoundsException {
	return ASNTypes.encodeUInt(buf, offset, (int)value, SnmpAPI.GAUGE);
    }

    public SnmpGauge(long val) {
	super(val);
	Type = SnmpAPI.GAUGE;
    }
}

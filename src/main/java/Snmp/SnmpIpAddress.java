/*
 * IpAddress variable whose raw address bytes live in byteValue inherited from SnmpString; the
 * dotted string is built lazily into value on the first toString. Instances come from a dotted or
 * host-name string resolved through InetAddress, from a four-byte array that is copied, or from
 * newInstance, which wraps an array as is. Encoding writes the bytes under the IPADDRESS tag.
 */
package Snmp;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Class defining an SnmpIpAddress SNMP variable.
 * <p>
 * This class extends SnmpString since the IpAddress data type is
 * an octet string of fixed length of 4.
 * <p>
 * @see SnmpString
 * @see SnmpVar
 */
public class SnmpIpAddress extends SnmpString {

    // toString's lookup table
    private static final char[] digit = {'0', '1', '2', '3', '4', '5',
					 '6', '7', '8', '9'};
	
    /**
     * Wraps the given array itself, without copying it or checking its length.
     */
    static SnmpVar newInstance(byte[] bytes) {
        SnmpIpAddress var = new SnmpIpAddress();
        var.Type = SnmpAPI.IPADDRESS;
        var.byteValue = bytes;
        return var;
    }
    
    public Object toValue() {
        return toString();
    }
    
    public String toString() {
        // Caches the dotted form in value, so later calls skip the conversion.
        if (value == null)
            value = netbToString(byteValue);
        return value;
    }
    
    public String toTagString() {
        return "IpAddress: "+toString();
    }
    
    /**
     * Converts the dotted number String notation to the DNS name.
     * @return String the DNS lookup on the dotted number String,
     * or the dotted number String if the lookup failed.
     */
    public String toHostName() {
        String hname = toString();
        try {
            // A reverse DNS lookup that can block; when the host is unknown the dotted form is
            // returned unchanged.
            hname = InetAddress.getByName(hname).getHostName();
        } catch(UnknownHostException e) {}
        return hname;
    }
    
    int encode(byte buf[], int offset) throws ArrayIndexOutOfBoundsException {
        return ASNTypes.encodeOctets(buf, offset, byteValue, 0, byteValue.length, 
                SnmpAPI.IPADDRESS);
    }
    
    /**
     * Converts the internal byte array into the dot (.) separated
     * String form.
     */
    public static String netbToString(byte[] b) {
        // Convert to a dot separated string
        int pos = 0; // digit position in string
        // Room for at most three digits and a dot per byte.
        char[] c = new char[4 * b.length];
        for(int i = 0; i < b.length; i++) {
            // Masking turns a signed byte into 0..255, e.g. -64 becomes 192.
            int n = b[i] & 0xFF; // convert to unsigned
            // 192 is written as '1', then 92 gives '9' and '2'; 7 skips both branches and writes
            // only '7'.
            if (n > 99) {
                c[pos++] = digit[n / 100];
                n = n % 100;
                c[pos++] = digit[n / 10];
                n = n % 10;
            } else if (n > 9) {
                c[pos++] = digit[n / 10];
                n = n % 10;
            }
            c[pos++] = digit[n];
            c[pos++] = '.';
        }        
        // pos-1 drops the trailing dot added after the last byte.
        return new String(c,0,pos-1);
    }

	protected SnmpIpAddress() {}


	
    /**
     * Create an SnmpIpAddress from an dot separated address.
     * <BR>The method performs no argument validity checking.
     * @param addr <i>String</i> is a dot separated address.
     * No error checking on the correctness of the parameter is done.
     */
    public SnmpIpAddress(String addr) {
        Type = SnmpAPI.IPADDRESS;
        
        // A null or all-zero address gives four zero bytes without any name lookup.
        if (addr == null || addr.equals("0.0.0.0")) {
            byteValue = new byte[4];
            return;
        }
        
        try {
            // Accepts a literal or a host name; if either exception occurs, a message is printed.
            // An unknown host leaves the address as 0.0.0.0; a security error leaves byteValue
            // unassigned.
            byteValue = InetAddress.getByName(addr).getAddress();
        } catch (SecurityException e) {
            System.err.println("Security error creating SnmpIpAddress instance."+e);
        }
        catch (UnknownHostException ee) {
            System.err.println("Error creating SnmpIpAddress: invalid String arg."+ee);
            byteValue = new byte[4];
        }
    }
    
    /**
     * Create an SnmpIpAddress from a byte array of length 4.
     */
    public SnmpIpAddress(byte[] addr) {
        Type = SnmpAPI.IPADDRESS;
        // Allocated before validation, so a null or wrong-length argument leaves the address as
        // 0.0.0.0.
        byteValue = new byte[4];
        if (addr == null || addr.length != 4) {
            System.err.println("Error creating SnmpIpAddress: invalid byte arg.");
            return;
        }
        // Copies, so later changes to the caller's array do not affect this instance.
        System.arraycopy(addr, 0, byteValue, 0, addr.length);
    }

}

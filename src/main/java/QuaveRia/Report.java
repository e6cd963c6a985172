/*
 * Holds one stored entry: a four-byte device identifier, an IP string, a variable ID split into
 * group and id bytes, a value, and an ordered list of key strings. RequestManager fills it from an
 * incoming message through setDID, setVarID and addKey. Request.encode turns it into text with
 * encode, and Request.decode rebuilds one from that text.
 */
package QuaveRia;

import java.io.Serializable;
import java.util.Vector;

/**
 * The Report Class represents an entry in the DB 
 */
public class Report implements Serializable{
    /**
     * Written by setDID from eight hex digits and read back by getDID as eight lowercase hex
     * digits.
     */
    public byte[] did = new byte[4];

    public String ip = null;
    /**
     * Replaced only after setVarID has parsed both halves, so it always agrees with group and id.
     */
    private String varId = "0.0";
    private byte group = 0;
    private byte id = 0;

    public String value = null;

    int inc = 0;
    int TTS = 0;

    /**
     * Created on the first addKey, which also adds an element, so a non-null vector is never
     * empty; null means no keys.
     */
    private Vector keys = null;

    public String getVarID() {
        return varId;
    }

    /**
     * Accepts "g.i" where both parts parse as bytes (-128..127) and i is not zero, e.g. "3.12"
     * gives group 3, id 12; "3.0", "312" or "3.300" return false and leave all fields unchanged.
     */
    public boolean setVarID(String id) {
        if (id == null) {
            return false;
        }
        int loc = id.indexOf('.');
        if (loc == -1) {
            return false;
        }
        try {
            byte g = Byte.parseByte(id.substring(0, loc));
            byte i = Byte.parseByte(id.substring(loc + 1));
            if (i == 0) {
                return false;
            }
            group = g;
            this.id = i;
        }
        catch(NumberFormatException e) {
            return false;
        }
        varId = id;
        return true;
    }

    public byte getGroup() {
        return group;
    }

    public byte getID() {
        return id;
    }

    public void addKey(String k) {
        if (keys == null) {
            keys = new Vector();
        }
        keys.addElement(k);

    }

    public int getNumberOfKeys() {
        return keys == null ? 0 : keys.size();
    }

    public String getKey(int index) {
        if ((keys == null) || (keys.size() <= index)) {
            return null;
        }
        else {
            return (String) keys.elementAt(index);
        }
    }

    /**
     * Each pair of hex digits becomes one byte, e.g. "0A1BFF02" gives 10, 27, -1, 2; a short, null
     * or non-hex string is silently ignored, but pairs parsed before the failure stay written.
     */
    public void setDID(String did) {
        try {
            this.did[0] = (byte)
                Integer.parseInt(did.substring(0, 2), 16);
            this.did[1] = (byte)
                Integer.parseInt(did.substring(2, 4), 16);
            this.did[2] = (byte)
                Integer.parseInt(did.substring(4, 6), 16);
            this.did[3] = (byte)
                Integer.parseInt(did.substring(6, 8), 16);
        }
        catch (Exception e) {}
    }

    public String getDID() {
        String str = "";
        int loc, i;
        for (i = 0; i < did.length; i++) {
            // Bytes are signed, so -1 is shifted to 255 and printed as "ff".
            loc = (did[i] < 0) ? did[i] + 256 : did[i];
            String x = Integer.toHexString(loc);
            if (x.length() == 0) {
                x = "00";
            }
            else if (x.length() == 1) {
                x = new StringBuffer("0").append(x).toString();
            }
            str = new StringBuffer(str).append(x).toString();
        }
        return str;
    }

    public String encode(boolean b) {
        String keysStr = "";
        String valueStr = "";
        if (keys != null) {
            // nk is the last index: every earlier key gets a trailing comma and the last gets
            // none, e.g. keys 1, 2 with value 5 give "1,2=5".
            int nk = keys.size() - 1;
            for (int k = 0; k < nk; k++) {
                keysStr = new StringBuffer(keysStr).append(getKey(k)).append(",").toString();
            }
            keysStr = new StringBuffer(keysStr).append(getKey(nk)).toString();
        }
        if (b) {
            // A null value is appended as "null"; with no keys the result is just "=value".
            valueStr = new StringBuffer("=").append(value).toString();
        }
        return new StringBuffer(keysStr).append(valueStr).toString();
    }

    public String toString() {
        String str = new StringBuffer("DID=").append(getDID()).append(",ip=").append(ip).append(",varID=")
            .append(varId).append(",value=").append(value)
            .append(",inc=").append(inc).append(",TTS=").append(TTS).toString();
        if (keys == null) {
            return str;
        }
        else {
            str = new StringBuffer(str).append("[").toString();
            // Each key is preceded by a comma, so keys a and b print as "[,a,b]".
            for (int i = 0; i < keys.size(); i++) {
                str = new StringBuffer(str).append(",").append(keys.elementAt(i)).toString();
            }
            return new StringBuffer(str).append("]").toString();
        }

    }

}

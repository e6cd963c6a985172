/*
 * Key for an event binding, made of a source component and an OS event code and compared on both.
 */
package Parser;

import CommonGUI.CommonGUI_2;
import CommonGUI.OSEventType;

import java.io.Serializable;

public class EventKey implements Serializable {
    public int OSEvent=0;
    public CommonGUI_2 source=null;

    /**
     * Hashes on OSEvent alone, so keys for the same event from different sources share a bucket
     * and equals tells them apart. Both fields are public, so changing them after a key is placed
     * in a hash table breaks lookup.
     */
    public int hashCode() {
        return(OSEvent);
    }
    
    /**
     * Casts the argument to EventKey, so only EventKey instances may be passed. source is compared
     * by reference.
     */
    public boolean equals (Object that) {
        return(this.equals(((EventKey)that).source, ((EventKey)that).OSEvent));
    }
    
    public boolean equals (CommonGUI_2 source, int OSEvent) {
        if ((this.OSEvent==OSEvent) && (this.source==source)) {
            return(true);
        } else {
            return(false);
        }
    }
    
    public String toString() {
        return("ON ("+((source==null) ? "NULL" : source.getName(-1))+","+OSEventType.keywords[OSEvent]+")");
    }

    public EventKey(CommonGUI_2 source,int OSEvent) {
        this.source=source;
        this.OSEvent=OSEvent;
    }

    public EventKey() {
    }
}

/*
 * Groups one main Dframe with its child Dframes, kept by key and in arrival order; ClientInterlink
 * makes one per top-level Dframe and places, retitles and closes children through it.
 */
package WebBased;

import Dframe.Dframe_2;

import java.util.Hashtable;
import java.util.Vector;

class Device
{
    private Dframe_2 main = null;
    private Hashtable rest = new Hashtable();
    private Vector restVector = new Vector();

    synchronized void addDframe(String key, Dframe_2 dframe) {
        rest.put(key, dframe);
        restVector.addElement(dframe);
    }

    /**
     * Looks up by the frame's own key, so it must match the key given to addDframe.
     */
    synchronized void removeDframe(Dframe_2 dframe) {
        rest.remove ( dframe.getKey() );
        restVector.removeElement(dframe );
    }

    synchronized void removeAllDframe () {
        rest.clear () ;
        restVector.removeAllElements () ;
    }
    
    synchronized Dframe_2 getMainDframe() {
        return main;
    }
    synchronized Dframe_2 getDframe(int pos){
        if( pos < 0 ) return null;
        if( pos < restVector.size() )
            return (Dframe_2) restVector.elementAt(pos);
        else
            return null;
    }
    /**
     * Returns a copy, so callers can iterate while frames are added or removed.
     */
    synchronized Vector getDframes(){
        return (Vector) restVector.clone();
    }

    public Device(Dframe_2 main)
    {
        this.main = main;
    }
}

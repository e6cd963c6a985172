package CommonGUI;

import java.io.Serializable;
import java.util.Vector;

/** The class represents an Event generated in the Java juridiction */
public class CommonEvent implements Serializable {
	public Object current = null;		// gives the refrence to the object that originates the CommonEvent
	public int OSEvent = 0;				// the event type
	public Vector parameters = null;
	
	public String toString()  {
		return "["+current+" OSEvent="+OSEvent+" params="+parameters+"]";
	}
	
	public static boolean isUserEvent(int event) {
		for(int i=0; i<OSEventType.userEvents.length; i++) {
			if(OSEventType.userEvents[i]==event) return true;
		}
		return false;
	}
}

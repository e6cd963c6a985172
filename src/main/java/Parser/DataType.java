/*
 * Holds one parsed data item: its key, numeric type, value, object id, parameter and location
 * lists, a bit mask and a link to the item it belongs to. An item whose father is set counts as
 * part of a complex item. semiClone makes a near copy that shares the lists but not the bit mask,
 * and toString renders all of these fields as one line of text.
 */
package Parser;

import java.util.BitSet;
import java.util.Vector;

public class DataType {
  public boolean sizeWasSet = false;
  public boolean wasAdded = false;

  public String key = null;
  public String title = "";
  public int type = 0;
  public Object value = null;
  public String objectID = null;
  public Vector parameters = null;
  public Vector location = null;
  public DataType father = null;
  public BitSet bitMask = null;
  public int layout = 0;
  Entry originatingEntry = null;

  /**
   * Copies key, type, value, objectID and layout, and copies the parameters, location and father
   * references, so both objects share the same Vector and father instances. Only bitMask is
   * cloned, so bits set on the copy stay private to it. title, sizeWasSet, wasAdded and
   * originatingEntry are not copied and keep their defaults of "", false, false and null.
   */
  public DataType semiClone() {
    DataType r = new DataType();
    r.key = key;
    r.type = type;
    r.value = value;
    r.objectID = objectID;
    r.parameters = parameters;
    r.location = location;
    r.father = father;
    // bitMask must already be non-null when semiClone is called, because clone() is invoked on it
    // directly.
    r.bitMask = (BitSet) bitMask.clone();
    r.layout = layout;
    return r;
  }


  /**
   * An item is part of a complex item exactly when a father has been attached to it.
   */
  public boolean isComplexPart() {
    return(father != null);
  }

	public String toString() {
		String str;
                        str = (new StringBuffer().append(key).append(" type=").append(type)
				.append(" objectID=").append(objectID).toString());
                        str = (new StringBuffer().append(str).append(" bitmask=").append(bitMask)
                                .append(" with parameters:").toString());
		// Each parameter is cast to DataType and only its key is printed, so the parameters Vector
		// must hold DataType elements. A null list prints as " null" instead.
		if (parameters != null) {
                                    str = (new StringBuffer().append(str).append(" [").toString());
			for (int i = 0; i < parameters.size(); i++) {
                                            str = (new StringBuffer().append(str).append(((DataType)parameters
							.elementAt(i)).key).toString());
                                            str = (new StringBuffer().append(str).append(" ").toString());
			}
                                    str = (new StringBuffer().append(str).append("]").toString());
		} else {
                                    str = (new StringBuffer().append(str).append(" null").toString());
		}
                        str = (new StringBuffer().append(str).append(" in location:").toString());
		if (location != null) {
                                    str = (new StringBuffer().append(str).append(" [").toString());
			for (int i = 0; i < location.size(); i++) {
				// A null element in location prints as the text "null", so a partly filled
				// location list can still be shown.
				if (location.elementAt(i) != null) {
                                            str = (new StringBuffer().append(str).append(location.
							elementAt(i)).toString());
				} else {
                                            str = (new StringBuffer().append(str).append("null").toString());
				}
                                    str = (new StringBuffer().append(str).append(" ").toString());
			}
                                    str = (new StringBuffer().append(str).append("]").toString());
		} else {
                                    str = (new StringBuffer().append(str).append(" null").toString());
		}
                        str = (new StringBuffer().append(str).append(" value=").append(value).toString());
		return (new StringBuffer().append(str).append("title ").append(title).toString());
	}
  
  public DataType () {    
  }
  
  public DataType(String key) {
    this.key = key;
  }
  
  public DataType(String key, Object value, int type) {
    this.key = key;
    this.value = value;
    this.type = type;
  }
}

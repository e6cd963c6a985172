package Components;

import CommonGUI.ObjParam;
import CommonGUI.SimplePart;

import Components.Graph.GraphValue;

import java.util.Vector;

/**
 * A single data series of an RGraph. Values added to it are turned into
 * GraphValue objects.
 */

public class RGraphItem extends SimplePart {

  private boolean enabled = true;

  private String label = "";

  /**
   * Only the enabled status (1) is stored.
   */
  public void setStatus(int a, int b, int c) {

    boolean nval = true;
    if (c == 0) {
      nval = false;
    }

    switch (a) {
      case 1:
        enabled = nval;
        break;
    }
  }

  /**
   * Recovers status from the frame element.
   */
  public int getStatus(int b, int c) {

    int newVal = 0;

    if (enabled) {
      newVal = 1;
    }
    int status = 1;
    if (b == 1) {
      status = newVal;
    }
    return status;
  }

  /**
   * Used to assign values from the frame
   */
  public void addValue(int valueType, Object value) {

    if (valueType == 101) {
      // when there is a value to the graph
      if (value instanceof String) {
        // standard value, the frameValue should have been set properly
        int v;
        v = ((Integer) getCommonParameters(10,
          -1)).intValue();
        value = new GraphValue((String) value, v);
      }
      else {
        // init value passed, instance of vector
        value = new GraphValue((Vector) value);
      }
    }

    super.addValue(valueType, value);
    if (valueType == 105) {
      label = (String) value;
    }
  }

  /**
   * Used to return values to the frame
   */
  public Object getValue(int valueType, int itemNum) {

    Object value = null;
    if (valueType == 105) {
      // give the frame the element label.
      value = label;
    }

    return value;
  }

  public void removeValue(int valueType, int itemIndex) {}

  public Object cloneRx() {

    RGraphItem cp = new RGraphItem();
    return cp;
  }

  public void addCommonParameters(int param, Object value) {

    if (param == ObjParam.REFRESH_TIME) {
      // common to all the rGraphItems
      return;
    }
    super.addCommonParameters(param, value);
  }

  public Object getCommonParameters(int param, int itemNum) {

    if (param == ObjParam.REFRESH_TIME) {
      if (getFather() == null) {
        return new Integer(0);
      }
      return new Integer(((RGraph) getFather()).klgg.dataSource.getRefreshTime()
        * 1000);
    }
    return super.getCommonParameters(param, itemNum);
  }

  public void insertValue(int valueType, int itemIndex, Object value) {}

  /**
   * changed to change the graph label to "label" + " (Error!)" if error is on
   */
  public void setErrorState(boolean b) {

    if (b == (hasError == 1) && hasError != 0) {
      return;
    }
    super.setErrorState(b);
    ((RGraph) getFather()).changeLabel(index, b);

  }
}

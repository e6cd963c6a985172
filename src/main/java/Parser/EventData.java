package Parser;

import CommonGUI.CommonGUI_2;
import CommonGUI.EventAction;

import Utility.Convert;

import java.io.Serializable;
import java.util.Vector;

/*
 * Bundles the data which can be activated by an event: the action, the target ( or father)
 * the function if the function is called, and the parameters, if given
 */
public class EventData implements Serializable {
  public String leftSize=null;
  public int action=0;
  public CommonGUI_2 target=null;
  public int function=0;
  public Vector parameters=null;

  public String toString() {
    String s="    DO ";
    if (leftSize!=null) {
      s+=leftSize+" = ";
    }
    if (target!=null) {
      s+=target.getName(-1)+".";
    }
    // action 2 names a component function
    if (action==EventAction.AFFECT) {
      s+=Function.keywords[function];
    } else {
      s+=EventAction.keywords[action];
    }
    s+=Convert.vector2String(parameters,false);
    return(s);
  }
  
  public EventData() {
  }
  
  public EventData(int action,CommonGUI_2 target,int function,Vector parameters,String leftSize) {
    this.action=action;
    this.function=function;
    this.target=target;
    this.leftSize=leftSize;
    if (parameters!=null) {
      this.parameters=(Vector)parameters.clone();
    }
  }
  
}

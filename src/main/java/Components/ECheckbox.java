package Components;

import java.awt.AWTEvent;
import java.awt.Checkbox;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;

/**
 * <code>ECheckbox</code> reverts a state change made while the Alt key is held down.
 */
 public class ECheckbox extends Checkbox {

  boolean altDown = false;

  protected String  label;

/**
@desc Process event by checking if the Alt key was down on the last mouse event.
@param evt event received.
*/
  public void processEvent(AWTEvent evt) {
   int id = evt.getID();
   if(evt instanceof MouseEvent) {
    if(((MouseEvent)evt).isAltDown()) altDown = true;
    else altDown = false;
   }
   if(id == ItemEvent.ITEM_STATE_CHANGED && altDown) {
    setState(!getState());
   }
   else {
    super.processEvent(evt);
   }
  }
 }

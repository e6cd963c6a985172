package Components;

import java.awt.event.FocusEvent;

import jclass.bwt.JCTextField;

/**
 * <code>ETextField</code> is like a normal text field but it allows
 * cancelling the selection of the text when losing focus. This helps
 * to reflect the real contents of the field.
 */
 public class ETextField extends JCTextField {

/**
@desc This method cancels the selection when losing focus and calls super method.
@param evt FocusEvent received.
*/
 public void processFocusEvent(FocusEvent evt) {
  if(evt.getID() == FocusEvent.FOCUS_LOST) {
   cancelSelection();
  }
  super.processFocusEvent(evt);
 }
}

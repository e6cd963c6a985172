/*
 * Forwards the Cancel button's action event to EvnotroDialog.cancelButton_actionPerformed, which
 * tells the frame and then disposes the dialog.
 */
package evnotro.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EvnotroDialog_cancelButton_actionAdapter implements ActionListener  {
  EvnotroDialog adaptee;

  EvnotroDialog_cancelButton_actionAdapter(EvnotroDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cancelButton_actionPerformed(e);
  }
}

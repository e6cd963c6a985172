/*
 * Forwards the Set button's action event to EvnotroDialog.setButton_actionPerformed, which
 * validates the form and sends the task.
 */
package evnotro.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EvnotroDialog_setButton_actionAdapter implements ActionListener  {
  EvnotroDialog adaptee;

  EvnotroDialog_setButton_actionAdapter(EvnotroDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.setButton_actionPerformed(e);
  }
}

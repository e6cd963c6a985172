/*
 * Forwards each action event it receives to OptionsDialog.cancel_actionPerformed, passing the same
 * event object through.
 */
package evnotro.gui;

import java.awt.event.ActionEvent;

class OptionsDialog_cancel_actionAdapter implements java.awt.event.ActionListener {
  OptionsDialog adaptee;

  OptionsDialog_cancel_actionAdapter(OptionsDialog adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.cancel_actionPerformed(e);
  }
}

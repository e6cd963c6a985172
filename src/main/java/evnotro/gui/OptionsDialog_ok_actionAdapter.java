/*
 * Forwards each action event it receives to OptionsDialog.ok_actionPerformed, passing the event
 * unchanged.
 */
package evnotro.gui;

import java.awt.event.ActionEvent;

class OptionsDialog_ok_actionAdapter implements java.awt.event.ActionListener {
  OptionsDialog adaptee;

  OptionsDialog_ok_actionAdapter(OptionsDialog adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.ok_actionPerformed(e);
  }
}

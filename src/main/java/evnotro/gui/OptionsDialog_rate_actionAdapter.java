/*
 * Forwards each action event it receives to OptionsDialog.rate_actionPerformed, passing the same
 * event object through.
 */
package evnotro.gui;

import java.awt.event.ActionEvent;

class OptionsDialog_rate_actionAdapter
    implements java.awt.event.ActionListener {
  OptionsDialog adaptee;

  OptionsDialog_rate_actionAdapter(OptionsDialog adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.rate_actionPerformed(e);
  }
}
